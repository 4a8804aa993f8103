/*
 * While the client player holds an experience bottle in either hand, each client tick resets the
 * client's item-use cooldown to zero, so bottles can be thrown every tick.
 */
package cytelin.systems.modules.modules.utility;

import com.google.common.eventbus.Subscribe;

import cytelin.systems.event.impl.game.ClientTickEvent;
import cytelin.systems.modules.impl.BaseModule;

import net.minecraft.class_1802;
import net.minecraft.class_310;

public class FastExp extends BaseModule {

    @Subscribe
    public void event(ClientTickEvent e) {
        if (class_310.method_1551().field_1724 != null && (class_310.method_1551().field_1724.method_6047().method_31574(class_1802.field_8287) || class_310.method_1551().field_1724.method_6079().method_31574(class_1802.field_8287))) {
            class_310.method_1551().field_1752 = 0;
        }
    }
}
