package cytelin.ui.macros.impl.hw;

import com.google.common.eventbus.Subscribe;

import cytelin.systems.event.impl.other.KeyEvent;
import cytelin.ui.cosmetic.CosmeticScreen;
import cytelin.ui.macros.api.BaseMacro;
import cytelin.ui.macros.items.ItemServer;
import cytelin.utility.player.PlayerInventoryUtil;

import net.minecraft.class_1802;

public class KomHW extends BaseMacro {
    public KomHW() {
        super(class_1802.field_8543, "Ком снега", "Замораживает", ItemServer.HOLYWORLD);setEnable(true);
    }

    @Subscribe
    public void key(KeyEvent e) {
        // Runs only when the bound key is down and HOLYWORLD is selected, so the same key does
        // nothing for other servers.
        if (e.isKeyDown(this.getKey()) && CosmeticScreen.selectedServer == ItemServer.HOLYWORLD) {
            PlayerInventoryUtil.use(this.getItem());
        }
    }
}
