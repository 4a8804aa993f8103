/*
 * The whole code-to-name table is built once in the static initializer, and getKeyName only reads
 * it. Mouse indices 0..7 sit below the lowest GLFW key code, so buttons and keys share one map
 * without clashing. The names helper fills runs of consecutive GLFW codes, put handles single
 * codes, and digits and letters take their character values.
 */
package cytelin.utility.game;

import java.util.HashMap;
import java.util.Map;

import org.lwjgl.glfw.GLFW;

/**
 * Names for bind codes: GLFW key codes by their constant name without the GLFW_KEY_ prefix
 * ("LEFT_SHIFT", "A", "F5"), and mouse buttons 0..7, which binds store as the button index.
 */
public final class TextUtility {
    private static final Map<Integer, String> NAMES = new HashMap<>();

    static {
        String[] mouse = {"LEFT BUTTON", "RIGHT BUTTON", "MIDDLE BUTTON"};
        for (int i = 0; i <= GLFW.GLFW_MOUSE_BUTTON_LAST; i++) {
            // Past the three fixed names, buttons are counted from 1, so index 3 becomes "MOUSE
            // 4".
            NAMES.put(i, i < mouse.length ? mouse[i] : "MOUSE " + (i + 1));
        }
        NAMES.put(GLFW.GLFW_KEY_SPACE, "SPACE");
        NAMES.put(GLFW.GLFW_KEY_APOSTROPHE, "APOSTROPHE");
        // COMMA, MINUS, PERIOD and SLASH are consecutive GLFW codes, so one run covers them.
        names(GLFW.GLFW_KEY_COMMA, "COMMA", "MINUS", "PERIOD", "SLASH");
        NAMES.put(GLFW.GLFW_KEY_SEMICOLON, "SEMICOLON");
        NAMES.put(GLFW.GLFW_KEY_EQUAL, "EQUAL");
        // GLFW codes for digits and letters equal their ASCII characters, so casting the code
        // gives the name directly.
        for (int c = GLFW.GLFW_KEY_0; c <= GLFW.GLFW_KEY_9; c++) NAMES.put(c, String.valueOf((char) c));
        for (int c = GLFW.GLFW_KEY_A; c <= GLFW.GLFW_KEY_Z; c++) NAMES.put(c, String.valueOf((char) c));
        names(GLFW.GLFW_KEY_LEFT_BRACKET, "LEFT_BRACKET", "BACKSLASH", "RIGHT_BRACKET");
        NAMES.put(GLFW.GLFW_KEY_GRAVE_ACCENT, "GRAVE_ACCENT");
        names(GLFW.GLFW_KEY_WORLD_1, "WORLD_1", "WORLD_2");
        // ESCAPE through END form one contiguous GLFW block, so the order of these names must stay
        // as written.
        names(GLFW.GLFW_KEY_ESCAPE, "ESCAPE", "ENTER", "TAB", "BACKSPACE", "INSERT", "DELETE", "RIGHT", "LEFT", "DOWN", "UP",
                "PAGE_UP", "PAGE_DOWN", "HOME", "END");
        names(GLFW.GLFW_KEY_CAPS_LOCK, "CAPS_LOCK", "SCROLL_LOCK", "NUM_LOCK", "PRINT_SCREEN", "PAUSE");
        // F1 to F25 are consecutive codes, so F1 + 24 is named "F25".
        for (int i = 0; i < 25; i++) NAMES.put(GLFW.GLFW_KEY_F1 + i, "F" + (i + 1));
        for (int i = 0; i < 10; i++) NAMES.put(GLFW.GLFW_KEY_KP_0 + i, "KP_" + i);
        names(GLFW.GLFW_KEY_KP_DECIMAL, "KP_DECIMAL", "KP_DIVIDE", "KP_MULTIPLY", "KP_SUBTRACT", "KP_ADD", "KP_ENTER", "KP_EQUAL");
        names(GLFW.GLFW_KEY_LEFT_SHIFT, "LEFT_SHIFT", "LEFT_CONTROL", "LEFT_ALT", "LEFT_SUPER",
                "RIGHT_SHIFT", "RIGHT_CONTROL", "RIGHT_ALT", "RIGHT_SUPER", "MENU");
    }

    private TextUtility() {
    }

    /**
     * Names go to first, first + 1 and so on, so one name missing or out of order shifts every
     * name after it.
     */
    private static void names(int first, String... names) {
        for (int i = 0; i < names.length; i++) NAMES.put(first + i, names[i]);
    }

    /**
     * Never null: a code without a name comes back as "KEY " and the number.
     */
    public static String getKeyName(int code) {
        String name = NAMES.get(code);
        return name != null ? name : "KEY " + code;
    }
}
