// Stand-in for Minecraft's MultiplayerScreen (intermediary class_500): only the members this project calls.
package net.minecraft;

public class class_500 extends class_437 {
    protected class_4267 field_3043;
    private class_4185 field_3041;
    private class_4185 field_3047;
    private final class_437 field_3049;

    public class_500(class_437 parent) {
        super(class_2561.method_43469("multiplayer.title"));
        this.field_3049 = parent;
    }

    public void method_20121() {
    }
}
