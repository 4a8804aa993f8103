/*
 * Gives each of six items a key binding; on a key event with a player and world present, it
 * selects the first hotbar slot holding that item. Bindings are checked independently, so if
 * several match one event, the last successful swapTo decides the slot. Only the selected hotbar
 * index changes and no items move. The potion entry matches by potion contents, not by item.
 */
package cytelin.systems.modules.modules.utility;

import com.google.common.eventbus.Subscribe;

import cytelin.systems.event.impl.other.KeyEvent;
import cytelin.systems.modules.impl.BaseModule;
import cytelin.systems.settings.impl.BindSetting;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_1847;
import net.minecraft.class_310;
import net.minecraft.class_9334;

public class FastSwap extends BaseModule {
    private final BindSetting chorusKey = new BindSetting("Кнопка хоруса");
    private final BindSetting charkaKey = new BindSetting("Кнопка чарки");
    private final BindSetting goldenKey = new BindSetting("Кнопка гепла");
    private final BindSetting maceKey = new BindSetting("Кнопка булавы");
    private final BindSetting iscelKey = new BindSetting("Кнопка исцела");
    private final BindSetting carootKey = new BindSetting("Кнопка морковки");

    public FastSwap() {
        setup(chorusKey, charkaKey, goldenKey, maceKey, iscelKey, carootKey);
    }

    @Subscribe
    public void onKey(KeyEvent e) {
        if (class_310.method_1551().field_1724 == null || class_310.method_1551().field_1687 == null) return;

        if (e.isKeyDown(chorusKey.getKey())) {
            swapTo(FastSwapItems.CHORUS);
        }
        if (e.isKeyDown(charkaKey.getKey())) {
            swapTo(FastSwapItems.CHARKA);
        }
        if (e.isKeyDown(goldenKey.getKey())) {
            swapTo(FastSwapItems.GOLDEN);
        }
        if (e.isKeyDown(maceKey.getKey())) {
            swapTo(FastSwapItems.MACE);
        }
        if (e.isKeyDown(iscelKey.getKey())) {
            swapTo(FastSwapItems.HEAL_POTION);
        }
        if (e.isKeyDown(carootKey.getKey())) {
            swapTo(FastSwapItems.MORKOV);
        }
    }

    private void swapTo(class_1792 item) {
        int slot = findItemInHotbar(item);
        if (slot != -1) {
            // If nothing is found, the current selection is left unchanged.
            class_310.method_1551().field_1724.method_31548().field_7545 = slot;
        }
    }

    private int findItemInHotbar(class_1792 item) {
        // Scans slots 0 to 8 from the left, so the first match wins; chorus in slots 2 and 6
        // selects 2.
        for (int i = 0; i < 9; i++) {
            class_1799 stack = class_310.method_1551().field_1724.method_31548().method_5438(i);
            if (!stack.method_7960()) {
                // the potion entry matches only healing potions of any kind
                if (item == class_1802.field_8574) {
                    if (isHealingPotion(stack)) {
                        return i;
                    }
                } else if (stack.method_7909() == item) {
                    return i;
                }
            }
        }
        return -1;
    }

    private boolean isHealingPotion(class_1799 stack) {
        // Accepts only the three potion item types; anything else is rejected before its contents
        // are read.
        if (stack.method_7909() != class_1802.field_8574 && stack.method_7909() != class_1802.field_8436 && stack.method_7909() != class_1802.field_8150) {
            return false;
        }

        class_1844 contents = stack.method_58694(class_9334.field_49651);
        // A stack without a contents component cannot be a healing potion.
        if (contents == null) {
            return false;
        }

        // True if the contents match either of the two healing potion types.
        return contents.method_57401(class_1847.field_8963) || contents.method_57401(class_1847.field_8980);
    }

    private int convertSlot(int slot) {
        return slot + 36;
    }
}
