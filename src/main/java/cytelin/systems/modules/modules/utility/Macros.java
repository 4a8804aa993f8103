/*
 * A module with one bind setting. Every key-down for that key hands a new CosmeticScreen to
 * method_1507.
 */
package cytelin.systems.modules.modules.utility;

import com.google.common.eventbus.Subscribe;

import cytelin.systems.event.impl.other.KeyEvent;
import cytelin.systems.modules.impl.BaseModule;
import cytelin.systems.settings.impl.BindSetting;
import cytelin.ui.cosmetic.CosmeticScreen;

import net.minecraft.class_310;

public class Macros extends BaseModule {
    private final BindSetting openGui = new BindSetting("Открытие гуи", "Открывает гуи с настройками");

    public Macros() {
        // Passing the bind to setup registers it as this module's setting.
        setup(openGui);
    }



    @Subscribe
    public void onKey(KeyEvent keyEvent) {
        // Each match builds a fresh screen, so no screen state carries over between openings.
        if (keyEvent.isKeyDown(openGui.getKey())) {
            class_310.method_1551().method_1507(new CosmeticScreen());
        }
    }
}
