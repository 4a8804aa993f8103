// Stand-in for Minecraft's PlayerScreenHandler (intermediary class_1723): only the members this project calls.
package net.minecraft;

public class class_1723 extends class_1703 {
    public class_1723(class_1661 inventory, boolean onServer, class_1657 owner) {
        super(0);
        class_1277 crafting = new class_1277(5);
        method_7621(new class_1735(crafting, 0, 154, 28));
        for (int i = 0; i < 4; i++) {
            method_7621(new class_1735(crafting, 1 + i, 98 + i % 2 * 18, 18 + i / 2 * 18));
        }
        for (int i = 0; i < 4; i++) {
            method_7621(new class_1735(inventory, 39 - i, 8, 8 + i * 18));
        }
        addPlayerSlots(inventory, 8, 84);
        method_7621(new class_1735(inventory, 40, 77, 62));
    }

    @Override
    public class_1799 method_7601(class_1657 player, int slot) {
        class_1735 from = method_7611(slot);
        if (slot >= 9 && slot < 36) {
            moveTo(from, 36, 45);
        } else if (slot >= 36 && slot < 45) {
            moveTo(from, 9, 36);
        } else {
            moveTo(from, 9, 45);
        }
        // Always returns the empty stack, unlike Minecraft, which returns a copy of the stack it
        // moved.
        return class_1799.field_8037;
    }
}
