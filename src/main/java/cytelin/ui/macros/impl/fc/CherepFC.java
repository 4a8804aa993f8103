/*
 * Macro tied to one item and the FILLCUBE server, enabled as soon as it is built. key uses that
 * item from the inventory when the macro's bound key goes down while FILLCUBE is selected.
 */
package cytelin.ui.macros.impl.fc;

import com.google.common.eventbus.Subscribe;

import cytelin.systems.event.impl.other.KeyEvent;
import cytelin.ui.cosmetic.CosmeticScreen;
import cytelin.ui.macros.api.BaseMacro;
import cytelin.ui.macros.items.ItemServer;
import cytelin.utility.player.PlayerInventoryUtil;

import net.minecraft.class_1802;

public class CherepFC extends BaseMacro {
    public CherepFC() {
        super(class_1802.field_8161, "Черепаший захват", "Работает в радиусе 3 блоков", ItemServer.FILLCUBE);setEnable(true);
    }

    @Subscribe
    public void key(KeyEvent e) {
        // While another server is selected, the check fails and the key press is ignored.
        if (e.isKeyDown(this.getKey()) && CosmeticScreen.selectedServer == ItemServer.FILLCUBE) {
            PlayerInventoryUtil.use(this.getItem());
        }
    }
}
