/*
 * Module holding three toggles in one MultiBooleanSetting, read through boolean getters that look
 * each toggle up by its label.
 */
package cytelin.systems.modules.modules.visuals;

import cytelin.systems.modules.impl.BaseModule;
import cytelin.systems.settings.impl.MultiBooleanSetting;
import cytelin.systems.settings.impl.MultiBooleanSettingValue;

public class CustomNameTag extends BaseModule {

    private final MultiBooleanSetting options = new MultiBooleanSetting("Опции",
            MultiBooleanSettingValue.of("Убрать фон"),
            MultiBooleanSettingValue.of("Тень"),
            MultiBooleanSettingValue.of("Кастом шрифт"));

    public CustomNameTag() {
        setup(options);
    }

    /**
     * Each getter finds its flag by the exact label used in the constructor, so renaming a label
     * means changing both places. None of these getters checks whether the module itself is
     * enabled.
     */
    public boolean shouldRemoveBackground() {
        return options.isEnable("Убрать фон");
    }

    public boolean shouldDrawShadow() {
        return options.isEnable("Тень");
    }

    public boolean shouldUseSemibold() {
        return options.isEnable("Кастом шрифт");
    }

    public static CustomNameTag getInstance() {
        return instance(CustomNameTag.class);
    }
}
