// Stand-in for Minecraft's Mouse (intermediary class_312): only the members this project calls.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_312 {
    private final class_310 client;
    private double field_1795;
    private double field_1794;
    private class_11910 pressed;

    public class_312(class_310 client) {
        this.client = client;
    }

    /** Wires the window's GLFW mouse button, cursor and scroll callbacks here, as the game does. */
    public void method_1607(long window) {
        GLFW.glfwSetMouseButtonCallback(window, (w, button, action, modifiers) ->
                this.method_1601(w, new class_11910(button, modifiers), action));
        GLFW.glfwSetCursorPosCallback(window, this::method_1600);
        GLFW.glfwSetScrollCallback(window, this::method_1598);
    }

    public double method_1603() {
        return field_1795;
    }

    public double method_1604() {
        return field_1794;
    }

    double scaledX() {
        class_1041 window = client.method_22683();
        return field_1795 * window.method_4486() / window.method_4480();
    }

    double scaledY() {
        class_1041 window = client.method_22683();
        return field_1794 * window.method_4502() / window.method_4507();
    }

    public void method_1601(long window, class_11910 input, int action) {
        if (window != client.method_22683().method_4490()) {
            return;
        }
        boolean press = action == GLFW.GLFW_PRESS;
        this.pressed = press ? input : null;
        class_437 screen = client.field_1755;
        if (screen == null) {
            // Every button after the second counts as middle here, while Minecraft names each
            // extra button by its own code.
            String key = input.comp_4801() == 0 ? "key.mouse.left" : input.comp_4801() == 1 ? "key.mouse.right" : "key.mouse.middle";
            class_304.method_1416(key, press);
            return;
        }
        class_11909 click = new class_11909(scaledX(), scaledY(), input);
        if (press) {
            // A click is never reported as a double click here, while Minecraft flags a second
            // quick click as double.
            screen.method_25402(click, false);
        } else {
            screen.method_25406(click);
        }
    }

    public void method_1600(long window, double x, double y) {
        if (window != client.method_22683().method_4490()) {
            return;
        }
        double oldX = scaledX();
        double oldY = scaledY();
        double dx = x - this.field_1795;
        double dy = y - this.field_1794;
        this.field_1795 = x;
        this.field_1794 = y;
        if (pressed != null && client.field_1755 != null) {
            client.field_1755.method_25403(new class_11909(scaledX(), scaledY(), pressed), scaledX() - oldX, scaledY() - oldY);
        }
        if (client.field_1755 == null && client.field_1724 != null) {
            // Raw cursor movement turns the player here, while Minecraft first scales it by the
            // mouse sensitivity option.
            client.field_1724.method_5872(dx, dy);
        }
    }

    public void method_1598(long window, double horizontal, double vertical) {
        if (window == client.method_22683().method_4490() && client.field_1755 != null) {
            client.field_1755.method_25401(scaledX(), scaledY(), horizontal, vertical);
        }
    }
}
