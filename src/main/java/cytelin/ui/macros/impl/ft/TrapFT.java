/*
 * Macro bound to one item for FUNTIME, enabled from the start. key uses the item from the
 * inventory whenever the bound key goes down while FUNTIME is the selected server.
 */
package cytelin.ui.macros.impl.ft;

import com.google.common.eventbus.Subscribe;

import cytelin.systems.event.impl.other.KeyEvent;
import cytelin.ui.cosmetic.CosmeticScreen;
import cytelin.ui.macros.api.BaseMacro;
import cytelin.ui.macros.items.ItemServer;
import cytelin.utility.player.PlayerInventoryUtil;

import net.minecraft.class_1802;

public class TrapFT extends BaseMacro {
    public TrapFT() {
        // TrapHW registers a trap macro for HOLYWORLD with a different item constant.
        super(class_1802.field_22021, "Трапка", "Спавнит коробку 3х3 блока", ItemServer.FUNTIME);setEnable(true);
    }

    @Subscribe
    public void key(KeyEvent e) {
        // Outside FUNTIME the key press is ignored.
        if (e.isKeyDown(this.getKey()) && CosmeticScreen.selectedServer == ItemServer.FUNTIME) {
            PlayerInventoryUtil.use(this.getItem());
        }
    }
}
