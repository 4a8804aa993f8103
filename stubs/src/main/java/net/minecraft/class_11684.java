// Stand-in for Minecraft's RenderDispatcher (intermediary class_11684): only the members this project calls.
package net.minecraft;

public class class_11684 {
    public void method_73002() {
    }
}
