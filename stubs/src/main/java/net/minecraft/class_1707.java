// Stand-in for Minecraft's GenericContainerScreenHandler (intermediary class_1707): what the console's container needs.
package net.minecraft;

public class class_1707 extends class_1703 {
    private final class_1263 field_7806;
    private final int field_17495;

    public class_1707(int syncId, class_1661 playerInventory, class_1263 inventory, int rows) {
        super(syncId);
        this.field_7806 = inventory;
        this.field_17495 = rows;
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < 9; column++) {
                method_7621(new class_1735(inventory, column + row * 9, 8 + column * 18, 18 + row * 18));
            }
        }
        addPlayerSlots(playerInventory, 8, 31 + rows * 18);
    }

    @Override
    public class_1799 method_7601(class_1657 player, int slot) {
        int size = field_17495 * 9;
        // This only fills the first empty slot of the other section, where Minecraft also merges
        // into matching stacks.
        moveTo(method_7611(slot), slot < size ? size : 0, slot < size ? field_7761.size() : size);
        return class_1799.field_8037;
    }
}
