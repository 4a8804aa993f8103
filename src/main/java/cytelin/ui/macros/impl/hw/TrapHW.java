/*
 * HOLYWORLD macro for a single item that switches itself on when built. Its key handler listens on
 * the event bus and uses the item from the player's inventory. As with the other macros, the item,
 * display strings and server are fixed in the constructor, and only the bound key can vary.
 */
package cytelin.ui.macros.impl.hw;

import com.google.common.eventbus.Subscribe;

import cytelin.systems.event.impl.other.KeyEvent;
import cytelin.ui.cosmetic.CosmeticScreen;
import cytelin.ui.macros.api.BaseMacro;
import cytelin.ui.macros.items.ItemServer;
import cytelin.utility.player.PlayerInventoryUtil;

import net.minecraft.class_1802;

public class TrapHW extends BaseMacro {
    public TrapHW() {super(class_1802.field_8882, "Трапка", "Спавнит коробку 3х3 блока", ItemServer.HOLYWORLD);setEnable(true);

    }

    @Subscribe
    public void key(KeyEvent e) {
        // Acts only while this macro's bound key is down and HOLYWORLD is the selected server; on
        // any other selection the key is ignored.
        if(e.isKeyDown(this.getKey()) && CosmeticScreen.selectedServer == ItemServer.HOLYWORLD) {
            PlayerInventoryUtil.use(this.getItem());
        }
    }
}
