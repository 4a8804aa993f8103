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

    private class_641 field_3040;

    @Override
    protected void method_25426() {
        this.field_3040 = new class_641(class_310.method_1551());
        this.field_3040.method_2981();
        this.field_3043 = new class_4267();
        this.method_20121();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        class_327 textRenderer = class_310.method_1551().field_1772;
        for (int i = 0; i < this.field_3040.method_2984(); i++) {
            class_642 server = this.field_3040.method_2982(i);
            new class_4267.class_4270(server).method_25343(context, mouseX, mouseY, false, deltaTicks);
            // Draws each listed server's name and address as plain text rows 36 pixels apart,
            // instead of Minecraft's scrolling list with icons and status.
            context.method_51433(textRenderer, server.field_3752 + " (" + server.field_3761 + ")", 40, 32 + i * 36, -1, false);
        }
    }

    public void method_20121() {
    }

    @Override
    public void method_25419() {
        class_310.method_1551().method_1507(this.field_3049);
    }
}
