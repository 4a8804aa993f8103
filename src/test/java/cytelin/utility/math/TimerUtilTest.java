package cytelin.utility.math;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Shows that every(40) is false until 40 ms have passed and then true once. The true call restarts
 * the timer, so the next every call and hasReached(40) on the same timer are both false again.
 */
class TimerUtilTest {
    @Test
    void everyFiresOncePerIntervalAndRestarts() throws InterruptedException {
        TimerUtil timer = new TimerUtil();
        assertFalse(timer.every(40));
        Thread.sleep(60);
        assertTrue(timer.every(40));
        assertFalse(timer.every(40));
        assertFalse(timer.hasReached(40));
    }
}
