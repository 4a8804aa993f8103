/*
 * Module with one bind setting: when a KeyEvent reports that bind's key as pressed, a new
 * MacrosScreen is opened.
 */
package cytelin.systems.modules.modules.visuals;

import com.google.common.eventbus.Subscribe;

import cytelin.systems.event.impl.other.KeyEvent;
import cytelin.systems.modules.impl.BaseModule;
import cytelin.systems.settings.impl.BindSetting;
import cytelin.ui.macros.MacrosScreen;

import net.minecraft.class_310;

public class Cosmetic extends BaseModule {

    private final BindSetting openGui = new BindSetting("Открытие гуи", "Открывает гуи с настройками");

    public Cosmetic() {
        setup(openGui);
    }

    public static Cosmetic getInstance() {
        return instance(Cosmetic.class);
    }

    @Subscribe
    public void onKey(KeyEvent event) {
        // Each matching key-down builds a fresh MacrosScreen and passes it to
        // class_310.method_1551().method_1507.
        if(event.isKeyDown(openGui.getKey())) class_310.method_1551().method_1507(new MacrosScreen());
    }
}
