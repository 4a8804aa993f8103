package cytelin.ui.macros.impl.rw;

import com.google.common.eventbus.Subscribe;

import cytelin.systems.event.impl.other.KeyEvent;
import cytelin.ui.cosmetic.CosmeticScreen;
import cytelin.ui.macros.api.BaseMacro;
import cytelin.ui.macros.items.ItemServer;
import cytelin.utility.player.PlayerInventoryUtil;

import net.minecraft.class_1802;
import net.minecraft.class_310;

public class DarkPulseRW extends BaseMacro {
    public DarkPulseRW() {
        super(class_1802.field_8450, "Темный пульс", "Работает в радиусе 16 блоков", ItemServer.REALLYWORLD);setEnable(true);
    }

    @Subscribe
    public void key(KeyEvent e) {
        if(e.isKeyDown(this.getKey()) && CosmeticScreen.selectedServer == ItemServer.REALLYWORLD) {
            // field_1832 is set true just before the item use and back to false right after, so it
            // holds only around that call; keep this order.
            class_310.method_1551().field_1690.field_1832.method_23481(true);
            PlayerInventoryUtil.use(this.getItem());
            class_310.method_1551().field_1690.field_1832.method_23481(false);
        }
    }
}
