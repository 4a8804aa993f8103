/*
 * Automates repeated slot clicks in a container screen while keys are held. With field_1832 held
 * and field_1867 released, onHandledScreen repeatedly clicks the hovered slot in the mode chosen
 * by field_1869 or field_1886. With field_1832 and field_1867 both held, onClickSlot copies a
 * click to every slot holding the same item in the same inventory. Both handlers check the same
 * TimerUtil, through every(75) and every(50), to space their clicks.
 */
package cytelin.systems.modules.modules.utility;

import com.google.common.eventbus.Subscribe;

import cytelin.systems.event.impl.other.ClickSlotEvent;
import cytelin.systems.event.impl.other.HandledScreenEvent;
import cytelin.systems.modules.impl.BaseModule;
import cytelin.utility.math.TimerUtil;
import cytelin.utility.player.PlayerIntersectionUtil;
import cytelin.utility.player.PlayerInventoryUtil;

import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_310;

public class ItemScroller extends BaseModule {

    /**
     * Shared by both handlers, so each handler's rate check reads the same timer.
     */
    TimerUtil timer = new TimerUtil();

    @Subscribe
    public void onHandledScreen(HandledScreenEvent e) {
        class_1735 slot = e.getSlotHover();
        // field_1869 is tested first, so holding both keys selects field_7795. Holding neither
        // gives null and no click.
        class_1713 clickType = PlayerIntersectionUtil.isKey(class_310.method_1551().field_1690.field_1869) ? class_1713.field_7795 : PlayerIntersectionUtil.isKey(class_310.method_1551().field_1690.field_1886) ? class_1713.field_7794 : null;
        // Requires field_1832 held without field_1867, since onClickSlot handles the case where
        // both are held. It also requires a hovered slot with method_7681() true.
        if (PlayerIntersectionUtil.isKey(class_310.method_1551().field_1690.field_1832) && !PlayerIntersectionUtil.isKey(class_310.method_1551().field_1690.field_1867) && slot != null && slot.method_7681() && clickType != null && timer.every(75)) {
            // Clicks the hovered slot's field_7874 id in the open handler identified by
            // field_7763, with button 1 for field_7795 and 0 for field_7794.
            class_310.method_1551().field_1761.method_2906(
                    class_310.method_1551().field_1724.field_7512.field_7763,
                    slot.field_7874,
                    clickType.equals(class_1713.field_7795) ? 1 : 0,
                    clickType,
                    class_310.method_1551().field_1724
            );
        }
    }

    @Subscribe
    public void onClickSlot(ClickSlotEvent e) {
        int slot = e.getSlotId();
        // Ignores negative or out-of-range slot ids before method_7611 is called.
        if (slot < 0 || slot >= class_310.method_1551().field_1724.field_7512.field_7761.size()) return;
        class_1735 hover = class_310.method_1551().field_1724.field_7512.method_7611(slot);
        class_1792 hoverStack = hover.method_7677().method_7909();
        // Fans out only with field_1832 and field_1867 both held and at most once per 50 ms.
        if (hoverStack == null || !PlayerIntersectionUtil.isKey(class_310.method_1551().field_1690.field_1832) || !PlayerIntersectionUtil.isKey(class_310.method_1551().field_1690.field_1867) || !timer.every(50)) return;
        // Selects slots whose item equals the clicked slot's item and whose field_7871 is the same
        // inventory, then sends button 1 with the event's own action type.
        PlayerInventoryUtil.slots().filter(s -> s.method_7677().method_7909().equals(hoverStack) && s.field_7871.equals(hover.field_7871)).forEach(item -> {
            class_310.method_1551().field_1761.method_2906(
                    class_310.method_1551().field_1724.field_7512.field_7763,
                    item.field_7874,
                    1,
                    e.getActionType(),
                    class_310.method_1551().field_1724
            );
        });

    }

}
