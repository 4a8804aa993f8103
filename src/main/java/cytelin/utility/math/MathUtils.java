/*
 * Stateless numeric helpers for UI code. Only fastAnim reads client state: it uses the frame rate
 * so that smoothing takes about the same time at any fps.
 */
package cytelin.utility.math;

import java.math.BigDecimal;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.class_310;

public final class MathUtils {
    private MathUtils() {
    }

    /**
     * Moves a share of the gap each frame: speed 10 at 60 fps covers about a sixth. The share is
     * capped at 1, so the value never overshoots the target.
     */
    public static float fastAnim(float current, float target, float speed) {
        int fps = class_310.method_1551().method_47599();
        // An fps of 0 or below gives a delta of 1, so any speed of at least 1 jumps straight to
        // the target.
        double delta = fps > 0 ? Math.min(1.0 / fps, 1.0) : 1.0;
        // A negative speed is clamped to a factor of 0, which leaves current unchanged.
        float factor = (float) Math.min(1.0, Math.max(0.0, speed * delta));
        return current + (target - current) * factor;
    }

    public static int interpolate(int from, int to, float amount) {
        // Math.round rounds halves up, so going from 0 to 5 at 0.5 gives 2.5, which becomes 3.
        return Math.round(from + (to - from) * amount);
    }

    /**
     * Mouse first, then the rectangle; edges count as inside.
     */
    public static boolean isHover(double mouseX, double mouseY, double x, double y, double width, double height) {
        return mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height;
    }

    /**
     * Rectangle first, then the mouse.
     */
    public static boolean isInPosition(double x, double y, double width, double height, double mouseX, double mouseY) {
        return isHover(mouseX, mouseY, x, y, width, height);
    }

    public static float random(double min, double max) {
        // nextDouble stays below 1, so before the float cast the result is at least min and below
        // max.
        return (float) (min + (max - min) * ThreadLocalRandom.current().nextDouble());
    }

    /**
     * Rounds to the nearest multiple of step in decimal, so round(3.44, 0.1) is exactly 3.4.
     */
    public static double round(double value, double step) {
        // A step of 0 or below returns the value unrounded instead of dividing by zero.
        if (step <= 0) return value;
        // BigDecimal.valueOf takes the shortest decimal form of step, so 34 × 0.1 gives 3.4 rather
        // than 3.4000000000000004.
        return BigDecimal.valueOf(Math.round(value / step)).multiply(BigDecimal.valueOf(step)).doubleValue();
    }

    public static float clamp(float value, float min, float max) {
        // When min exceeds max, the result is always min.
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Scroll is an offset of 0 or below: content taller than the view can move up by the
     * overflow, shorter content not at all.
     */
    public static float clampScroll(float contentHeight, float viewHeight, float scroll) {
        // Content 300 in a view of 200 allows scroll from -100 to 0, while content 150 gives
        // min(0, 50) = 0, which pins scroll at 0.
        return clamp(scroll, Math.min(0f, viewHeight - contentHeight), 0f);
    }
}
