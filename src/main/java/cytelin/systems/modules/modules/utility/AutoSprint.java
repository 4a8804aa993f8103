/*
 * Marks the field_1867 key binding pressed on every client tick while enabled, and marks it
 * released when the module is disabled so the key is not left held.
 */
package cytelin.systems.modules.modules.utility;

import com.google.common.eventbus.Subscribe;

import cytelin.systems.event.impl.game.ClientTickEvent;
import cytelin.systems.modules.impl.BaseModule;

import net.minecraft.class_310;

public class AutoSprint extends BaseModule {

    @Subscribe
    public void tick(ClientTickEvent tick) {
        class_310.method_1551().field_1690.field_1867.method_23481(true);
    }

    @Override
    public void onDisable() {
        class_310.method_1551().field_1690.field_1867.method_23481(false);
        super.onDisable();
    }
}
