/*
 * Draws a cape-setting panel: a tinted preview card with an entity rendered inside, then a
 * labelled dropdown listing every PreviewCapeSetting value with its cape icon. Each frame, draw
 * recomputes the dropdown rectangle and the rectangle of each visible option, and stores them in
 * bounds and modeSettingOptionBounds. mouseClicked and isInteractableHovered hit-test against
 * those stored rectangles, so they reflect the most recent draw. A right click on the dropdown
 * toggles expanded, and a left click on an option while expanded calls select on it.
 */
package cytelin.ui.components;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cytelin.CyteLin;
import cytelin.framework.base.CustomComponent;
import cytelin.framework.msdf.Fonts;
import cytelin.framework.msdf.MsdfFont;
import cytelin.port.render.GuiMatrices;
import cytelin.systems.language.Localization;
import cytelin.systems.modules.modules.hud.Hud;
import cytelin.systems.modules.modules.visuals.Optimization;
import cytelin.systems.render.Render;
import cytelin.systems.render.other.Rect;
import cytelin.systems.settings.impl.PreviewCapeSetting;
import cytelin.systems.settings.impl.PreviewCapeSettingValue;
import cytelin.utility.animations.AnimationZenith;
import cytelin.utility.ease.EasingZenith;
import cytelin.utility.math.ScissorUtils;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_490;
import net.minecraft.class_746;
import net.minecraft.class_7833;

import org.joml.Quaternionf;

public class PreviewCapeComponent extends CustomComponent {
    /**
     * Option rectangles keyed by value, written during expanded draws. No shown code removes
     * entries, so after collapsing they keep their last positions. Both hit tests therefore
     * consult them only while expanded is true.
     */
    private final Map<PreviewCapeSettingValue, Rect> modeSettingOptionBounds = new HashMap<PreviewCapeSettingValue, Rect>();
    private final PreviewCapeSetting setting;
    /**
     * Whole dropdown rectangle, open part included. It is null until the first draw, which is why
     * both hit tests check it first.
     */
    private Rect bounds;
    private boolean expanded;
    /**
     * Eased toward 1 or 0 every frame to give expandedProgress. It starts at 0, so the dropdown
     * first appears closed.
     */
    private final AnimationZenith expandedAnimation = new AnimationZenith(200L, 0.0f, EasingZenith.QUAD_IN_OUT);

    public PreviewCapeComponent(PreviewCapeSetting setting) {
        this.setting = setting;
        // Sets the inherited field as well as this class's own, so base-class code sees the same
        // setting.
        super.setting = setting;
    }

    @Override
    public void draw(class_332 guiGraphics, int mouseX, int mouseY, float tickDelta) {
        MsdfFont semiFont = Fonts.MEDIUM.get();
        MsdfFont optionFont = Fonts.MEDIUM.get();
        MsdfFont iconFont = Fonts.ZENITH.get();
        float inset = 8.0f;
        Render.drawText(guiGraphics, semiFont, Localization.get("Пример плаща"), 7.0f, this.x + inset, this.y, new Color(-1));
        float baseY = this.y + 3.0f;
        // The card is filled with the HUD colour, then the same shape is drawn again with 20-alpha
        // black to darken it slightly.
        Render.drawRoundedRect(this.x + inset, baseY + 8.0f, 110.0f, 44.0f, 4.0f, Hud.getColor());
        Render.drawRoundedRect(this.x + inset, baseY + 8.0f, 110.0f, 44.0f, 4.0f, new Color(0, 0, 0, 20));
        CyteLin.id("images/capes/" + setting.get().replace(" ", "_").toLowerCase() + ".png");
        class_746 capePreviewEntity = class_310.method_1551().field_1724;
        // The anchor is the card's horizontal middle (card starts at x + 8 and is 110 wide) and 23
        // below its top, roughly its vertical middle.
        float previewX = this.x + inset + 55;
        float previewY = baseY + 8.0f + 23.0f;
        new Quaternionf().rotateZ((float) Math.PI).rotateY((float) Math.toRadians(180.0));
        // The card is still drawn when this preview is skipped, either because there is no entity
        // or because fast click GUI mode is on.
        if (capePreviewEntity != null && !Optimization.shouldUseFastClickGui()) {
            class_490.method_2486(
                    guiGraphics,
                    (int) previewX - 24,
                    (int) previewY - 48,
                    (int) previewX + 24,
                    (int) previewY,
                    24,
                    0.0f,
                    previewX,
                    previewY,
                    capePreviewEntity
            );
        }
        // baseY restarts at y + 2.5 and moves down 57 past the card, putting the label at y +
        // 59.5.
        baseY = this.y + 3.0f - 0.5f;
        baseY += 40.0f + 9.0f + 8.0f;
        Render.drawText(guiGraphics, semiFont, Localization.get(setting.getName()), 7.0f, this.x + inset, baseY, new Color(-1));
        float dropdownLeft = this.x + inset;
        // This works out to y + 69 and is computed apart from baseY, so the label sits 9.5 above
        // the dropdown.
        float dropdownTop = this.y + 12.0f + 40.0f + 9.0f + 8.0f;
        float dropdownWidth = 115.0f;
        float optionHeight = 13.0f;
        // Fast mode jumps straight to 0 or 1, while normal mode eases, so the arrow and the list
        // snap open or closed.
        float expandedProgress = Optimization.shouldUseFastClickGui() ? (this.expanded ? 1.0f : 0.0f) : this.expandedAnimation.update(this.expanded ? 1.0f : 0.0f);
        // Worked example with 4 values: fully open gives 13 + 4 * 13 = 65, and half open gives 13
        // + 0.5 * 52 = 39.
        float triggerHeight = optionHeight + expandedProgress * (float) setting.getValues().size() * optionHeight;
        Render.drawRoundedRect(guiGraphics, dropdownLeft, dropdownTop, dropdownWidth, triggerHeight, 3.0f, Hud.getColor());
        String currentLabel = setting.getValue().getName();
        Render.drawText(guiGraphics, optionFont, Localization.get(currentLabel), 6.0f, dropdownLeft + 6.0f + 10.0f, dropdownTop + 3.0f, new Color(-1));
        Render.drawTexture(guiGraphics, CyteLin.id("images/capes/" + setting.get().replace(" ", "_").toLowerCase() + ".png"), dropdownLeft + 5.0f, dropdownTop + 3.0f, 10.0f, 10.0f, 0.0f, new Color(-1));
        float arrowX = dropdownLeft + dropdownWidth - 8.0f - 4.0f;
        float arrowY = dropdownTop + 4.0f;
        // Clips the arrow to the component area, starting at the dropdown top.
        ScissorUtils.push(this.x, dropdownTop, this.width, this.height);
        float arrowCenterX = arrowX + iconFont.getWidth("Q", 6.0f) / 2.0f;
        float arrowCenterY = arrowY + 3.0f - 0.5f;
        GuiMatrices.get(guiGraphics).method_22903();
        GuiMatrices.get(guiGraphics).method_46416(arrowCenterX, arrowCenterY, 0.0f);
        // The rotation is placed between moves to the arrow centre and back, so it turns the arrow
        // in place: 0° when closed, 180° when open.
        GuiMatrices.get(guiGraphics).method_22907(class_7833.field_40718.rotationDegrees(180.0f * expandedProgress));
        GuiMatrices.get(guiGraphics).method_46416(-arrowCenterX, -arrowCenterY, 0.0f);
        Render.drawText(guiGraphics, iconFont, "Q", 6.0f, arrowX, arrowY, new Color(-1));
        GuiMatrices.get(guiGraphics).method_22909();
        ScissorUtils.pop();
        // Clips the option rows to the current animated height, so rows past it stay hidden while
        // the list opens or closes.
        ScissorUtils.push(dropdownLeft - 1.0f, dropdownTop, dropdownWidth + 1.0f, triggerHeight);
        this.bounds = new Rect(dropdownLeft, dropdownTop, dropdownWidth, triggerHeight);
        // While fully closed, no rows are drawn and no option rectangles are updated.
        if (expandedProgress != 0.0f) {
            List<PreviewCapeSettingValue> rendererValues = setting.getValues();
            Color optionMouseHoveredBackground = new Color(872415231, true);
            Color optionBackground = new Color(145, 145, 145, 8);
            // Rows start below the trigger row and are spaced 13 apart.
            float offsetY = dropdownTop + optionHeight;
            for (PreviewCapeSettingValue option : rendererValues) {
                Rect optionBounds = new Rect(dropdownLeft, offsetY, dropdownWidth, optionHeight);
                // Stops only at a row whose top is past the animated bottom. With 4 values at
                // progress 0.5, triggerHeight is 39: tops at 13, 26 and 39 are drawn and recorded,
                // even though the third is fully clipped, and the fourth breaks.
                if (offsetY > dropdownTop + triggerHeight) break;
                if (option == setting.getValue()) {
                    // The selected row gets a white background, with nonzero radius on two corners
                    // only when it is the last row, so it fits the dropdown's rounded end. Its
                    // text uses the HUD colour.
                    Render.drawRoundedRect(guiGraphics, dropdownLeft + 1.0f, offsetY, dropdownWidth - 2.0f, optionHeight + 1.0f, 0.0f, (option == rendererValues.getLast() ? 3.0f : 0.0f), (option == rendererValues.getLast() ? 3.0f : 0.0f), 0.0f, new Color(-1));
                    Render.drawText(guiGraphics, optionFont, Localization.get(option.getName()), 6.0f, dropdownLeft + 6.0f + 10.0f, offsetY + 3.5f - 1.0f, Hud.getColor());
                    Render.drawTexture(guiGraphics, CyteLin.id("images/capes/" + option.getName().replace(" ", "_").toLowerCase() + ".png"), dropdownLeft + 5.0f, offsetY + 3.5f - 1.0f, 10.0f, 10.0f, 0.0f, new Color(-1));
                } else {
                    Render.drawText(guiGraphics, optionFont, Localization.get(option.getName()), 6.0f, dropdownLeft + 6.0f + 10.0f, offsetY + 3.5f - 1.0f, new Color(-1));
                    Render.drawTexture(guiGraphics, CyteLin.id("images/capes/" + option.getName().replace(" ", "_").toLowerCase() + ".png"), dropdownLeft + 5.0f, offsetY + 3.5f - 1.0f, 10.0f, 10.0f, 0.0f, new Color(-1));
                }
                // Recorded every time the row is reached, so the rectangle follows the animation.
                this.modeSettingOptionBounds.put(option, optionBounds);
                offsetY += optionHeight;
            }
        }
        // Adds a fixed 70 for the card and label area, so the reported height grows with the open
        // list.
        this.height = triggerHeight + 16.0f + 36.0f + 10.0f + 8.0f;
        ScissorUtils.pop();
    }

    @Override
    public void mouseClicked(double mouseX, double mouseY, int button) {
        // GLFW button 1 (right) toggles the list, but only over the stored dropdown rectangle.
        if (this.bounds != null && button == 1 && this.bounds.contains(mouseX, mouseY)) {
            this.expanded = !this.expanded;
        }
        // Checked after the toggle, with button 0 (left). Every stored rectangle containing the
        // point has its value selected.
        if (this.expanded && button == 0) {
            for (Map.Entry<PreviewCapeSettingValue, Rect> entry : this.modeSettingOptionBounds.entrySet()) {
                if (!entry.getValue().contains(mouseX, mouseY)) continue;
                entry.getKey().select();
            }
        }
    }

    @Override
    public void mouseReleased(int mouseX, int mouseY, int button) {
    }

    @Override
    public boolean isInteractableHovered(double mouseX, double mouseY) {
        // Over the dropdown counts as hovered, and while expanded any stored option rectangle
        // counts as well.
        if (bounds != null && bounds.contains(mouseX, mouseY)) {
            return true;
        }
        if (expanded) {
            for (Rect optionRect : modeSettingOptionBounds.values()) {
                if (optionRect.contains(mouseX, mouseY)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void mouseDragged(int mouseX, int mouseY, int button) {
    }

    @Override
    public void keyTyped(int keyCode, int scanCode, int modifiers) {
    }

    @Override
    public void charTyped(char chr, int modifiers) {
    }
}
