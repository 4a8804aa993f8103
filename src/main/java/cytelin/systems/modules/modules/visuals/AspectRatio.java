/*
 * Converts a chosen display ratio into a width-to-height scale factor. Fixed modes return their
 * ratio; the custom mode takes the window's size from class_310 times a multiplier. Each 2D render
 * frame and each getScale call recompute it, and the last positive finite result is kept in scale
 * as the fallback.
 */
package cytelin.systems.modules.modules.visuals;

import com.google.common.eventbus.Subscribe;

import cytelin.systems.event.impl.render.Render2DEvent;
import cytelin.systems.modules.impl.BaseModule;
import cytelin.systems.settings.impl.ModeSetting;
import cytelin.systems.settings.impl.ValueSetting;

import net.minecraft.class_310;

public class AspectRatio extends BaseModule {

    public final ModeSetting type = new ModeSetting("Режим", "16:9", "4:3", "21:9", "16:10", "Кастом");
    public final ValueSetting multiplier = new ValueSetting("Множитель")
            .range(0.5F, 2F)
            .setValue(1F)
            .visible(() -> type.is("Кастом"));

    /**
     * Last valid ratio; stays unchanged when a computation yields zero, NaN or infinity.
     */
    public float scale = 16.0f / 9.0f;

    public AspectRatio() {
        setup(type, multiplier);
    }

    @Subscribe
    public void onUpdate(Render2DEvent e) {
        updateScale();
    }

    public float getScale() {
        updateScale();
        // Falls back to 16:9 if scale itself somehow holds an invalid value.
        return isValidScale(scale) ? scale : 16.0f / 9.0f;
    }

    private void updateScale() {
        float selected = getSelectedScale();
        // Invalid results are discarded, so scale only ever takes positive finite values.
        if (isValidScale(selected)) {
            scale = selected;
        }
    }

    private float getSelectedScale() {
        if (type.is("16:9")) return 16.0f / 9.0f;
        if (type.is("4:3")) return 4.0f / 3.0f;
        if (type.is("21:9")) return 21.0f / 9.0f;
        if (type.is("16:10")) return 16.0f / 10.0f;
        if (type.is("Кастом")) {
            int width = class_310.method_1551().method_22683().method_4480();
            int height = class_310.method_1551().method_22683().method_4507();
            // A 1920x1080 window with multiplier 1.5 gives about 1.778 × 1.5 = 2.667; a zero-sized
            // window keeps the previous scale.
            return width > 0 && height > 0 ? ((float) width / height) * multiplier.getValue() : scale;
        }
        // Any mode name not matched above falls back to 16:9.
        return 16.0f / 9.0f;
    }

    private boolean isValidScale(float scale) {
        return Float.isFinite(scale) && scale > 0;
    }

    public static AspectRatio getInstance() {
        return instance(AspectRatio.class);
    }
}
