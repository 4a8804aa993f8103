/*
 * Each cursor kind is tied to the GLFW standard shape id that is used when its cursor is first
 * created.
 */
package cytelin.utility.game.cursor;

import org.lwjgl.glfw.GLFW;

public enum CursorType {
    HAND(GLFW.GLFW_HAND_CURSOR);

    final int shape;

    CursorType(int shape) {
        this.shape = shape;
    }
}
