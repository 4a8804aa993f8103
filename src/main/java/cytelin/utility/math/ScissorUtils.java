/*
 * Callers pair each push with a pop. push intersects the new rectangle with the top of STACK,
 * stores it as left, top, right and bottom, and applies it through RenderSystem. pop removes the
 * top rectangle and then either re-applies the one below or turns scissoring off.
 */
package cytelin.utility.math;

import java.util.ArrayDeque;
import java.util.Deque;

import cytelin.port.render.RenderSystem;

import net.minecraft.class_1041;
import net.minecraft.class_310;

/**
 * Nested clip rectangles in GUI coordinates. Each push is cut to the one below it, and pop
 * restores the previous clip, or none when the stack is empty.
 */
public final class ScissorUtils {
    private static final Deque<float[]> STACK = new ArrayDeque<>();

    private ScissorUtils() {
    }

    public static void push(float x, float y, float width, float height) {
        float x2 = x + width, y2 = y + height;
        float[] parent = STACK.peek();
        if (parent != null) {
            x = Math.max(x, parent[0]);
            y = Math.max(y, parent[1]);
            x2 = Math.min(x2, parent[2]);
            y2 = Math.min(y2, parent[3]);
        }
        // An empty intersection collapses to zero width or height rather than a negative size, so
        // a child lying wholly right of its parent gets right equal to left.
        float[] rect = {x, y, Math.max(x, x2), Math.max(y, y2)};
        STACK.push(rect);
        apply(rect);
    }

    public static void pop() {
        // poll returns null on an empty stack instead of throwing, so an extra pop only disables
        // scissoring.
        STACK.poll();
        float[] top = STACK.peek();
        if (top == null) {
            RenderSystem.disableScissor();
        } else {
            apply(top);
        }
    }

    /**
     * enableScissor takes framebuffer pixels from the bottom-left, so GUI units are scaled up and
     * y is flipped here.
     */
    private static void apply(float[] rect) {
        class_1041 window = class_310.method_1551().method_22683();
        int scale = window.method_4495();
        // floor and ceil round outward, so partly covered pixels stay inside the clip; at scale 2,
        // x 10.3 becomes left 20.
        int left = (int) Math.floor(rect[0] * scale);
        int top = (int) Math.floor(rect[1] * scale);
        int right = (int) Math.ceil(rect[2] * scale);
        int bottom = (int) Math.ceil(rect[3] * scale);
        // Subtracting bottom from the window height in pixels flips y: at height 1000, a rectangle
        // from 100 to 300 starts 700 up from the bottom.
        RenderSystem.enableScissor(left, window.method_4506() - bottom, right - left, bottom - top);
    }
}
