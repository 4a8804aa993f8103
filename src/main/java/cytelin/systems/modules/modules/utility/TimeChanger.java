package cytelin.systems.modules.modules.utility;

import com.google.common.eventbus.Subscribe;

import cytelin.systems.event.impl.game.EventPacket;
import cytelin.systems.event.impl.game.ClientTickEvent;
import cytelin.systems.modules.impl.BaseModule;
import cytelin.systems.settings.impl.ValueSetting;

import net.minecraft.class_2761;
import net.minecraft.class_310;

public class TimeChanger extends BaseModule {

    public static ValueSetting time = new ValueSetting("Время", 14.0F, 1.0F, 23.0F);
    public TimeChanger() {
        setup(time);
    }
    @Subscribe
    public void onUpdate(ClientTickEvent update) {
        if (class_310.method_1551().field_1687 != null) {
            class_310.method_1551().field_1687.method_29089((long) (time.getValue() * 1000), (long) (time.getValue() * 1000), true);
        }
    }

    @Subscribe
    public void onPacket(EventPacket packetEvent) {
        if ((Object) packetEvent.getPacket() instanceof class_2761 packet) {
            packetEvent.setCancelled(true);
        }
    }
}
