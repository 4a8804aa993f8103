/*
 * Draws a labeled dropdown for a mode setting whose box grows by one 13-unit row per value as it
 * opens, with a chevron that turns 180 degrees at the same rate. draw stores the box it drew in
 * boundsX through boundsH, and mouseClicked and isInteractableHovered test against those stored
 * values. Input therefore follows the last drawn frame and hits nothing before the first draw.
 * Choosing a row calls select on that value instead of writing the setting here.
 */
package cytelin.ui.components;

import java.awt.Color;
import java.util.List;

import cytelin.framework.base.CustomComponent;
import cytelin.framework.msdf.Fonts;
import cytelin.framework.msdf.MsdfFont;
import cytelin.port.render.GuiMatrices;
import cytelin.systems.language.Localization;
import cytelin.systems.modules.modules.hud.Hud;
import cytelin.systems.modules.modules.visuals.Optimization;
import cytelin.systems.render.Render;
import cytelin.systems.settings.impl.ModeSettingValue;
import cytelin.systems.settings.impl.ModeSetting;
import cytelin.utility.animations.AnimationZenith;
import cytelin.utility.ease.EasingZenith;
import cytelin.utility.math.ScissorUtils;

import net.minecraft.class_332;
import net.minecraft.class_7833;

/**
 * Dropdown for an ModeSetting mode. A right click on the box opens or closes the list, and a left
 * click on a row selects that value.
 */
public class ModeComponent extends CustomComponent {
    private static final Color WHITE = new Color(-1);
    private static final Color DROP_OVERLAY = new Color(0, 0, 0, 20);

    /**
     * This field has a narrower type than the inherited one; the constructor sets both so
     * base-class code sees the same setting.
     */
    private final ModeSetting setting;
    private float boundsX;
    private float boundsY;
    private float boundsW;
    private float boundsH;
    private boolean expanded;
    /**
     * Moves expansion from 0 to 1 over 200 ms; it is skipped when the fast click GUI option is on,
     * and expansion then jumps straight between 0 and 1.
     */
    private final AnimationZenith expandedAnimation = new AnimationZenith(200L, 0.0F, EasingZenith.QUAD_IN_OUT);

    public ModeComponent(ModeSetting setting) {
        this.setting = setting;
        super.setting = setting;
    }

    @Override
    public void draw(class_332 context, int mouseX, int mouseY, float alpha) {
        MsdfFont font = Fonts.MEDIUM.get();
        MsdfFont dropdownFont = Fonts.MEDIUM.get();
        MsdfFont chevronFont = Fonts.ZENITH.get();

        float textX = x + 8.0F;
        Render.drawText(context, font, Localization.get(setting.getName()), 7.0F, textX, y + 3 - 0.5F, WHITE);

        float dropdownWidth = 115.0F;
        float expansion = Optimization.shouldUseFastClickGui() ? (expanded ? 1.0F : 0) : expandedAnimation.update(expanded ? 1.0F : 0.0F);
        // With 4 values fully open the height is 13 + 1 * 4 * 13 = 65, the header row plus one row
        // per value; halfway open it is 39.
        float dropdownHeight = 13.0F + expansion * setting.getValues().size() * 13.0F;
        float dropdownX = x + 8.0F;
        float dropdownY = y + 12.0F;
        Render.drawRoundedRect(context, dropdownX, dropdownY, dropdownWidth, dropdownHeight, 3.0F, Hud.getColor());
        Render.drawRoundedRect(context, dropdownX, dropdownY, dropdownWidth, dropdownHeight, 3.0F, DROP_OVERLAY);

        String modeName = setting.getValue().getName();
        Render.drawText(context, dropdownFont, Localization.get(modeName), 6.0F, dropdownX + 6.0F, dropdownY + 3, WHITE);

        float chevronSize = 6.0F;
        float chevronX = dropdownX + dropdownWidth - 8.0F - (chevronSize - 2.0F);
        float chevronY = dropdownY + 4;
        // This clip uses the component height from the previous frame.
        ScissorUtils.push(x, dropdownY, width, height);
        // rotate the chevron glyph around its center as the dropdown opens
        float chevronPivotX = chevronX + chevronFont.getWidth("Q", chevronSize) / 2.0F;
        float chevronPivotY = chevronY + 3 - 0.5F;
        GuiMatrices.get(context).method_22903();
        GuiMatrices.get(context).method_46416(chevronPivotX, chevronPivotY, 0.0F);
        GuiMatrices.get(context).method_22907(class_7833.field_40718.rotationDegrees(180.0F * expansion));
        GuiMatrices.get(context).method_46416(-chevronPivotX, -chevronPivotY, 0.0F);
        Render.drawText(context, chevronFont, "Q", chevronSize, chevronX, chevronY, WHITE);
        GuiMatrices.get(context).method_22909();
        ScissorUtils.pop();

        // Options are clipped to the current box, which may be only partly open, so rows appear as
        // it grows.
        ScissorUtils.push(dropdownX - 1.0F, dropdownY, dropdownWidth + 1.0F, dropdownHeight);
        boundsX = dropdownX;
        boundsY = dropdownY;
        boundsW = dropdownWidth;
        boundsH = dropdownHeight;
        if (expansion != 0.0F) {
            List<ModeSettingValue> values = setting.getValues();
            float optionsY = dropdownY + 13.0F;
            for (ModeSettingValue value : values) {
                // Stops once the next row starts below the box, since any later row would be
                // clipped away completely.
                if (optionsY > dropdownY + dropdownHeight) break;
                if (value == setting.getValue()) {
                    // The selected row gets a white fill 14 units tall with its text in the HUD
                    // color; its bottom corners are rounded by 3 only when it is the last row, to
                    // match the box corner.
                    Render.drawRoundedRect(context, dropdownX + 1.0F, optionsY, dropdownWidth - 2.0F, 14.0F, 0.0F, value == values.getLast() ? 3.0F : 0.0F, value == values.getLast() ? 3.0F : 0.0F, 0.0F, WHITE);
                    Render.drawText(context, dropdownFont, Localization.get(value.getName()), 6.0F, dropdownX + 6.0F, optionsY + 3.5F - 1.0F, Hud.getColor());
                } else {
                    Render.drawText(context, dropdownFont, Localization.get(value.getName()), 6.0F, dropdownX + 6.0F, optionsY + 3.5F - 1.0F, WHITE);
                }
                optionsY += 13.0F;
            }
        }

        // The total height adds 16 for the label and the gap above the box; with 4 values fully
        // open it is 65 + 16 = 81.
        height = dropdownHeight + 16.0F;
        ScissorUtils.pop();
    }

    @Override
    public void mouseClicked(double mouseX, double mouseY, int button) {
        // The toggle runs before the selection check, so a right click never selects a row.
        if (button == 1 && isInBounds(mouseX, mouseY, boundsX, boundsY, boundsW, boundsH)) {
            expanded = !expanded;
        }
        if (expanded && button == 0) {
            List<ModeSettingValue> values = setting.getValues();
            float optionsY = boundsY + 13.0F;
            // Clicks count only within the height drawn in the last frame, so a partly open list
            // accepts clicks only on the rows already shown.
            float optionsHeight = Math.max(0.0F, boundsH - 13.0F);
            if (isInBounds(mouseX, mouseY, boundsX, optionsY, boundsW, optionsHeight)) {
                // The row index comes from the offset below the header: 30 units below optionsY
                // gives (int)(30 / 13) = 2. The range check rejects the inclusive bottom edge,
                // where the index equals the number of values.
                int clickedIndex = (int) ((mouseY - optionsY) / 13.0);
                if (clickedIndex >= 0 && clickedIndex < values.size()) {
                    values.get(clickedIndex).select();
                }
            }
        }
    }

    private boolean isInBounds(double mx, double my, float ex, float ey, float ew, float eh) {
        // All four edges count as inside.
        return mx >= ex && mx <= ex + ew && my >= ey && my <= ey + eh;
    }

    @Override
    public boolean isInteractableHovered(double mx, double my) {
        return isInBounds(mx, my, boundsX, boundsY, boundsW, boundsH);
    }

    /**
     * Release, drag and key input are ignored.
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
