// Stand-in for Minecraft's DeathScreen (intermediary class_418): the screen the client opens when its player dies.
package net.minecraft;

public class class_418 extends class_437 {
    public class_418(class_2561 message, boolean isHardcore, class_746 player) {
        // Literal English titles here; Minecraft uses translation keys.
        super(class_2561.method_43470(isHardcore ? "Game Over!" : "You Died!"));
    }

    @Override
    protected void method_25426() {
    }
}
