/*
 * Draws a settings row with an item icon, a scrolling name label, an on/off switch and a round
 * color swatch, and manages one shared hue, saturation and brightness popup that opens from the
 * swatch. The static activePicker field holds the one component whose popup is open, so opening a
 * swatch replaces any other open popup. The parent calls the static drawActivePicker,
 * mouseClickedActivePicker and isActivePickerHovered to render the popup and send input to it.
 * draw advances pickerAnimation each frame and drawPicker reads it, so draw must keep running for
 * the popup to appear. Picker edits happen while drawing, by polling the left button, and write
 * hue, saturation, brightness and the combined picker color back to the setting.
 */
package cytelin.ui.components;

import java.awt.Color;

import cytelin.framework.base.CustomComponent;
import cytelin.framework.msdf.Fonts;
import cytelin.port.render.GuiMatrices;
import cytelin.port.render.RenderSystem;
import cytelin.systems.render.Render;
import cytelin.systems.render.draw.states.QuadColorState;
import cytelin.systems.settings.impl.ItemHighlightSetting;
import cytelin.utility.game.MouseUtils;
import cytelin.utility.math.ScissorUtils;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4587;

import org.lwjgl.glfw.GLFW;

public class HueComponent extends CustomComponent {
    private final ModuleComponent object;
    private final ItemHighlightSetting set;
    private boolean pickerOpen;
    /**
     * Eases toward 1 while this is the active picker and toward 0 otherwise; the static entry
     * points treat values at or below 0.01 as closed.
     */
    private float pickerAnimation;
    private float toggleAnimation;
    /**
     * Top-left of the popup in screen coordinates, fixed by the click that opened it and pulled
     * back against the window size.
     */
    private float popupX;
    private float popupY;
    /**
     * Shared by all instances: null when no popup is open, otherwise the component whose swatch
     * opened it; set by mouseClicked and cleared by the close box.
     */
    private static HueComponent activePicker;

    private static final Color SWITCH_BG_OFF = new Color(10, 18, 32, 215);
    private static final Color SWITCH_BG_ON = new Color(1040187391, true);
    private static final Color KNOB_OFF = new Color(205, 214, 228, 235);
    private static final Color WHITE = Color.WHITE;
    private static final Color KNOB_BORDER = new Color(0, 0, 0, 150);
    private static final int TRANSPARENT = new Color(0, 0, 0, 0).getRGB();

    /**
     * Eighteen hue stops at i/17, so index 0 and index 17 sit at the two ends of the hue circle
     * and the bar starts and ends on the same color.
     */
    private static final Color[] HUE_BAR_COLORS = new Color[18];

    static {
        for (int i = 0; i < 18; i++) {
            HUE_BAR_COLORS[i] = new Color(Color.HSBtoRGB(i / 17.0f, 1.0f, 1.0f));
        }
    }

    public HueComponent(ModuleComponent object, ItemHighlightSetting set) {
        this.object = object;
        this.set = set;
        this.setting = set;
        this.height = 27;
    }

    @Override
    public void draw(class_332 ds, int mx, int my, float alpha) {
        // Recomputed each frame from the shared field, so a popup closed by another component or
        // by the close box is noticed here.
        pickerOpen = activePicker == this;
        pickerAnimation = (float) ModuleComponent.lerp(pickerAnimation, pickerOpen ? 1.0 : 0.0, 12.0);

        // The item icon is drawn at 72% scale inside a pushed matrix, and the pop restores the
        // transform before the text and switch are drawn.
        float stackScale = 0.72F;
        float stackX = x + 8.0F;
        float stackY = y + 5.0F;
        class_4587 matrices = GuiMatrices.get(ds);
        matrices.method_22903();
        matrices.method_46416(stackX, stackY, 0.0F);
        matrices.method_22905(stackScale, stackScale, 1.0F);
        ds.method_51427(set.getStack(), 0, 0);
        matrices.method_22909();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        float textX = x + 24.0F;
        float switchW = 37.0f;
        float switchH = 12.0f;
        // The switch sits 9 units from the right edge, so with switchW 37 its left edge is x +
        // width - 46; mouseClicked and isInteractableHovered rebuild the same geometry, so any
        // change here must be copied there.
        float switchX = x + width - switchW - 9.0f;
        float switchY = y + 6.0f;
        float previewY = y + 7.0f;
        // The label may scroll in the space up to 6 units before the switch, but never in less
        // than 18 units.
        float maxTextW = switchX - textX - 6.0f;

        Render.renderScrollingText(ds, Fonts.MEDIUM.get(), 6.3f, set.getName(), textX, previewY,
                set.isEnabled() ? ClickGuiPalette.TEXT_PRIMARY : ClickGuiPalette.TEXT_DISABLED, Math.max(18.0f, maxTextW), TRANSPARENT);

        Render.drawRoundedRect(ds, switchX, switchY, switchW, switchH, 2.0f, ClickGuiPalette.SURFACE);
        Render.drawBorder(ds, switchX, switchY, switchW, switchH, 2.0f, ClickGuiPalette.BORDER);

        // The 1.2-wide divider splits the 37-wide box into the toggle track on the left and the
        // swatch on the right.
        float divX = switchX + 20.5f;
        Render.drawRoundedRect(ds, divX, switchY, 1.2f, switchH, 0.0f, ClickGuiPalette.BORDER);

        float trackW = 16.0f;
        float trackH = 10.0f;
        float trackX = switchX + 3.0f;
        float trackY = switchY + 1.0f;
        float knobSize = 7.4f;
        float knobPad = 1.4f;
        float knobMaxScale = 0.4f;

        toggleAnimation = (float) ModuleComponent.lerp(toggleAnimation, set.isEnabled() ? 1.0 : 0.0, 10.0);
        // cubic ease-out of the toggle progress
        float eased = (float)(1.0 - Math.pow(1.0F - toggleAnimation, 3.0F));
        Color bg = ModuleComponent.lerpColor(SWITCH_BG_OFF, SWITCH_BG_ON, eased);
        Color knobColor = ModuleComponent.lerpColor(KNOB_OFF, WHITE, eased);

        Render.drawRoundedRect(ds, trackX, trackY, trackW, trackH, 4.0f, bg);

        // The knob grows from 7.4 to 7.8 as eased goes from 0 to 1, and its travel shrinks to keep
        // the 1.4 padding: off, knobX = trackX + 1.4; on, maxTravel = 16 - 7.8 - 2.8 = 5.4, so
        // knobX = trackX + 6.8 and its right edge stops 1.4 short of the track end.
        float currentKnobSize = knobSize + (knobMaxScale * eased);
        float maxTravel = trackW - currentKnobSize - (knobPad * 2.0F);
        float knobX = trackX + knobPad + (maxTravel * eased);
        float knobY = trackY + 1.3f;
        Render.drawRoundedRect(ds, knobX, knobY, currentKnobSize, currentKnobSize, 3.2f, knobColor);

        float swatchSize = 8.5f;
        float swatchX = switchX + 25.5f;
        // Centers the 8.5 swatch vertically at (12 - 8.5) / 2 = 1.75 below switchY; a radius of
        // half the size makes it a circle.
        float swatchY = switchY + (switchH - swatchSize) / 2.0f;
        Render.drawRoundedRect(ds, swatchX, swatchY, swatchSize, swatchSize, swatchSize / 2.0f, set.getColor());
        Render.drawBorder(ds, swatchX, swatchY, swatchSize, swatchSize, swatchSize / 2.0f, pickerOpen ? ClickGuiPalette.TEXT_PRIMARY : ClickGuiPalette.BORDER);

        // After the first frame draw leaves height at 22, replacing the 27 set by the constructor.
        height = 22;
    }

    public static void drawActivePicker(class_332 ds, int mx, int my) {
        // Nothing is drawn unless a picker is active and draw has pushed its animation above 0.01.
        if (activePicker == null || activePicker.pickerAnimation <= 0.01F) return;
        activePicker.drawPicker(ds, mx, my, activePicker.popupX, activePicker.popupY, 105.0F, activePicker.pickerAnimation);
    }

    /**
     * Returns true when the active popup used the click, so the caller can stop passing it to
     * components underneath.
     */
    public static boolean mouseClickedActivePicker(double mx, double my, int button) {
        if (activePicker == null || activePicker.pickerAnimation <= 0.01F) return false;
        return activePicker.handlePickerClick(mx, my, button);
    }

    public static boolean isActivePickerHovered(double mx, double my) {
        return activePicker != null && activePicker.pickerAnimation > 0.01F &&
                MouseUtils.isInRegion(mx, my, activePicker.popupX, activePicker.popupY, 105.0F, 78.0F);
    }

    private void drawPicker(class_332 ds, int mx, int my, float px, float py, float pw, float anim) {
        // Only the clip follows the animation: the panel is always drawn at its full 78 units, and
        // a scissor of height 78 * anim + 2 reveals it from the top down, so anim 0.5 shows 41
        // units.
        float ph = 78.0F * anim;
        ScissorUtils.push((int) px, (int) py, (int) pw, (int) ph + 2);
        Render.drawRoundedRect(ds, px, py, pw, 78.0F, 4.0F, ClickGuiPalette.SURFACE);
        Render.drawBorder(ds, px, py, pw, 78.0F, 4.0F, ClickGuiPalette.BORDER);

        Render.drawText(ds, Fonts.MEDIUM.get(), "Color", 6.0F, px + 7.0F, py + 5.0F, ClickGuiPalette.TEXT_PRIMARY);
        Render.drawRoundedRect(ds, px, py + 15.0F, pw, 1.0F, 0.0F, ClickGuiPalette.BORDER);
        // This short vertical line and the "x" mark the close box that handlePickerClick tests.
        Render.drawRoundedRect(ds, px + pw - 18.0F, py, 1.5F, 15.0F, 0.0F, ClickGuiPalette.BORDER);
        Render.drawText(ds, Fonts.MEDIUM.get(), "x", 6.5F, px + pw - 12.0F, py + 4.0F, ClickGuiPalette.TEXT_MUTED);

        float gridX = px + 6.0F;
        float gridY = py + 20.0F;
        float gridW = 7.0F;
        float gridH = 54.0F;
        drawHueBar(ds, gridX, gridY, gridW, gridH);
        // The cursor is 4 tall and shifted up by 2 so it centers on the hue position; hue 0.5 puts
        // its middle at gridY + 27.
        float hCur = gridY + gridH * set.getHue() - 2.0F;
        Render.drawRoundedRect(ds, gridX - 1.0F, hCur, gridW + 2.0F, 4.0F, 1.5F, WHITE);

        float satX = px + 6.0F + gridW + 7.0F;
        float satY = py + 20.0F;
        // With pw 105 the area starts at px + 20 and is 79 wide, leaving 6 units on the right.
        float satW = pw - 26.0F;
        float satH = 54.0F;
        QuadColorState satQs = new QuadColorState(-1, -16777216, -16777216, Color.HSBtoRGB(set.getHue(), 1.0F, 1.0F));
        Render.drawRoundedRect(ds, satX, satY, satW, satH, 3.0F, satQs);

        // The position is bounded so the 5 by 5 dot stays inside the area; brightness is inverted,
        // so a brightness of 1 is drawn at the top.
        float dotX = class_3532.method_15363(satX + satW * set.getSaturation(), satX, satX + satW - 5.0F);
        float dotY = class_3532.method_15363(satY + satH * (1.0F - set.getBrightness()), satY, satY + satH - 5.0F);
        Render.drawRoundedRect(ds, dotX, dotY, 5.0f, 5.0f, 1.5f, WHITE);
        Render.drawBorder(ds, dotX, dotY, 5.0f, 5.0f, 1.5f, KNOB_BORDER);

        // Editing reads the live left-button state instead of drag events, and only while the
        // owning module component is extended.
        boolean canDrag = isLeftMouseDown() && object.extended;
        // The hit region reaches 3 units past the bar so a drag slightly outside still tracks; hue
        // is the vertical fraction, so my = gridY + 13.5 gives 0.25, held within 0 to 1.
        if (canDrag && MouseUtils.isInRegion(mx, my, gridX - 3.0f, gridY - 3.0f, gridW + 6.0f, gridH + 6.0f)) {
            set.setHue(class_3532.method_15363((my - gridY) / gridH, 0.0F, 1.0F));
            set.setPickerColor(new Color(Color.HSBtoRGB(set.getHue(), set.getSaturation(), set.getBrightness())));
        }
        // Horizontal position sets saturation and vertical position sets brightness, with the top
        // as 1; the point satX + 39.5, satY + 13.5 gives 0.5 and 0.75. The picker color is rebuilt
        // from all three values after each change.
        if (canDrag && MouseUtils.isInRegion(mx, my, satX - 3.0f, satY - 3.0f, satW + 6.0f, satH + 6.0f)) {
            set.setSaturation(class_3532.method_15363((mx - satX) / satW, 0.0F, 1.0F));
            set.setBrightness(class_3532.method_15363(1.0F - ((my - satY) / satH), 0.0F, 1.0F));
            set.setPickerColor(new Color(Color.HSBtoRGB(set.getHue(), set.getSaturation(), set.getBrightness())));
        }
        ScissorUtils.pop();
    }

    private void drawHueBar(class_332 ds, float gx, float gy, float gw, float gh) {
        // With gh 54 each of the 18 segments is 3 tall, and each is drawn 0.6 taller so neighbors
        // overlap; only the first and last get a radius of 2, which rounds the ends of the bar.
        float sh = gh / 18.0F;
        for (int i = 0; i < 18; i++) {
            float r = (i == 0 || i == 17) ? 2.0F : 0.0F;
            Render.drawRoundedRect(ds, gx, gy + (sh * i), gw, sh + 0.6F, r, HUE_BAR_COLORS[i]);
        }
    }

    private boolean handlePickerClick(double mx, double my, int button) {
        // The close box spans px + 88 to px + 104 across the top strip, matching the divider and
        // "x" drawn in drawPicker. Any other click inside the panel returns true without acting,
        // so the click is used up.
        if (button == 0 && MouseUtils.isInRegion(mx, my, popupX + 105.0F - 17.0F, popupY + 1.0F, 16.0F, 14.0F)) {
            activePicker = null;
            return true;
        }
        return MouseUtils.isInRegion(mx, my, popupX, popupY, 105.0F, 78.0F);
    }

    private boolean isLeftMouseDown() {
        // Reads button 0 of the client window through GLFW, where 1 is the pressed state.
        return GLFW.glfwGetMouseButton(class_310.method_1551().method_22683().method_4490(), 0) == 1;
    }

    @Override
    public void mouseClicked(double mx, double my, int button) {
        // Recomputes the layout from draw so the hit tests match what is on screen.
        float switchW = 37.0f;
        float switchH = 12.0f;
        float switchX = x + width - switchW - 9.0f;
        float switchY = y + 6.0f;

        float trackX = switchX + 3.0f;
        float trackY = switchY + 1.0f;
        float trackW = 16.0f;
        float trackH = 10.0f;

        float swatchSize = 8.5f;
        float swatchX = switchX + 25.5f;
        float swatchY = switchY + (switchH - swatchSize) / 2.0f;

        // The toggle is tested first; the swatch accepts a left or right click and has a 2-unit
        // margin, making a 12.5-unit square target.
        if (MouseUtils.isInRegion(mx, my, trackX, trackY, trackW, trackH) && button == 0) {
            set.setEnabled(!set.isEnabled());
        } else if (MouseUtils.isInRegion(mx, my, swatchX - 2.0f, swatchY - 2.0f, swatchSize + 4.0f, swatchSize + 4.0f) && (button == 0 || button == 1)) {
            // Clicking the open swatch again closes its popup; clicking a different swatch takes
            // the shared field, which closes any other popup.
            if (activePicker == this) {
                activePicker = null;
            } else {
                activePicker = this;
                // The popup opens below and to the right of the cursor but is pulled back so its
                // 105 by 78 panel ends at least 5 units inside the window width and height.
                this.popupX = Math.min((float) mx + 6.0F, class_310.method_1551().method_22683().method_4486() - 105.0F - 5.0F);
                this.popupY = Math.min((float) my + 8.0F, class_310.method_1551().method_22683().method_4502() - 78.0F - 5.0F);
            }
        }
    }

    @Override
    public boolean isInteractableHovered(double mx, double my) {
        // Uses the same regions as mouseClicked, with the switch height and the track size written
        // as literals.
        float switchW = 37.0f;
        float switchX = x + width - switchW - 9.0f;
        float switchY = y + 6.0f;

        float trackX = switchX + 3.0f;
        float trackY = switchY + 1.0f;

        float swatchSize = 8.5f;
        float swatchX = switchX + 25.5f;
        float swatchY = switchY + (12.0f - swatchSize) / 2.0f;

        return MouseUtils.isInRegion(mx, my, trackX, trackY, 16.0f, 10.0f) ||
               MouseUtils.isInRegion(mx, my, swatchX - 2.0f, swatchY - 2.0f, swatchSize + 4.0f, swatchSize + 4.0f);
    }

    /**
     * Release, drag and key input are ignored; picker dragging is handled by polling in
     * drawPicker.
     */
    @Override
    public void mouseReleased(int mx, int my, int button) {}

    @Override
    public void mouseDragged(int mx, int my, int button) {}

    @Override
    public void keyTyped(int keyCode, int scanCode, int modifiers) {}

    @Override
    public void charTyped(char typedChar, int keyCode) {}
}
