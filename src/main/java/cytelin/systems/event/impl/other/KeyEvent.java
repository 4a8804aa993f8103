/*
 * Carries one key input's key code, scan code and action, with helpers that test a given key.
 */
package cytelin.systems.event.impl.other;

import cytelin.systems.event.Event;

import net.minecraft.class_310;

import org.lwjgl.glfw.GLFW;

public class KeyEvent extends Event{
    private int key;
    private int scanCode;
    private int action;

    public KeyEvent(final int key, final int action) {
        // Reuses the key code as the scan code.
        this(key, key, action);
    }
    /**
     * Action 1 means press and 0 means release; both helpers also need
     * class_310.method_1551().field_1755 to be null.
     */
    public boolean isKeyDown(int key) {
        return matches(key) && action == 1 && class_310.method_1551().field_1755 == null;
    }
    public boolean isKeyReleased(int key) {
        return matches(key) && action == 0 && class_310.method_1551().field_1755 == null;
    }
    /**
     * A key also matches by scan code when both values are positive and GLFW reports this scan
     * code for it.
     */
    public boolean matches(final int key) {
        return this.key == key || (key > 0 && scanCode > 0 && scanCode == GLFW.glfwGetKeyScancode(key));
    }

    public boolean isPress() {
        return action == 1;
    }

    public KeyEvent(int key, int scanCode, int action) {
        this.key = key;
        this.scanCode = scanCode;
        this.action = action;
    }

    public int getKey() {
        return key;
    }

    public int getScanCode() {
        return scanCode;
    }

    public int getAction() {
        return action;
    }
}
