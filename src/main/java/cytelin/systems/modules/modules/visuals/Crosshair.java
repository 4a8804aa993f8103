/*
 * On every 2D render, draws four 4-unit bars 2 units from the screen centre and a 1-unit dot in
 * the configured colour. Nothing is drawn while there is no player or while a screen is open.
 * shouldRenderCustom lets other code ask whether the module is on.
 */
package cytelin.systems.modules.modules.visuals;

import com.google.common.eventbus.Subscribe;

import cytelin.support.ScaledResolution;
import cytelin.systems.event.impl.render.Render2DEvent;
import cytelin.systems.modules.impl.BaseModule;
import cytelin.systems.render.Render;
import cytelin.systems.settings.impl.ColorSetting;

import net.minecraft.class_310;

/**
 * Replaces the vanilla crosshair with four bars and a dot in the middle of the screen.
 */
public class Crosshair extends BaseModule {
    private final ColorSetting color = new ColorSetting("Color");

    public Crosshair() {
        setup(color);
    }

    /**
     * While this is true the vanilla crosshair is not drawn.
     */
    public static boolean shouldRenderCustom() {
        Crosshair crosshair = instance(Crosshair.class);
        // A null instance counts as disabled, so the vanilla crosshair is drawn then.
        return crosshair != null && crosshair.isEnable();
    }

    @Subscribe
    public void onRender2D(Render2DEvent event) {
        // field_1755 being non-null means a screen is open, which hides the crosshair, as does a
        // missing player.
        if (class_310.method_1551().field_1724 == null || class_310.method_1551().field_1755 != null) return;
        // The centre is in scaled units and may fall on a half unit: a width of 427 gives 213.5.
        float cx = ScaledResolution.sr.getScaledWidth() / 2f;
        float cy = ScaledResolution.sr.getScaledHeight() / 2f;
        float gap = 2f, length = 4f, thickness = 1f;
        // Subtracting thickness / 2 keeps each bar centred on the axis. With these sizes, the top
        // bar spans cy - 6 to cy - 2.
        Render.drawRect(event.getContext(), cx - thickness / 2f, cy - gap - length, thickness, length, color.getColor());
        Render.drawRect(event.getContext(), cx - thickness / 2f, cy + gap, thickness, length, color.getColor());
        Render.drawRect(event.getContext(), cx - gap - length, cy - thickness / 2f, length, thickness, color.getColor());
        Render.drawRect(event.getContext(), cx + gap, cy - thickness / 2f, length, thickness, color.getColor());
        Render.drawRect(event.getContext(), cx - thickness / 2f, cy - thickness / 2f, thickness, thickness, color.getColor());
    }
}
