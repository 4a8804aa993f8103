// Stand-in for Minecraft's Registries (intermediary class_7923): only the members this project calls.
package net.minecraft;

public class class_7923 {
    public static final class_2378<class_1291> field_41174 = effect -> class_2960.method_60654(effect.id);
}
