// Stand-in for Minecraft's TitleScreen (intermediary class_442): the screen the game shows with no world; Escape keeps it.
package net.minecraft;

public class class_442 extends class_437 {
    public class_442() {
        super(class_2561.method_43469("narrator.screen.title"));
    }

    @Override
    protected void method_25426() {
    }

    @Override
    public boolean method_25422() {
        return false;
    }
}
