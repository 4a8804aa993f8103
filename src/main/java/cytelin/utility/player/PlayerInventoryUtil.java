/*
 * Item use is triggered through the interaction manager without the player switching items, and
 * the open handler's slots are exposed as a stream. use either changes the selected slot briefly
 * or does a pair of swap clicks, and it puts the previous state back before returning.
 */
package cytelin.utility.player;

import java.util.stream.Stream;

import net.minecraft.class_1268;
import net.minecraft.class_1661;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_310;

public final class PlayerInventoryUtil {
    private PlayerInventoryUtil() {
    }

    /**
     * Uses the first stack of item: from the hotbar by selecting it for the use, otherwise from
     * the main inventory by swapping it into the selected hotbar slot and back. The selection and
     * the inventory end as they were; nothing happens when the item is not carried.
     */
    public static void use(class_1792 item) {
        class_310 mc = class_310.method_1551();
        // Outside a world there is no player or interaction manager, so use returns without doing
        // anything.
        if (mc.field_1724 == null || mc.field_1761 == null) return;
        class_1661 inventory = mc.field_1724.method_31548();
        int selected = inventory.field_7545;
        // Hotbar slots are inventory indices 0..8, and the first matching slot wins.
        for (int i = 0; i < 9; i++) {
            if (inventory.method_5438(i).method_7909() == item) {
                // The selection changes only for the single use call and is put back right after
                // it.
                inventory.field_7545 = i;
                mc.field_1761.method_2919(mc.field_1724, class_1268.field_5808);
                inventory.field_7545 = selected;
                return;
            }
        }
        // Main inventory indices 9..35 are the same slot ids in the player's own screen handler.
        for (int i = 9; i < 36; i++) {
            if (inventory.method_5438(i).method_7909() == item) {
                int syncId = mc.field_1724.field_7498.field_7763;
                // A swap click with button selected exchanges slot i with that hotbar slot, and
                // the second, identical click swaps them back after the use.
                mc.field_1761.method_2906(syncId, i, selected, class_1713.field_7791, mc.field_1724);
                mc.field_1761.method_2919(mc.field_1724, class_1268.field_5808);
                mc.field_1761.method_2906(syncId, i, selected, class_1713.field_7791, mc.field_1724);
                return;
            }
        }
    }

    /**
     * The slots of the open screen handler (the player's inventory when no container is open).
     */
    public static Stream<class_1735> slots() {
        // Callers must be in a world, because the player is dereferenced without a null check.
        return class_310.method_1551().field_1724.field_7512.field_7761.stream();
    }
}
