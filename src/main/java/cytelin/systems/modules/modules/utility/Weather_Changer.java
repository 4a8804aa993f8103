package cytelin.systems.modules.modules.utility;

import com.google.common.eventbus.Subscribe;

import cytelin.systems.event.impl.game.ClientTickEvent;
import cytelin.systems.modules.impl.BaseModule;
import cytelin.systems.settings.impl.ModeSetting;

import net.minecraft.class_310;

public class Weather_Changer extends BaseModule{
    private final ModeSetting mode = new ModeSetting("Mode",
            "modules.utility.weatherchanger.mode.thunder",
            "modules.utility.weatherchanger.mode.sun",
            "modules.utility.weatherchanger.mode.rain");

    public Weather_Changer() {
        this.setup(this.mode);
    }


    @Subscribe
    public void tick(ClientTickEvent event) {
        if (class_310.method_1551().field_1687 != null) {

            if (this.mode.is("modules.utility.weatherchanger.mode.sun")) {
                class_310.method_1551().field_1687.method_8519(0);
                class_310.method_1551().field_1687.method_8496(0);


            }

            if (this.mode.is("modules.utility.weatherchanger.mode.rain")) {
                class_310.method_1551().field_1687.method_8519(1);
                class_310.method_1551().field_1687.method_8496(0);


            }

            if (this.mode.is("modules.utility.weatherchanger.mode.thunder")) {
                class_310.method_1551().field_1687.method_8519(1);
                class_310.method_1551().field_1687.method_8496(1);
            }

        }

    }

}
