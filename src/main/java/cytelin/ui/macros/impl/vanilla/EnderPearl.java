/*
 * Binds a vanilla item to a key in the same way as the other vanilla macros: each subscribed
 * KeyEvent with the bound key down passes the item given to the constructor on to
 * PlayerInventoryUtil.use.
 */
package cytelin.ui.macros.impl.vanilla;

import com.google.common.eventbus.Subscribe;

import cytelin.systems.event.impl.other.KeyEvent;
import cytelin.ui.macros.api.BaseMacro;
import cytelin.ui.macros.items.ItemServer;
import cytelin.utility.player.PlayerInventoryUtil;

import net.minecraft.class_1802;

public class EnderPearl extends BaseMacro {
    public EnderPearl() {
        super(class_1802.field_8634,
                "Эндер-жемчуг",
                "Телепортирует вас",
                ItemServer.VANILLA
        );
        // Enabled at construction, so the key works without the user first switching the macro on.
        setEnable(true);
    }

    @Subscribe
    public void key(KeyEvent e) {
        if (e.isKeyDown(getKey())) {
            PlayerInventoryUtil.use(getItem());
        }
    }

}
