// Stand-in for Minecraft's PlayerInventory (intermediary class_1661): only the members this project calls.
// Its 41 slots (hotbar, main, armour, off hand) are kept like a plain container's.
package net.minecraft;

public class class_1661 extends class_1277 {
    public int field_7545;

    public class_1661(class_1657 player) {
        super(41);
    }
}
