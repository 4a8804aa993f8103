/*
 * Holds the client's shared colour palette as mutable public static fields, plus an accent colour
 * with a fixed fallback.
 */
package cytelin.theme;

import java.awt.Color;

public class Theme {
    private static final Color DEFAULT_MAIN = new Color(-7828482);

    public static Color white = new Color(255, 255, 255, 255);
    public static Color text = new Color(217, 217, 217, 255);
    public static Color dark = new Color(0, 0, 0);
    public static Color transparent = new Color(255, 255, 255, 0);
    public static Color back_color = new Color(15, 15, 15, 255);
    public static Color foregound_color = new Color(22, 22, 22, 255);
    public static Color dot = new Color(60, 60, 60, 255);

    public static Color main = DEFAULT_MAIN;

    public static Color getAccentColor() {
        return main;
    }

    public static void setAccentColor(Color color) {
        // Passing null restores DEFAULT_MAIN, so this setter never leaves main null; direct writes
        // to the public field skip that rule.
        main = color == null ? DEFAULT_MAIN : color;
    }
}
