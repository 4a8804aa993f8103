package cytelin.ui.macros.impl.rw;

import com.google.common.eventbus.Subscribe;

import cytelin.systems.event.impl.other.KeyEvent;
import cytelin.ui.cosmetic.CosmeticScreen;
import cytelin.ui.macros.api.BaseMacro;
import cytelin.ui.macros.items.ItemServer;
import cytelin.utility.player.PlayerInventoryUtil;

import net.minecraft.class_1802;

public class EnderTrapRW extends BaseMacro {
    public EnderTrapRW() {
        super(class_1802.field_8207, "Эндер-Ловушка", "Работает в радиусе 3 блоков", ItemServer.REALLYWORLD);setEnable(true);
    }

    @Subscribe
    public void key(KeyEvent e) {
        // Acts only while this macro's bound key is down and REALLYWORLD is the selected server;
        // on any other selection the key is ignored.
        if(e.isKeyDown(this.getKey()) && CosmeticScreen.selectedServer == ItemServer.REALLYWORLD) {
            PlayerInventoryUtil.use(this.getItem());
        }
    }
}
