/*
 * Draws and drives the editor row for a ColorSetting: its name and optional description, a bar of
 * six swatches (five fixed colours and one custom colour), the hex code of the current colour, and
 * a fold-out HSB picker. mouseClicked picks a mode when a swatch is left-clicked, and opens or
 * closes the picker when the custom swatch is right-clicked. While the picker is open, draw polls
 * the left mouse button itself and keeps hue or saturation/brightness drags going through two
 * latch flags, which mouseReleased and closing the picker clear. mouseClicked and
 * isInteractableHovered repeat the offsets that draw lays out, so all three must change together.
 */
package cytelin.ui.components;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cytelin.CyteLin;
import cytelin.framework.base.CustomComponent;
import cytelin.framework.msdf.Fonts;
import cytelin.support.EaseOutQuad;
import cytelin.systems.language.Localization;
import cytelin.systems.modules.modules.hud.Hud;
import cytelin.systems.render.Render;
import cytelin.systems.render.draw.states.QuadColorState;
import cytelin.systems.settings.impl.ColorSetting;
import cytelin.utility.animations.Animation;
import cytelin.utility.game.MouseUtils;
import cytelin.utility.math.ScissorUtils;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;

import org.lwjgl.glfw.GLFW;

public class ColorComponent extends CustomComponent {
    private final ColorSetting set;

    private final ModuleComponent object;
    private final List<Animation> animations = new ArrayList<>();
    /**
     * A copy of the preset map's entries, taken once in the constructor, so later changes to the
     * map are not seen here; animations holds one entry per preset at the same index.
     */
    private final List<Map.Entry<String, Color>> entries;
    private boolean first = true;
    private boolean two = false;
    /**
     * Latch flags read and written by draw, mouseClicked and mouseReleased; at most one is set
     * while a drag is live, because each branch in draw checks that the other is clear.
     */
    private boolean draggingSaturationBrightness = false;
    private boolean draggingHue = false;
    private boolean five = false;
    /**
     * Whether the picker panel is open; flipped by a right click on the custom swatch.
     */
    private boolean custom = false;

    /**
     * Open fraction of the picker, 0 when closed and up to 1 when fully open; it scales both the
     * clip height and the reported row height.
     */
    private float customAnimation = 0;
    public ColorComponent(ModuleComponent object, ColorSetting set) {
        this.object = object;
        this.set = set;
        this.setting = set;
        this.entries = new ArrayList<>(set.getPresets().entrySet());
        for (int i = 0; i < entries.size(); i++) {
            animations.add(new EaseOutQuad(300, 1.0D));
        }
    }


    @Override
    public void draw(class_332 context, int mouseX, int mouseY, float delta) {
        float padding = 5f;

        // CX and CY are the top-left of the swatch bar, x+10 and y+17; mouseClicked and
        // isInteractableHovered rebuild the same two values as baseX and baseY.
        float CX = this.x + 5 + padding;
        float CY = this.y + 12f + 5f;
        float BS = 10f;
        float SP = 4f;
        float BW = this.width - padding;
        // With no description, the name is drawn lower at y+4.5; otherwise it moves up to y+2 and
        // the description runs beneath it in grey at y+7.75 through Render.renderScrollingText.
        if("".equals(set.getDescription())) {
            Render.drawText(Fonts.MEDIUM.get(), Localization.get(set.getName()), 7, this.x + 7, this.y + 4.5f, new Color(-1));
        } else {
            Render.drawText(Fonts.MEDIUM.get(), Localization.get(set.getName()), 7, this.x + 7, this.y + 2f, new Color(-1));
            Render.renderScrollingText(Fonts.MEDIUM.get(), 7, Localization.get(set.getDescription()), this.x + 7, this.y + 7.75f, new Color(188, 188, 188), 90, new Color(0, 0, 0).getRGB());
        }

        // =================== PRESETS ===================
        Render.drawRoundedRect(context, CX, CY, 105f, 12f, 2f, Hud.getColor());
        // A translucent black layer over the HUD colour darkens the bar slightly; the picker panel
        // uses the same pair.
        Render.drawRoundedRect(context, CX, CY, 105f, 12f, 2f, new Color(0, 0, 0, 20));
        Render.drawText(context, Fonts.ICONS.get(), "F", 6f, CX + 4.5f, CY + 2.0f, new Color(-1, true));
        // Swatches are 6 px wide with a 3 px gap, the first at CX+18, so swatch i starts at
        // CX+18+9i; the custom swatch (i=5) starts at CX+63.
        Render.drawRoundedRect(context,  CX + 15 + 3, CY + 3f, 6, 6f, 2f, new Color(0xFF8187FF, true)); // Blue
        // Only the swatch whose name equals the current mode gets the ICONS1 mark, offset 1 px
        // into the swatch.
        if (set.getCurrentMode().equals("Blue")) {
            Render.drawText(context, Fonts.ICONS1.get(), "W", 3.5f, (CX + 15 + 3) + 1f, (CY + 3f) + 1f, new Color(0xFF3F3F3F, true));
        }
        Render.drawRoundedRect(context,  CX + 15 + 3 + 6f + 3, CY + 3f, 6, 6f, 2f, new Color(0xFFE89B3A, true)); // Orange
        if (set.getCurrentMode().equals("Orange")) {
            Render.drawText(context, Fonts.ICONS1.get(), "W", 3.5f, (CX + 15 + 3 + 6f + 3) + 1f, (CY + 3f) + 1f, new Color(0xFF3F3F3F, true));
        }
        Render.drawRoundedRect(context,  CX + 15 + 3 + 6f + 3 + 6f + 3, CY + 3f, 6, 6f, 2f, new Color(0xFFCBCBCB, true)); // Gray
        if (set.getCurrentMode().equals("Gray")) {
            Render.drawText(context, Fonts.ICONS1.get(), "W", 3.5f, (CX + 15 + 3 + 6f + 3 + 6f + 3) + 1f, (CY + 3f) + 1f, new Color(0xFF3F3F3F, true));
        }
        Render.drawRoundedRect(context,  CX + 15 + 3 + 6f + 3 + 6f + 3 + 6f + 3, CY + 3f, 6, 6f, 2f, new Color(0xFF5961F6, true)); // Indigo
        if (set.getCurrentMode().equals("Indigo")) {
            Render.drawText(context, Fonts.ICONS1.get(), "W", 3.5f, (CX + 15 + 3 + 6f + 3 + 6f + 3 + 6f + 3) + 1f, (CY + 3f) + 1f, new Color(0xFF3F3F3F, true));
        }
        Render.drawRoundedRect(context,  CX + 15 + 3 + 6f + 3 + 6f + 3 + 6f + 3 + 6f + 3, CY + 3f, 6, 6f, 2f, new Color(0xFFF65959, true)); // Red
        if (set.getCurrentMode().equals("Red")) {
            Render.drawText(context, Fonts.ICONS1.get(), "W", 3.5f, (CX + 15 + 3 + 6f + 3 + 6f + 3 + 6f + 3 + 6f + 3) + 1f, (CY + 3f) + 1f, new Color(0xFF3F3F3F, true));
        }
        Render.drawRoundedRect(context,  CX + 15 + 3 + 6f + 3 + 6f + 3 + 6f + 3 + 6f + 3 + 6f + 3, CY + 3f, 6, 6f, 2f, set.getCustomColor()); // Custom
        if (set.getCurrentMode().equals("Custom")) {
            Render.drawText(context, Fonts.ICONS1.get(), "W", 3.5f, (CX + 15 + 3 + 6f + 3 + 6f + 3 + 6f + 3 + 6f + 3 + 6f + 3) + 1f, (CY + 3f) + 1f, new Color(0xFF3F3F3F, true));
        }
        // RRGGBB of the colour, alpha left out; 0xFF8187FF becomes "8187FF".
        Render.drawText(context, Fonts.MEDIUM.get(), "#" + String.format("%06X", set.getColor().getRGB() & 0xFFFFFF), 6f, CX + 15 + 3 + 6f + 3 + 6f + 3 + 6f + 3 + 6f + 3 + 6f + 3 + 5f + 3 + 4.5f, CY + 2.0f, new Color(-1, true));

        float saturation_ = 0f;
        float hue = 0f;
        float brightness = 0f;
        // Each frame ModuleComponent.lerp moves customAnimation toward 1 while the picker is open
        // and toward 0 while closed; below 0.01 the whole panel, including drag handling, is
        // skipped.
        customAnimation = (float) ModuleComponent.lerp(customAnimation, custom ? 1D : 0D, 12);
        if (customAnimation > 0.01f) {
            // The clip starts 1 px left of the panel and is 107 px wide, covering the 105 px panel
            // with a pixel on each side; its height of 72*customAnimation+2 reveals the panel from
            // the top as it opens.
            ScissorUtils.push((int) Math.floor(CX - 1), (int) Math.floor(CY + 14f), (int) Math.ceil(105f + 2.0), (int) Math.ceil(72f * customAnimation + 2f));

            // Hue is taken from the cursor on every frame, but it is stored only during a hue
            // drag; a cursor at CX+4.5+48 gives 48/96 = 0.5, and positions outside the bar are
            // clamped to 0 or 1.
            hue =class_3532.method_15363((mouseX - (CX + 4.5f)) / 96f, 0f, 1f);

            Render.drawRoundedRect(context, CX, CY + 15f, 105f, 70, 3f, Hud.getColor());
            Render.drawRoundedRect(context, CX, CY + 15, 105f, 70f, 3f, new Color(0, 0, 0, 20));

            Render.drawText(context, Fonts.ICONS.get(), "F", 6f, CX + 4.5f, (CY + 15f) + 4f, new Color(255, 255, 255));
            Render.drawText(context, Fonts.MEDIUM.get(), "Color", 6, CX + (103f - Fonts.MEDIUM.get().getWidth("Color", 6)) / 2, (CY + 15f) + 4, new Color(248, 248, 248));

            // The saturation/brightness square is a four-corner gradient built from white, black,
            // black and the full-saturation, full-brightness colour of the stored hue.
            Render.drawRoundedRect(context, CX + 4.5f, CY + 28f, 96f, 45f, 3f, new QuadColorState(Color.white.getRGB(), Color.black.getRGB(), Color.black.getRGB(), Color.HSBtoRGB(set.getHue(), 1.0f, 1.0f)));
            Render.drawTexture(context, CyteLin.id("images/hue.png"), CX + 4.5f, (CY + 28) + 45f + 3f, 96f, 6f, 2f, new Color(0xFFFFFFFF));

            float originY = (CY + 28) + 45f + 3f;
            // The hue marker is 6 px wide and centred on the stored hue; hue 0.25 puts its centre
            // 24 px into the 96 px bar.
            float moveFloat = (CX + 4.5f) + (96f * set.getHue());
            Render.drawRoundedRect(context, moveFloat - 3, originY, 6f, 6f, 2f, new Color(0xFFFFFFFF));

            float sliderX = CX + 4.5f;
            float sliderY = CY + 28f;
            float sliderW = 96f;
            float sliderH = 45f;
            float radius = 1.5f;

            // Keep the 5px picker knob inside the saturation/brightness area
            float cx = class_3532.method_15363(sliderX + sliderW * set.getSaturation(), sliderX, sliderX + sliderW - 5f);
            float cy = class_3532.method_15363(sliderY + sliderH * (1f - set.getBrightness()), sliderY, sliderY + sliderH - 5f);

            Render.drawRoundedRect(context, cx, cy, 5f, 5f, radius, new Color(0xFFFFFFFF));
            Render.drawBorder(context, cx, cy, 5f, 5f,  radius, new Color(0x575757));

            // Saturation grows left to right and brightness top to bottom is inverted: a cursor on
            // the square's top edge gives brightness 1, and one 45 px lower gives 0.
            saturation_ = class_3532.method_15363((mouseX - sliderX) / sliderW, 0f, 1f);
            brightness = class_3532.method_15363(1f - ((mouseY - sliderY) / sliderH), 0f, 1f);

            // The button is polled here, not taken from events, so drags also update on frames
            // where the cursor does not move.
            boolean isMouseDown = isLeftMouseDown();
            // Drags need the picker open and the parent module expanded; if either is false or the
            // button is up, both latches are cleared so that no drag carries over.
            if (custom && isMouseDown && object.extended) {
                // Once a hue drag has begun, it continues while the cursor leaves the bar. The hit
                // area is padded 2 px around the bar.
                if (!draggingSaturationBrightness && (draggingHue || MouseUtils.isInRegion(mouseX, mouseY, CX + 4.5f - 2F, (CY + 28) + 45f + 3f - 2f, 100F, 10f))) {
                    draggingHue = true;
                    set.setHue(hue);
                    updateCustomColor();
                }
                // A saturation/brightness drag stays latched the same way. Its padded area ends
                // above the hue bar's area, so one press cannot start both drags.
                if (!draggingHue && (draggingSaturationBrightness || MouseUtils.isInRegion(mouseX, mouseY, CX + 4.5f - 4F, (CY + 28f) - 4f, 104F, 49f))) {
                    draggingSaturationBrightness = true;
                    set.setBrightness(brightness);
                    set.setSaturation(saturation_);
                    updateCustomColor();
                }
            } else {
                draggingSaturationBrightness = false;
                draggingHue = false;
            }
            ScissorUtils.pop();
        }

        // Row height is 17 + 10 + 5 + 72*customAnimation: 32 px when closed and 104 px when fully
        // open, which lets the parent list grow as the picker slides out.
        this.height = (int) ((CY - this.y) + BS + 5f + 72f * customAnimation);
    }

    /**
     * Builds the custom colour from the stored hue, saturation and brightness; HSBtoRGB returns an
     * opaque value, so hue 0, saturation 1, brightness 1 gives 0xFFFF0000.
     */
    private void updateCustomColor() {
        int rgb = Color.HSBtoRGB(set.getHue(), set.getSaturation(), set.getBrightness());
        set.setPickerColor(new Color(rgb, true));
    }

    /**
     * Reads the live state of the left button on the game window through GLFW.
     */
    private boolean isLeftMouseDown() {
        class_310 mc = class_310.method_1551();
        return GLFW.glfwGetMouseButton(mc.method_22683().method_4490(), GLFW.GLFW_MOUSE_BUTTON_LEFT) == GLFW.GLFW_PRESS;
    }


/**
 * Scrolls text that is too wide, on a 10 s loop: it holds at the start for 1 s, slides to the end
 * over 4 s, holds for 1 s and slides back over 4 s. For text 120 px wide in a 90 px box, 30 px can
 * scroll, and 3000 ms into the loop the offset is 0.5*30 = 15. Text that fits is never moved. The
 * clip is maxWidth wide and 11 px tall.
 */
private void renderScrollingText(class_332 ctx, String text, float x, float y, Color color, float maxWidth) {
        float textWidth = Fonts.MEDIUM.get().getWidth(text, 6f);

        float scrollOffset = 0f;
        if (textWidth > maxWidth) {
            float scrollableWidth = textWidth - maxWidth;
            if (scrollableWidth < 0) scrollableWidth = 0;

            float waitStart = 1000f;
            float scrollGo = 4000f;
            float waitMid = 1000f;
            float scrollBack = 4000f;
            float cycle = waitStart + scrollGo + waitMid + scrollBack;

            long time = System.currentTimeMillis();
            // The loop position comes from the wall clock modulo 10000 ms, so every caller scrolls
            // in step.
            float period = time % (long) cycle;

            if (period < waitStart) {
                scrollOffset = 0f;
            } else if (period < waitStart + scrollGo) {
                float p = (period - waitStart) / scrollGo;
                scrollOffset = p * scrollableWidth;
            } else if (period < waitStart + scrollGo + waitMid) {
                scrollOffset = scrollableWidth;
            } else {
                float p = (period - waitStart - scrollGo - waitMid) / scrollBack;
                scrollOffset = scrollableWidth * (1f - p);
            }
        }

        ScissorUtils.push((int) Math.ceil(x), (int) Math.ceil(y - 1), (int) Math.ceil(maxWidth), (int) Math.ceil(10.5));
        Render.drawText(ctx, Fonts.MEDIUM.get(), text, 6f, x - scrollOffset, y, color);
        ScissorUtils.pop();
    }

/**
 * The same scrolling loop and clip as renderScrollingText, except that width and drawing both use
 * a 6.5 font size.
 */
private void renderScrollingText1(class_332 ctx, String text, float x, float y, Color color, float maxWidth) {
        float textWidth = Fonts.MEDIUM.get().getWidth(text, 6.5f);

        float scrollOffset = 0f;
        if (textWidth > maxWidth) {
            float scrollableWidth = textWidth - maxWidth;
            if (scrollableWidth < 0) scrollableWidth = 0;

            float waitStart = 1000f;
            float scrollGo = 4000f;
            float waitMid = 1000f;
            float scrollBack = 4000f;
            float cycle = waitStart + scrollGo + waitMid + scrollBack;

            long time = System.currentTimeMillis();
            float period = time % (long) cycle;

            if (period < waitStart) {
                scrollOffset = 0f;
            } else if (period < waitStart + scrollGo) {
                float p = (period - waitStart) / scrollGo;
                scrollOffset = p * scrollableWidth;
            } else if (period < waitStart + scrollGo + waitMid) {
                scrollOffset = scrollableWidth;
            } else {
                float p = (period - waitStart - scrollGo - waitMid) / scrollBack;
                scrollOffset = scrollableWidth * (1f - p);
            }
        }

        ScissorUtils.push((int) Math.ceil(x), (int) Math.ceil(y - 1), (int) Math.ceil(maxWidth), (int) Math.ceil(10.5));
        Render.drawText(ctx, Fonts.MEDIUM.get(), text, 6.5f, x - scrollOffset, y, color);
        ScissorUtils.pop();
    }
    /**
     * Hit boxes must match where draw puts things; baseX and baseY equal draw's CX and CY.
     */
    @Override
    public void mouseClicked(double mouseX, double mouseY, int button) {
        float padding = 5f;
        float baseX = this.x + padding + 5f;
        float baseY = this.y + 12f + padding;
        float buttonSize = 10f;
        float spacing = 4f;
        float width = this.width - padding;

        if (MouseUtils.isInRegion(mouseX, mouseY, baseX + 15f + 3f, baseY + 3f, 6f, 6f) && button == 0) {
            set.setMode("Blue");
        }

        if (MouseUtils.isInRegion(mouseX, mouseY, baseX + 15f + 3f + 6f + 3f, baseY + 3f, 6f, 6f) && button == 0) {
            set.setMode("Orange");
        }

        if (MouseUtils.isInRegion(mouseX, mouseY, baseX + 15f + 3f + 6f + 3f + 6f + 3f, baseY + 3f, 6f, 6f) && button == 0) {
            set.setMode("Gray");
        }

        if (MouseUtils.isInRegion(mouseX, mouseY, baseX + 15f + 3f + 6f + 3f + 6f + 3f + 6f + 3f, baseY + 3f, 6f, 6f) && button == 0) {
            set.setMode("Indigo");
        }

        if (MouseUtils.isInRegion(mouseX, mouseY, baseX + 15f + 3f + 6f + 3f + 6f + 3f + 6f + 3f + 6f + 3f, baseY + 3f, 6f, 6f) && button == 0) {
            set.setMode("Red");
        }

        // Choosing the custom swatch writes the stored custom colour back to the setting, and the
        // preset colours stay as they are.
        if (MouseUtils.isInRegion(mouseX, mouseY, baseX + 15f + 3f + 6f + 3f + 6f + 3f + 6f + 3f + 6f + 3f + 6f + 3f, baseY + 3f, 6f, 6f) && button == 0) {
            set.setMode("Custom");
            set.setCustomColor(set.getCustomColor());
        }
        // A right click on the custom swatch opens or closes the picker without changing the mode;
        // closing it drops any live drag.
        if (MouseUtils.isInRegion(mouseX, mouseY, baseX + 15f + 3f + 6f + 3f + 6f + 3f + 6f + 3f + 6f + 3f + 6f + 3f, baseY + 3f, 6f, 6f) && button == 1) {
            custom = !custom;
            if (!custom) {
                draggingSaturationBrightness = false;
                draggingHue = false;
            }
        }
        // Clicks on the picker set values at once, before draw's polling takes over. These boxes
        // are the exact bar and square, with none of the padding draw allows, and they need custom
        // to be open but not object.extended.
        if (this.custom) {
            if ((MouseUtils.isInRegion(mouseX, mouseY, baseX + 4.5f, (baseY + 28) + 45f + 3f, 96f, 6f)) && button == 0) {
                draggingHue = true;
                set.setHue(class_3532.method_15363((float) (mouseX - (baseX + 4.5f)) / 96f, 0f, 1f));
                updateCustomColor();
            }
            if ((MouseUtils.isInRegion(mouseX, mouseY, baseX + 4.5f, baseY + 28, 96f, 45f)) && button == 0) {
                draggingSaturationBrightness = true;
                // Saturation and brightness use the same 96x45 mapping as draw; a click 24 px
                // right of the square's edge and 9 px down sets saturation 0.25 and brightness
                // 0.8.
                set.setSaturation(class_3532.method_15363((float) (mouseX - (baseX + 4.5f)) / 96f, 0f, 1f));
                set.setBrightness(class_3532.method_15363(1f - (float) (mouseY - (baseY + 28)) / 45f, 0f, 1f));
                updateCustomColor();
            }
        }
    }

    @Override
    public boolean isInteractableHovered(double mouseX, double mouseY) {
        float padding = 5f;
        float baseX = this.x + padding + 5f;
        float baseY = this.y + 12f + padding;

        // Checks the six swatches at draw's 9 px stride, then the two picker areas only while the
        // picker is open.
        for (int i = 0; i < 6; i++) {
            if (MouseUtils.isInRegion(mouseX, mouseY, baseX + 15f + 3f + (i * (6f + 3f)), baseY + 3f, 6f, 6f)) {
                return true;
            }
        }

        if (!custom) return false;
    return MouseUtils.isInRegion(mouseX, mouseY, baseX + 4.5f, (baseY + 28) + 45f + 3f, 96f, 6f) ||
               MouseUtils.isInRegion(mouseX, mouseY, baseX + 4.5f, baseY + 28, 96f, 45f);
    }
    @Override
    public void mouseReleased(int mouseX, int mouseY, int button) {
        // Releasing the left button ends either drag; other buttons leave the latches set.
        if (button == 0) {
            draggingSaturationBrightness = false;
            draggingHue = false;
        }
    }

    @Override
    public void mouseDragged(int mouseX, int mouseY, int button) {}

    @Override
    public void keyTyped(int keyCode, int scanCode, int modifiers) {}

    @Override
    public void charTyped(char codePoint, int modifiers) {}

    @Override
    public boolean isVisible() {
        // A component with no setting counts as visible.
        return setting == null || setting.isVisible();
    }

}
