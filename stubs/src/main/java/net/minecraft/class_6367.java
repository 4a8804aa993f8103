// Stand-in for Minecraft's SimpleFramebuffer (intermediary class_6367): only the members this project calls.
package net.minecraft;

public class class_6367 extends class_276 {
    public class_6367(String name, int width, int height, boolean useDepth) {
        // The name is not passed on in this stub; the game's framebuffer keeps it as its label.
        super(useDepth);
        method_1234(width, height);
    }
}
