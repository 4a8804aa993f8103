package cytelin.ui.macros.impl.hw;

import com.google.common.eventbus.Subscribe;

import cytelin.systems.event.impl.other.KeyEvent;
import cytelin.ui.cosmetic.CosmeticScreen;
import cytelin.ui.macros.api.BaseMacro;
import cytelin.ui.macros.items.ItemServer;
import cytelin.utility.player.PlayerInventoryUtil;

import net.minecraft.class_1802;

public class RukInfinityHW extends BaseMacro {
    public RukInfinityHW() {
        super(class_1802.field_8548, "Рюкзак Infinity", "Можно сложить вещи", ItemServer.HOLYWORLD);
        // Enabled on construction, so the hotkey acts without the user turning this macro on
        // first.
        setEnable(true);
    }

    @Subscribe
    public void key(KeyEvent e) {
        // Acts only while the bound key is down and HOLYWORLD is selected.
        if(e.isKeyDown(this.getKey()) && CosmeticScreen.selectedServer == ItemServer.HOLYWORLD) {
            PlayerInventoryUtil.use(this.getItem());
        }
    }
}
