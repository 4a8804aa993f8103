/*
 * On every 3D render, builds a cone from 36 triangles and outlines its rim. The rim ring sits just
 * above the player's interpolated position plus method_17682(), and the apex is 0.3 higher.
 */
package cytelin.systems.modules.modules.visuals;

import com.google.common.eventbus.Subscribe;

import cytelin.systems.event.impl.render.Render3DEvent;
import cytelin.systems.modules.impl.BaseModule;
import cytelin.systems.render.Render3DUtil;
import cytelin.systems.settings.impl.ColorSetting;

import net.minecraft.class_243;
import net.minecraft.class_310;

/**
 * Draws a flat cone over the local player's head in third person.
 */
public class ChinaHat extends BaseModule {
    private final ColorSetting color = new ColorSetting("Color");

    public ChinaHat() {
        setup(color);
    }

    @Subscribe
    public void onRender3D(Render3DEvent event) {
        class_310 mc = class_310.method_1551();
        // Nothing is drawn without both fields, or while method_31044().method_31034() is true.
        if (mc.field_1724 == null || mc.field_1687 == null || mc.field_1690.method_31044().method_31034()) return;
        class_243 pos = mc.field_1724.method_30950(event.getPartialTicks());
        // The extra 0.05 lifts the rim slightly above that height.
        double rimY = pos.field_1351 + mc.field_1724.method_17682() + 0.05;
        class_243 apex = new class_243(pos.field_1352, rimY + 0.3, pos.field_1350);
        double radius = 0.65;
        int segments = 36;
        int argb = color.getColor().getRGB();
        for (int i = 0; i < segments; i++) {
            // Each segment spans 2π/36, which is 10°. The last a2 is 2π, so the ring closes at its
            // start point.
            double a1 = Math.PI * 2 * i / segments;
            double a2 = Math.PI * 2 * (i + 1) / segments;
            class_243 r1 = new class_243(pos.field_1352 + Math.cos(a1) * radius, rimY, pos.field_1350 + Math.sin(a1) * radius);
            class_243 r2 = new class_243(pos.field_1352 + Math.cos(a2) * radius, rimY, pos.field_1350 + Math.sin(a2) * radius);
            // The apex is given as two corners, so the quad renders as the triangle apex, r2, r1.
            Render3DUtil.drawQuad(apex, apex, r2, r1, argb, false);
            // OR-ing with 0xFF000000 forces full alpha, so the rim stays opaque even when the
            // chosen colour is translucent.
            Render3DUtil.drawLine(r1, r2, argb | 0xFF000000, 2.0f, false);
        }
    }
}
