/*
 * On every client tick while field_1724 is set, calls class_765.method_62226 with fixed arguments
 * and reapplies an effect of type class_1294.field_5925. Disabling removes that effect type again.
 */
package cytelin.systems.modules.modules.visuals;

import com.google.common.eventbus.Subscribe;

import cytelin.systems.event.impl.game.ClientTickEvent;
import cytelin.systems.modules.impl.BaseModule;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_310;
import net.minecraft.class_765;

public class FullBright extends BaseModule {
    @Subscribe
    public void tick(ClientTickEvent eventUpdate) {
        if (class_310.method_1551().field_1724 != null) {
            class_765.method_62226(1000.0F, 1000);
            class_310.method_1551().field_1724.method_6092(new class_1293(class_1294.field_5925, 1337, 1));
        }
    }
    @Override
    public void onDisable(){
        // The null check allows disabling while field_1724 is unset. The effect is removed before
        // the base class handles the disable.
        if(class_310.method_1551().field_1724 != null) {
            class_310.method_1551().field_1724.method_6016(class_1294.field_5925);
        }
        super.onDisable();
    }
}
