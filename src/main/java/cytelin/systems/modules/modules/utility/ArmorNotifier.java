/*
 * Each tick, checks four equipment slots of the player and posts a notification, with a copy of
 * the stack, when an item's remaining durability first drops to 17%, 10% or 7% or below. A
 * per-slot state remembers the stack signature and the last threshold announced, so each threshold
 * fires once per item. Swapping items, emptying the slot or repairing above 17% clears or resets
 * that state, and disabling the module clears all of it.
 */
package cytelin.systems.modules.modules.utility;

import com.google.common.eventbus.Subscribe;

import java.util.EnumMap;
import java.util.Map;

import cytelin.CyteLin;
import cytelin.systems.event.impl.game.ClientTickEvent;
import cytelin.systems.modules.impl.BaseModule;

import net.minecraft.class_124;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_5250;

public class ArmorNotifier extends BaseModule {
    /**
     * Must stay ascending, because getReachedThreshold returns the first entry at or above the
     * percentage and THRESHOLDS[2] is treated as the highest.
     */
    private static final int[] THRESHOLDS = {7, 10, 17};

    private static final class_1304[] ARMOR_SLOTS = {
            class_1304.field_6169,
            class_1304.field_6174,
            class_1304.field_6172,
            class_1304.field_6166
    };

    private final Map<class_1304, ArmorWarningState> warnedItems = new EnumMap<>(class_1304.class);

    @Subscribe
    public void onTick(ClientTickEvent e) {
        if (class_310.method_1551().field_1687 == null || class_310.method_1551().field_1724 == null) return;

        for (class_1304 slot : ARMOR_SLOTS) {
            class_1799 stack = class_310.method_1551().field_1724.method_6118(slot);

            if (stack.method_7960() || !stack.method_7963() || stack.method_7936() <= 0) {
                warnedItems.remove(slot);
                continue;
            }

            int maxDurability = stack.method_7936();
            int damage = stack.method_7919();
            // Rounded up; for example max 363 and damage 330 give 9.09, which becomes 10 and
            // reaches threshold 10.
            int percentLeft = (int) Math.ceil(((maxDurability - damage) / (double) maxDurability) * 100.0);

            int threshold = getReachedThreshold(percentLeft);
            String signature = getSignature(stack);
            ArmorWarningState warned = warnedItems.get(slot);

            // A new signature means a different item, and a reading above 17 means a repair, so
            // both start again from lastThreshold 0.
            if (warned == null || !warned.signature.equals(signature) || percentLeft > THRESHOLDS[2]) {
                warned = new ArmorWarningState(signature, 0);
                warnedItems.put(slot, warned);
            }

            // Falling through 17, then 10, then 7 announces each once; a threshold of 0 means the
            // item is above all of them.
            if (threshold == 0 || warned.lastThreshold == threshold) {
                continue;
            }

            notifyArmor(stack, threshold);
            warned.lastThreshold = threshold;
        }
    }

    private int getReachedThreshold(int percentLeft) {
        for (int threshold : THRESHOLDS) {
            if (percentLeft <= threshold) {
                return threshold;
            }
        }

        return 0;
    }

    private String getSignature(class_1799 item) {
        return item.method_7909() + ":" + item.method_7964().getString() + ":" + item.method_7936();
    }

    private void notifyArmor(class_1799 item, int percent) {
        class_5250 message = class_2561.method_43470(item.method_7964().getString())
                .method_27692(class_124.field_1065)
                .method_10852(class_2561.method_43470(" скоро сломается " + percent + "%")
                        .method_27692(class_124.field_1068));

        CyteLin.getInstance().getNotificationManager().add(item.method_7972(), message);
    }

    @Override
    public void onDisable() {
        warnedItems.clear();
        super.onDisable();
    }
}
