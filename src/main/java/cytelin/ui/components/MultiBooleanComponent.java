/*
 * Draws a multi-select dropdown for a MultiBooleanSetting. It shows the name, an optional
 * scrolling description, and a header box with the first selected value plus a count of the rest.
 * A rotating arrow and, while expanded, one 13-high row per option sit below, with enabled options
 * highlighted. draw stores the dropdown's on-screen bounds and sets height, which the parent
 * module row sums for layout. mouseClicked reads those stored bounds, so clicks map to the layout
 * from the last drawn frame.
 */
package cytelin.ui.components;

import java.awt.Color;
import java.util.List;

import cytelin.framework.base.CustomComponent;
import cytelin.framework.msdf.Fonts;
import cytelin.framework.msdf.MsdfFont;
import cytelin.systems.language.Localization;
import cytelin.systems.modules.modules.hud.Hud;
import cytelin.systems.modules.modules.visuals.Optimization;
import cytelin.systems.render.Render;
import cytelin.systems.settings.impl.MultiBooleanSetting;
import cytelin.systems.settings.impl.MultiBooleanSettingValue;
import cytelin.utility.animations.AnimationZenith;
import cytelin.utility.ease.EasingZenith;
import cytelin.utility.game.MouseUtils;
import cytelin.utility.math.ScissorUtils;

import net.minecraft.class_332;

import org.joml.Matrix4f;

public class MultiBooleanComponent extends CustomComponent {
    private static final Color WHITE = new Color(0xFFFFFFFF);
    private static final Color DESCRIPTION = new Color(0x808580);
    private static final Color DROP_OVERLAY = new Color(0, 0, 0, 20);
    private static final int TRANSPARENT = new Color(0).getRGB();

    private final MultiBooleanSetting setting;
    private float boundsX;
    private float boundsY;
    private float boundsW;
    private float boundsH;
    private boolean expanded;
    /**
     * Eases the expand value over 200 ms with quad in-out timing toward the 0 or 1 passed to
     * update.
     */
    private final AnimationZenith expandedAnimation = new AnimationZenith(200L, 0.0F, EasingZenith.QUAD_IN_OUT);

    public MultiBooleanComponent(MultiBooleanSetting setting) {
        this.setting = setting;
        // Stores the setting in both this field and the superclass field.
        super.setting = setting;
    }

    @Override
    public void draw(class_332 context, int mouseX, int mouseY, float alpha) {
        MsdfFont font = Fonts.MEDIUM.get();
        MsdfFont smallFont = Fonts.MEDIUM.get();
        MsdfFont iconFont = Fonts.ZENITH.get();

        float contentX = x + 8F;

        // With no description the name is drawn lower, at y + 4; otherwise the name moves up and
        // the description scrolls below it in a 90-wide column.
        if("".equals(setting.getDescription())) {
            Render.drawText(Fonts.MEDIUM.get(), Localization.get(setting.getName()), 6.5f, x + 7F, y + 4F, WHITE);
        }else{
            Render.drawText(Fonts.MEDIUM.get(), Localization.get(setting.getName()), 6.5f, x + 7F, y + 2F, WHITE);
            Render.renderScrollingText(Fonts.MEDIUM.get(), 6.5f, Localization.get(setting.getDescription()), x + 7F, y + 7.75F, DESCRIPTION, 90f, TRANSPARENT);
        }


        float dropdownWidth = 115f;
        float expandProgress = Optimization.shouldUseFastClickGui()
                ? (expanded ? 1.0F : 0.0F)
                : expandedAnimation.update(expanded ? 1.0F : 0.0F);
        // Example: four options fully expanded give 13 + 4 × 13 = 65, and collapsed gives 13.
        float contentHeight = 13f + expandProgress * setting.getBooleanSettings().size() * 13f;

        float left = x + 7f;
        float top = y + 13f;

        // The HUD color is drawn first, then a faint dark overlay on top.
        Render.drawRoundedRect(left, top, dropdownWidth, contentHeight, 3f, Hud.getColor());
        Render.drawRoundedRect(left, top, dropdownWidth, contentHeight, 3f, DROP_OVERLAY);

        ScissorUtils.push(left + 6f - 2f, top + 3f - 2f, 80f, 10f);

        // No selection shows dashes; a selection of A, B and C shows "A +2".
        String selectedText = setting.getSelectedValues().isEmpty()
                ? "--------"
                : Localization.get(setting.getSelectedValues().getFirst().getName()) +
                (setting.getSelectedValues().size() > 1 ? " +" + (setting.getSelectedValues().size() - 1) : "");

        Render.drawText(smallFont, selectedText, 6f, left + 6f, top + 3f, WHITE);
        ScissorUtils.pop();

        float arrowX = left + dropdownWidth - 8f - 4f;
        float arrowY = top + 4f;
        ScissorUtils.push(x, top, width, height);
        float arrowCenterX = arrowX + iconFont.getWidth("Q", 6f) / 2f;
        float arrowCenterY = arrowY + 3f - 0.5F;
        // The arrow rotates about its own center by 180° × progress, so half-open gives 90°; the
        // pushed matrix is popped right after drawing.
        Matrix4f arrowMatrix = Render.matrixStack.pushMatrix();
        arrowMatrix.translate(arrowCenterX, arrowCenterY, 0f);
        arrowMatrix.rotateZ((float)Math.toRadians(180f * expandProgress));
        arrowMatrix.translate(-arrowCenterX, -arrowCenterY, 0f);
        Render.drawText(iconFont, "Q", 6f, arrowX, arrowY, WHITE);
        Render.matrixStack.popMatrix();
        ScissorUtils.pop();

        // Clipping to the animated height hides rows that have not yet slid into view, and the
        // stored bounds feed click and hover tests.
        ScissorUtils.push(left - 1F, top, dropdownWidth + 1f, contentHeight);
        this.boundsX = left;
        this.boundsY = top;
        this.boundsW = dropdownWidth;
        this.boundsH = contentHeight;

        if (expandProgress != 0F) {
            List<MultiBooleanSettingValue> items = setting.getBooleanSettings();
            float itemY = top + 13f;
            for (MultiBooleanSettingValue item : items) {
                // Rows starting below the current bottom are skipped; a partly shown row is still
                // drawn but clipped.
                if (itemY > top + contentHeight) {
                   break;
                }
                if(item.isEnabled()) {
                    // The enabled row that is the last option gets two corner radii of 3, matching
                    // the container's rounded bottom.
                    Render.drawRoundedRect(left + 1f, itemY, dropdownWidth - 2f, 14f, 0f, (item == items.getLast()) ? 3F : 0f, (item == items.getLast()) ? 3F : 0f, 0f, WHITE);
                    Render.drawText(smallFont, Localization.get(item.getName()), 6f, left + 6f, itemY + 3.5F - 1F, Hud.getColor());
                }else{
                    Render.drawText(smallFont, Localization.get(item.getName()), 6f, left + 6f, itemY + 3.5F - 1F, WHITE);
                }
                itemY += 13f;
            }
        }

        // Example: 30 when collapsed, and 82 with four options fully expanded.
        this.height = contentHeight + 17f;

        ScissorUtils.pop();
    }

    /**
     * Follows the same 10 s hold-scroll-hold-return cycle as the module row's version, using a
     * 6-size font.
     */
    private void renderScrollingText(String text, float x, float y, Color color, float maxWidth) {
        MsdfFont f = Fonts.MEDIUM.get();
        float size = 6.0F;
        float textWidth = f.getWidth(text, size);

        // Начальное значение смещения (по умолчанию 0)
        float offset = 0.0F;

        // Если текст шире доступной области — включаем анимацию скролла
        if (textWidth > maxWidth && !Optimization.shouldUseFastText()) {
            float overflow = textWidth - maxWidth;
            if (overflow < 0) overflow = 0;

            // Параметры анимации
            final float displayDelay = 1000.0F;   // задержка на обоих концах (мс)
            final float scrollTime = 4000.0F;     // время анимации (мс)

            float totalCycle = displayDelay + scrollTime + displayDelay + scrollTime;
            long time = System.currentTimeMillis();
            float animTime = (float) (time % (long) totalCycle);

            if (animTime < displayDelay) {
                // Задержка в начальном положении
                offset = 0.0F;
            } else if (animTime < displayDelay + scrollTime) {
                // Плавно доезжаем до конца (с линейным интерполированием — приемлемо для скролла текста)
                float p = (animTime - displayDelay) / scrollTime; // 0..1
                offset = p * overflow;
            } else if (animTime < displayDelay + scrollTime + displayDelay) {
                // Держим на конце заданное время
                offset = overflow;
            } else {
                // Возвращаемся назад плавным линейным возвратом
                float p = (animTime - displayDelay - scrollTime - displayDelay) / scrollTime; // 0..1
                offset = overflow * (1.0F - p);
            }
        }

        // Ограничиваем рендеринг текста в колонке maxWidth (с запасом по высоте)
        int sx = (int) Math.ceil(x);
        int sy = (int) Math.ceil(y - 1.0F);
        int sw = (int) Math.ceil(maxWidth);
        int sh = (int) Math.ceil(10.5F);
        ScissorUtils.push(sx, sy, sw, sh);

        // Рендерим текст, смещая по x на -offset
        Render.drawText(Fonts.MEDIUM.get(), text, 6.0F, x - offset, y, color);

        ScissorUtils.pop();
    }

    @Override
    public void mouseClicked(double mouseX, double mouseY, int mouseButton) {
        // Left or right clicks on the 13-high header flip expanded. Other clicks only matter when
        // they are left clicks on an expanded list.
        if ((mouseButton != 0 && mouseButton != 1)
                || !MouseUtils.isInRegion(mouseX, mouseY, boundsX, boundsY, boundsW, 13f)) {
            if (mouseButton == 0 && expanded) {
                List<MultiBooleanSettingValue> items = setting.getBooleanSettings();
                if (MouseUtils.isInRegion(mouseX, mouseY, boundsX, boundsY + 13f, boundsW, Math.max(0f, boundsH - 13f))) {
                    // Example: a click 17 below the first row's top gives index 1, toggling the
                    // second option.
                    int index = (int) ((mouseY - (boundsY + 13f)) / 13f);
                    // The bounds check keeps the index within the options list.
                    if (index >= 0 && index < items.size()) {
                        items.get(index).toggle();
                    }
                }
            }
        } else {
            expanded = !expanded;
        }
    }

    @Override
    public void mouseReleased(int mouseX, int mouseY, int mouseButton) {

    }

    @Override
    public boolean isInteractableHovered(double mouseX, double mouseY) {
        // The hover area covers the whole dropdown, including expanded rows, as of the last draw.
        return MouseUtils.isInRegion(mouseX, mouseY, boundsX, boundsY, boundsW, boundsH);
    }

    @Override
    public void mouseDragged(int mouseX, int mouseY, int mouseButton) {

    }

    @Override
    public void keyTyped(int keyCode, int scanCode, int modifiers) {

    }

    @Override
    public void charTyped(char typedChar, int keyCode) {

    }
}
