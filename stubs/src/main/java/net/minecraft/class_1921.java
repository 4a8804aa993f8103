// Stand-in for Minecraft's RenderLayer (intermediary class_1921): only the members this project calls.
package net.minecraft;

public class class_1921 {
    private final String name;
    private final class_2960 texture;

    public class_1921(String name, class_2960 texture) {
        this.name = name;
        this.texture = texture;
    }

    @Override
    public String toString() {
        return name + (texture == null ? "" : " " + texture);
    }
}
