// Stand-in for Minecraft's KeyBinding (intermediary class_304): only the members this project calls.
package net.minecraft;

public class class_304 {
    private final String boundKey;
    private boolean pressed;

    public class_304(String boundKey) {
        this.boundKey = boundKey;
    }

    public String method_1428() {
        return boundKey;
    }

    public boolean method_1434() {
        return pressed;
    }

    public void method_23481(boolean pressed) {
        this.pressed = pressed;
    }
}
