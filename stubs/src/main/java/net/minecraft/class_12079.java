// Stand-in for Minecraft's AssetInfo (intermediary class_12079): only the members this project calls.
package net.minecraft;

public interface class_12079 {
    public record class_10726(class_2960 comp_3626, class_2960 comp_3627) implements class_12081 {
    }

    public interface class_12081 {
        class_2960 comp_3627();
    }
}
