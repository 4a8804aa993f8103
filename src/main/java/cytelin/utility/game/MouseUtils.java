/*
 * A point-in-rectangle test for pointer hit checks, where the rectangle is given by its top-left
 * corner and its size.
 */
package cytelin.utility.game;

public final class MouseUtils {
    private MouseUtils() {
    }

    /**
     * Edges count as inside, so a 10 px wide region at x 0 includes mouse x 10.
     */
    public static boolean isInRegion(double mouseX, double mouseY, double x, double y, double width, double height) {
        return mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height;
    }
}
