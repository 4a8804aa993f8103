/*
 * Switches the camera to another perspective while enabled and restores the previous one on
 * disable, holding FreeLookState.active true for the duration. Hold mode ties the enabled state to
 * the key; toggle mode uses the base handling. On enable, a player that implements FreeLookCamera
 * gets its camera angles seeded from its own yaw and pitch so the view does not jump.
 */
package cytelin.systems.modules.modules.utility;

import cytelin.systems.modules.impl.BaseModule;
import cytelin.systems.settings.impl.ModeSetting;

import net.minecraft.class_310;
import net.minecraft.class_5498;

public class FreeLook extends BaseModule {
    private final ModeSetting mode = new ModeSetting("Режим", "Нажатие", "Удерживать");

    /**
     * Fallback that is restored if the module is disabled before any enable saved a perspective.
     */
    private class_5498 previousPerspective = class_5498.field_26664;

    public FreeLook() {
        setup(mode);
    }

    @Override
    public void handleModuleState(BaseModule module, int keyPressed) {
        if (!mode.is("Удерживать")) {
            super.handleModuleState(module, keyPressed);
        } else if (keyPressed == 1) {
            setEnable(true);
        } else if (keyPressed == 0) {
            setEnable(false);
        }
    }

    @Override
    public void onEnable() {
        super.onEnable();
        // Base enable handling has already run, so with no player or options the module turns
        // itself back off.
        if (class_310.method_1551().field_1724 == null || class_310.method_1551().field_1690 == null) {
            setEnable(false);
            return;
        }

        FreeLookState.active = true;
        // Saved before switching, so disabling returns to whatever perspective was in use, such as
        // first person.
        previousPerspective = class_310.method_1551().field_1690.method_31044();
        if (class_310.method_1551().field_1724 instanceof FreeLookCamera camera) {
            camera.setCameraYaw(class_310.method_1551().field_1724.method_36454());
            camera.setCameraPitch(class_310.method_1551().field_1724.method_36455());
        }
        class_310.method_1551().field_1690.method_31043(class_5498.field_26665);
    }

    @Override
    public void onDisable() {
        super.onDisable();
        FreeLookState.active = false;
        if (class_310.method_1551().field_1690 != null) {
            class_310.method_1551().field_1690.method_31043(previousPerspective);
        }
    }
}
