// Stand-in for Minecraft's Potions (intermediary class_1847): only the members this project calls.
package net.minecraft;

public class class_1847 {
    public static final class_6880<class_1842> field_8963 = class_6880.method_40223(new class_1842());
    public static final class_6880<class_1842> field_8980 = class_6880.method_40223(new class_1842());
}
