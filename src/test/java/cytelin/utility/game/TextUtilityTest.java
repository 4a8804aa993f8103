/*
 * Checks how getKeyName names codes. Keyboard codes give the GLFW name without the GLFW_KEY_
 * prefix. Mouse button codes give words, where GLFW_MOUSE_BUTTON_4 (index 3) shows as MOUSE 4. A
 * code that is neither gives KEY followed by the number.
 */
package cytelin.utility.game;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import static org.junit.jupiter.api.Assertions.assertEquals;

class TextUtilityTest {
    @Test
    void namesKeysAndMouseButtons() {
        assertEquals("A", TextUtility.getKeyName(GLFW.GLFW_KEY_A));
        assertEquals("7", TextUtility.getKeyName(GLFW.GLFW_KEY_7));
        assertEquals("F5", TextUtility.getKeyName(GLFW.GLFW_KEY_F5));
        assertEquals("LEFT_SHIFT", TextUtility.getKeyName(GLFW.GLFW_KEY_LEFT_SHIFT));
        assertEquals("RIGHT_CONTROL", TextUtility.getKeyName(GLFW.GLFW_KEY_RIGHT_CONTROL));
        assertEquals("KP_ENTER", TextUtility.getKeyName(GLFW.GLFW_KEY_KP_ENTER));
        assertEquals("MIDDLE BUTTON", TextUtility.getKeyName(GLFW.GLFW_MOUSE_BUTTON_MIDDLE));
        assertEquals("MOUSE 4", TextUtility.getKeyName(GLFW.GLFW_MOUSE_BUTTON_4));
        // 999 is not a GLFW key or mouse button code, so the fallback text is used.
        assertEquals("KEY 999", TextUtility.getKeyName(999));
    }
}
