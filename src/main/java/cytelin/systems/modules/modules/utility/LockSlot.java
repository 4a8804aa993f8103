/*
 * Cancels slot clicks that would move locked slots or protected items. onClickSlot ignores clicks
 * for any window other than the open handler. Otherwise it cancels if any of four checks holds:
 * the clicked slot is locked by position, the clicked stack or the cursor stack is a protected
 * item, or the click is a number-key swap that the settings forbid. The settings combine with OR,
 * so enabling any one of them adds to what is blocked.
 */
package cytelin.systems.modules.modules.utility;

import com.google.common.eventbus.Subscribe;

import cytelin.systems.event.impl.other.ClickSlotEvent;
import cytelin.systems.modules.impl.BaseModule;
import cytelin.systems.settings.impl.BooleanSetting;

import net.minecraft.class_1661;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_3489;

public class LockSlot extends BaseModule {

    public BooleanSetting blockHotbar = new BooleanSetting("Блокировать хотбар");
    public BooleanSetting blockInventory = new BooleanSetting("Блокировать инвентарь");
    public BooleanSetting blockAllSlots = new BooleanSetting("Все слоты инвентаря");
    public BooleanSetting blockSword = new BooleanSetting("Блокировать меч");
    public BooleanSetting blockPlayerHeadAndTotem = new BooleanSetting("Блокировать сферы и талисманы");

    public LockSlot() {
        setup(blockHotbar, blockInventory, blockAllSlots, blockSword, blockPlayerHeadAndTotem);
    }

    @Subscribe
    public void onClickSlot(ClickSlotEvent event) {

        if (class_310.method_1551().field_1724 == null || class_310.method_1551().field_1761 == null) return;

        if (class_310.method_1551().field_1724.field_7512 == null) return;

        // Clicks for another window id are let through unchanged.
        if (event.getWindowId() != class_310.method_1551().field_1724.field_7512.field_7763) return;

        // getSlot returns null for ids outside the handler, so shouldBlockSlot is false and the
        // stack check receives class_1799.field_8037 instead.
        class_1735 clickedSlot = getSlot(event.getSlotId());

        class_1799 cursorStack = class_310.method_1551().field_1724.field_7512.method_34255();

        // Any single check cancels the click. The checks short-circuit in this order.
        if (shouldBlockSlot(clickedSlot)
                || shouldBlockStack(clickedSlot == null ? class_1799.field_8037 : clickedSlot.method_7677())
                || shouldBlockStack(cursorStack)
                || shouldBlockHotbarSwap(event)) {

            event.setCancelled(true);
        }
    }

    /**
     * Reflects only blockAllSlots; the other settings do not affect this result.
     */
    public boolean isBlocked() {
        return blockAllSlots.isValue();
    }

    public static LockSlot getInstance() {
        return instance(LockSlot.class);
    }

    private class_1735 getSlot(int slotId) {

        if (slotId < 0 || slotId >= class_310.method_1551().field_1724.field_7512.field_7761.size()) return null;

        return class_310.method_1551().field_1724.field_7512.method_7611(slotId);
    }

    /**
     * Only slots backed by a class_1661 are considered. blockAllSlots blocks them regardless of
     * index. Otherwise, with method_34266 index 5, the slot is blocked under blockHotbar; with
     * index 20, it is blocked under blockInventory.
     */
    private boolean shouldBlockSlot(class_1735 slot) {

        if (slot == null || !(slot.field_7871 instanceof class_1661)) return false;

        int index = slot.method_34266();

        if (blockAllSlots.isValue()) return true;

        if (blockHotbar.isValue() && index >= 0 && index < 9) return true;

        return blockInventory.isValue() && index >= 9;
    }

    /**
     * Swords are matched by the class_3489.field_42611 tag. The other rule matches exactly the
     * items field_8575 and field_8288.
     */
    private boolean shouldBlockStack(class_1799 stack) {

        if (stack == null || stack.method_7960()) return false;

        if (blockSword.isValue() && stack.method_31573(class_3489.field_42611)) return true;

        return blockPlayerHeadAndTotem.isValue() && (stack.method_31574(class_1802.field_8575) || stack.method_31574(class_1802.field_8288));

    }

    /**
     * For a field_7791 action the button 0–8 is read as a player inventory index, and the stack
     * there is checked. blockHotbar cancels every such swap, even when the clicked slot is outside
     * the player inventory.
     */
    private boolean shouldBlockHotbarSwap(ClickSlotEvent event) {

        if (event.getActionType() != class_1713.field_7791 || event.getButton() < 0 || event.getButton() > 8)
            return false;

        class_1799 hotbarStack = class_310.method_1551().field_1724.method_31548().method_5438(event.getButton());

        return blockHotbar.isValue() || shouldBlockStack(hotbarStack);
    }
}
