package cytelin.systems.modules.modules.utility;

import com.google.common.eventbus.Subscribe;

import cytelin.systems.event.impl.other.GameJoinEvent;
import cytelin.systems.modules.impl.BaseModule;

import net.minecraft.class_310;

public class AutoEvent extends BaseModule {
    /**
     * Sends "event" once for every GameJoinEvent event received, with no cooldown.
     * That is once on each game join, through the network handler of the player the join has made.
     */
    @Subscribe
    public void onChange(GameJoinEvent event) {
        class_310.method_1551().method_1562().method_45730("event");
    }
}
