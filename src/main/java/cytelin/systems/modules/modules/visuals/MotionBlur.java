/*
 * Exposes a motion blur Amount setting from 0 to 100, defaulting to 50. Disabling clears
 * MotionBlurRenderer's history before the base class handles the disable.
 */
package cytelin.systems.modules.modules.visuals;

import cytelin.systems.modules.impl.BaseModule;
import cytelin.systems.settings.impl.ValueSetting;

import ru.valvotra.motionblur.MotionBlurRenderer;

public class MotionBlur extends BaseModule {
    private final ValueSetting amount = new ValueSetting("Amount").range(0, 100).setValue(50.0f);

    public MotionBlur() {
        setup(amount);
    }

    public static MotionBlur getInstance() {
        return BaseModule.instance(MotionBlur.class);
    }

    public ValueSetting getAmount() {
        return amount;
    }

    @Override
    public void onDisable() {
        MotionBlurRenderer.resetHistory();
        super.onDisable();
    }
}
