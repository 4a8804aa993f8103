// Stand-in for Minecraft's StatusEffects (intermediary class_1294): only the members this project calls.
package net.minecraft;

public class class_1294 {
    public static final class_6880<class_1291> field_5904 = register("speed");
    public static final class_6880<class_1291> field_5915 = register("instant_health");
    public static final class_6880<class_1291> field_5924 = register("regeneration");
    public static final class_6880<class_1291> field_5907 = register("resistance");
    public static final class_6880<class_1291> field_5905 = register("invisibility");
    public static final class_6880<class_1291> field_5925 = register("night_vision");
    public static final class_6880<class_1291> field_5898 = register("absorption");
    public static final class_6880<class_1291> field_5916 = register("nausea");

    /**
     * Makes direct entries that are not registered, where Minecraft's effects are references from
     * the status effect registry.
     */
    private static class_6880<class_1291> register(String id) {
        return class_6880.method_40223(new class_1291(id));
    }
}
