// Stand-in for Minecraft's EntityAttributes (intermediary class_5134): only the members this project calls.
package net.minecraft;

public class class_5134 {
    public static final class_6880<class_1320> field_23721 = class_6880.method_40223(new class_1320(1.0));
}
