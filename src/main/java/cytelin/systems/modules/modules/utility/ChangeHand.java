package cytelin.systems.modules.modules.utility;

import com.google.common.eventbus.Subscribe;

import cytelin.systems.event.impl.other.KeyEvent;
import cytelin.systems.modules.impl.BaseModule;
import cytelin.systems.settings.impl.BindSetting;

import net.minecraft.class_1306;
import net.minecraft.class_310;

public class ChangeHand extends BaseModule {
    private final BindSetting key = new BindSetting("Кнопка");

    public ChangeHand() {
        setup(key);
    }

    @Subscribe
    public void onKey(KeyEvent e) {
        if (e.isKeyDown(key.getKey()))
            class_310.method_1551().field_1724.method_74090(class_310.method_1551().field_1724.method_6068() == class_1306.field_6183 ? class_1306.field_6182 : class_1306.field_6183);
    }
}
