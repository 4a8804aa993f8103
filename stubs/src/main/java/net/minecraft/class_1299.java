// Stand-in for Minecraft's EntityType (intermediary class_1299): only the members this project calls.
package net.minecraft;

public final class class_1299<T extends class_1297> {
    public static final class_1299<class_1538> field_6112 = new class_1299<>();
    public static final class_1299<class_1657> field_6097 = new class_1299<>();
    public static final class_1299<class_1542> field_6052 = new class_1299<>();
    public static final class_1299<class_1667> field_6122 = new class_1299<>();
}
