/*
 * Lets other code ask whether a named visual element should be hidden, based on one static
 * multi-select list of element labels.
 */
package cytelin.systems.modules.modules.visuals;

import java.util.List;

import cytelin.systems.modules.impl.BaseModule;
import cytelin.systems.settings.impl.MultiBooleanSetting;

public class NoRender extends BaseModule {
    public static MultiBooleanSetting elements = MultiBooleanSetting.create("Elements", List.of(
            "Fire", "Camera Shake", "Boss Bar", "Scoreboard", "Vanilla Particles", "Свечение игроков", "Анимация тотема", "Зелья в углу", "Затемнение"
    ));

    public NoRender() {
        setName("NoRender");
        setup(elements);
    }

    /**
     * Returns true only when the module instance exists, is enabled, and the given label is
     * selected in elements.
     */
    public static boolean shouldRemove(String element) {
        NoRender module = BaseModule.instance(NoRender.class);
        return module != null && module.isEnable() && elements.isEnable(element);
    }
}
