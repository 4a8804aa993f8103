// Stand-in for Minecraft's ArrowEntity (intermediary class_1667): only what the stand-in game's console shoots.
package net.minecraft;

public class class_1667 extends class_1665 {
    public class_1667(class_1937 world, class_1309 owner) {
        super(class_1299.field_6122, world, owner);
    }
}
