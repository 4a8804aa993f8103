/*
 * Binds a vanilla item to a key: when a KeyEvent arrives through the event bus and the macro's
 * bound key is down, PlayerInventoryUtil.use is asked to use the item this macro was constructed
 * with. The macro starts enabled.
 */
package cytelin.ui.macros.impl.vanilla;

import com.google.common.eventbus.Subscribe;

import cytelin.systems.event.impl.other.KeyEvent;
import cytelin.ui.macros.api.BaseMacro;
import cytelin.ui.macros.items.ItemServer;
import cytelin.utility.player.PlayerInventoryUtil;

import net.minecraft.class_1802;

public class Crossbow extends BaseMacro {
    public Crossbow() {
        super(class_1802.field_8399,
                "Арбалет",
                "Стреляет",
                ItemServer.VANILLA
        );
        setEnable(true);
    }

    @Subscribe
    public void key(KeyEvent e) {
        if (e.isKeyDown(getKey())) {
            PlayerInventoryUtil.use(getItem());
        }
    }
}
