// Stand-in for Minecraft's Overlay (intermediary class_4071): only the members this project calls.
package net.minecraft;

public abstract class class_4071 {
    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
    }
}
