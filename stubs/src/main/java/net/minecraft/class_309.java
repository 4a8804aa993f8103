// Stand-in for Minecraft's Keyboard (intermediary class_309): only the members this project calls.
package net.minecraft;

public class class_309 {
    private final class_310 field_1678;
    private String clipboard = "";

    public class_309(class_310 client) {
        this.field_1678 = client;
    }

    public void method_1466(long window, int action, class_11908 input) {
    }

    public void method_1455(String clipboard) {
        this.clipboard = clipboard;
    }
}
