/*
 * On every Render3DEvent, draws field_1724's method_5476 text with the SEMIBOLD font in world
 * space, 0.5 above the height from method_17682 and rotated by field_1773's
 * method_19418().method_23767(). It skips the frame when field_1724 or field_1687 is null, or when
 * field_1690.method_31044().method_31034() is true.
 */
package cytelin.systems.modules.modules.visuals;

import com.google.common.eventbus.Subscribe;

import cytelin.framework.msdf.Fonts;
import cytelin.framework.msdf.MsdfFont;
import cytelin.systems.event.impl.render.Render3DEvent;
import cytelin.systems.modules.impl.BaseModule;
import cytelin.systems.render.Render;

import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4587;

/**
 * Shows the local player's own name tag above the head in third person, where vanilla draws none.
 */
public class SelfNameTag extends BaseModule {

    @Subscribe
    public void onRender3D(Render3DEvent event) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null || mc.field_1687 == null || mc.field_1690.method_31044().method_31034()) return;
        class_243 pos = mc.field_1724.method_30950(event.getPartialTicks()).method_1031(0.0, mc.field_1724.method_17682() + 0.5, 0.0);
        MsdfFont font = Fonts.SEMIBOLD.get();
        float size = 9f;
        class_4587 stack = event.getStack();
        // Paired with method_22909 at the end, so nothing done here stays on the event's shared
        // stack.
        stack.method_22903();
        Render.prepareMatrices(stack, pos);
        stack.method_22907(mc.field_1773.method_19418().method_23767());
        // The negative Y factor flips the vertical axis, and 0.025 turns the 9-unit font size into
        // about 0.225 world units.
        stack.method_22905(0.025f, -0.025f, 0.025f);
        // The x offset is minus half the text width at size 9, so the text is centred on pos; a
        // width of 60 starts at -30.
        Render.renderText(font, mc.field_1724.method_5476(), size, stack.method_23760().method_23761(), -font.getWidth(mc.field_1724.method_5476().getString(), size) / 2f, 0f, 0f);
        stack.method_22909();
    }
}
