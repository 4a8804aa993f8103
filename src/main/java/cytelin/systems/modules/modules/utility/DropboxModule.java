package cytelin.systems.modules.modules.utility;

import cytelin.systems.modules.impl.BaseModule;
import cytelin.ui.iskra.MenuScreen;

import net.minecraft.class_310;

import org.lwjgl.glfw.GLFW;

public class DropboxModule extends BaseModule {

    public DropboxModule() {
        setName("Dropbox");
        setKey(GLFW.GLFW_KEY_RIGHT_SHIFT);
    }

    @Override
    public void toggle() {
        if (class_310.method_1551().field_1724 == null || class_310.method_1551().field_1687 == null) {
            return;
        }

        if (class_310.method_1551().field_1755 instanceof MenuScreen) {
            class_310.method_1551().method_1507(null);
            setEnable(false);
        } else {
            if (!isEnable()) {
                setEnable(true);
            }
            class_310.method_1551().method_1507(new MenuScreen());
        }
    }

    @Override
    public void onDisable() {
        super.onDisable();
        if (class_310.method_1551().field_1755 instanceof MenuScreen) {
            class_310.method_1551().method_1507(null);
        }
    }
}
