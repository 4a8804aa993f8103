package cytelin.utility.math;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Checks clampScroll with 300 and 120 as its first two arguments: scroll may go from 0 down to
 * -(300 - 120) = -180, so -500 is raised to -180, -50 is kept and 15 drops to 0. When the first
 * argument is smaller than the second (90 against 120) there is nothing to scroll, so the result
 * is 0. The round cases show snapping to the nearest step: 7.4 goes to 7.5 for step 0.5, and 5.27
 * prints as exactly 5.3 with no trailing binary digits.
 */
class MathUtilsTest {
    @Test
    void scrollStaysBetweenTopAndOverflow() {
        assertEquals(-180f, MathUtils.clampScroll(300, 120, -500));
        assertEquals(-50f, MathUtils.clampScroll(300, 120, -50));
        assertEquals(0f, MathUtils.clampScroll(300, 120, 15));
        assertEquals(0f, MathUtils.clampScroll(90, 120, -30));
    }

    @Test
    void roundsToTheNearestStepWithoutBinaryNoise() {
        assertEquals(3.4, MathUtils.round(3.44, 0.1));
        assertEquals(3.5, MathUtils.round(3.46, 0.1));
        assertEquals("5.3", String.valueOf(MathUtils.round(5.27, 0.1)));
        assertEquals(7.5, MathUtils.round(7.4, 0.5));
    }
}
