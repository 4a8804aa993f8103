package cytelin.systems.modules.modules.utility;

import com.google.common.eventbus.Subscribe;

import cytelin.systems.event.impl.game.ClientTickEvent;
import cytelin.systems.language.Localization;
import cytelin.systems.modules.impl.BaseModule;
import cytelin.utility.interfaces.IMinecraft;

import net.minecraft.class_310;

public class DeathCoordinates extends BaseModule {
    boolean send;

    @Subscribe
    public void onUpdate(ClientTickEvent update) {
        if (class_310.method_1551().field_1724 != null) {
            int x = (int) class_310.method_1551().field_1724.method_23317();
            int y = (int) class_310.method_1551().field_1724.method_23318();
            int z = (int) class_310.method_1551().field_1724.method_23321();
            boolean dead = class_310.method_1551().field_1724.field_6213 > 0 || class_310.method_1551().field_1724.method_6032() <= 0 || class_310.method_1551().field_1724.method_7325();
            if (dead && !send) {
                IMinecraft.print(Localization.get("modules.utility.deathcoordinates.message") + (x) + ", " + (y) + ", " + (z));
                send = true;
            }
            if (!dead)
                send = false;
        }
    }
}
