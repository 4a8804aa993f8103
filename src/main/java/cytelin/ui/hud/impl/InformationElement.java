/*
 * Draws a one-row draggable info bar with a header icon and the label "Information", followed left
 * to right by the stats enabled in the elements setting. FPS, TPS and ping are eased through
 * fastAnim into fields that persist between frames. The bar width is recomputed from the measured
 * text each frame and passed to the draggable along with a fixed height of 18. Nothing is drawn
 * while field_1724 is null.
 */
package cytelin.ui.hud.impl;

import java.awt.Color;
import java.util.List;
import java.util.function.BooleanSupplier;

import cytelin.framework.msdf.Fonts;
import cytelin.systems.draggable.Draggable;
import cytelin.systems.render.Render;
import cytelin.systems.settings.impl.BooleanSetting;
import cytelin.systems.settings.impl.MultiBooleanSetting;
import cytelin.theme.Theme;
import cytelin.ui.hud.HudElement;
import cytelin.utility.game.server.ServerUtility;
import cytelin.utility.game.server.TPSHandler;
import cytelin.utility.math.MathUtils;

import net.minecraft.class_310;
import net.minecraft.class_332;

public class InformationElement extends HudElement {
    /**
     * Indexes 0 to 5 of this list match the order of the values array in render, so reordering it
     * changes which stat each toggle controls.
     */
    MultiBooleanSetting elements = MultiBooleanSetting.create("Elements", List.of("Coordinates", "TPS", "BPS", "Fps", "IPSERVER", "ms"));
    BooleanSetting blur = new BooleanSetting("Blur");

    public InformationElement(Draggable draggable, BooleanSupplier visible) {
        super(draggable, visible);
        addSettings(elements, blur);
    }

    /**
     * Eased values kept across frames; they start at 0, so the displayed stats ramp up from zero
     * on the first frames.
     */
    float smoothFps = 0;
    float smoothTPS = 0;
    float smootsBPS = 0;
    float smoothms = 0;

    @Override
    public void render(class_332 context, int mouseX, int mouseY) {
        if (class_310.method_1551().field_1724 == null) return;
        // horizontal speed in blocks per second
        float bps = (float) (Math.hypot(
                class_310.method_1551().field_1724.method_23317() - class_310.method_1551().field_1724.field_6014,
                class_310.method_1551().field_1724.method_23321() - class_310.method_1551().field_1724.field_5969
        ) * 20);

        // Each stat moves toward its live value at speed 5, which smooths out jumps in the
        // readout.
        smoothFps = MathUtils.fastAnim(smoothFps, class_310.method_1551().method_47599(), 5);
        smoothTPS = MathUtils.fastAnim(smoothTPS, TPSHandler.getInstance().getTPS(), 5);
        smootsBPS = MathUtils.fastAnim(smootsBPS, (float) MathUtils.round(bps, 0.1), 5);
        smoothms = MathUtils.fastAnim(smoothms, TPSHandler.getInstance().getPing(), 5);

        // Disabled stats become empty strings, which the layout loop skips, so they take up no
        // space.
        String[] values = {
                elements.isEnable(0) ? "XYZ " + (int) class_310.method_1551().field_1724.method_23317() + " " + (int) class_310.method_1551().field_1724.method_23318() + " " + (int) class_310.method_1551().field_1724.method_23321() : "",
                elements.isEnable(1) ? "TPS " + (int) smoothTPS : "",
                elements.isEnable(2) ? MathUtils.round(bps, 0.1) + " B/S" : "",
                elements.isEnable(3) ? (int) smoothFps +" FPS" : "",
                elements.isEnable(4) ? ServerUtility.getServerName(true) : "",
                elements.isEnable(5) ? (int) smoothms + " MS" : ""
        };

        Color base = Render.injectAlpha(Theme.main, 50f);
        Color back = Render.injectAlpha(Theme.back_color, 255F);
        Color text = Render.injectAlpha(Theme.text, 255F);
        float radius = 6;

        if (blur.isValue()) {
            Render.drawBlur(context, draggable.getX(), draggable.getY(), draggable.getWidth(), draggable.getHeight(), 18, radius, new Color(-1));
            Render.drawRoundedRect(context, draggable.getX(), draggable.getY(), draggable.getWidth(), draggable.getHeight(), radius, radius, radius, radius, Render.injectAlpha(back, 235F));
            // The header block is only as wide as the label plus its icon padding, and is drawn
            // over the full background.
            Render.drawRoundedRect(context, draggable.getX(), draggable.getY(), 25.325f + Fonts.MEDIUM.get().getWidth("Information", 6.25f) + 2 - 4, draggable.getHeight(), radius, radius, radius, radius, Render.injectAlpha(Theme.foregound_color, 215F));
        } else {
            Render.drawRoundedRect(context, draggable.getX(), draggable.getY(), draggable.getWidth(), draggable.getHeight(), radius, radius, radius, radius, Render.injectAlpha(back, 255F));
            Render.drawRoundedRect(context, draggable.getX(), draggable.getY(), 25.325f + Fonts.MEDIUM.get().getWidth("Information", 6.25f) + 2 - 4, draggable.getHeight(), radius, radius, radius, radius, Render.injectAlpha(Theme.foregound_color, 255F));
        }

        Render.drawText(context, Fonts.CYTELIN.get(), "C", 7f, draggable.getX() + 7.1f - .5f - 1, draggable.getY() + 4.6f - .5f, Theme.text);
        Render.drawText(context, Fonts.MEDIUM.get(), "Information", 6.25f, draggable.getX() + 7.1f - 0.375f + 6.5f + 5 - 2, draggable.getY() + 4.6f - .375f, Theme.text);

        float totalValueWidth = 0;
        // The values start 8 units after the end of the header label.
        float currentX = draggable.getX() + 7.1f - 5 - .375f + 6.5f + 5 + 7.1f + Fonts.MEDIUM.get().getWidth("Information", 6.25f) + 8;
        for (String value : values) {
            if (value.isEmpty()) continue;
            float width = Fonts.MEDIUM.get().getWidth(value, 6.25f);
            Render.drawText(context, Fonts.MEDIUM.get(), value, 6.25f, currentX + totalValueWidth, draggable.getY() + 4.572f, Theme.text);
            // Each drawn value advances the offset by its width plus an 8-unit gap, so
            // totalValueWidth ends with one trailing gap.
            totalValueWidth += width + 8;
        }

        float leftOffset = 0;
        boolean firstLeft = false;

        // The width covers the header label with 13.6 and 16 of padding plus all the value widths
        // and gaps; with no stats enabled, only the header is covered.
        float width = 13.6f + Fonts.MEDIUM.get().getWidth("Information", 6.25f) + 16 + totalValueWidth;
        draggable.setWidth(width);
        draggable.setHeight(18);
        super.render(context, mouseX, mouseY);
    }

}
