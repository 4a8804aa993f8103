/*
 * Draws a checkbox row for a boolean setting and flips the setting when the checkbox is
 * left-clicked. The row is 18 units high, with the box at its right edge. The name scrolls back
 * and forth when it is wider than the space left of the box. A description line is added only when
 * the setting has one. The click and hover checks test the same region around the box.
 */
package cytelin.ui.components;

import java.awt.Color;

import cytelin.framework.base.CustomComponent;
import cytelin.framework.msdf.Fonts;
import cytelin.support.EaseOutQuad;
import cytelin.systems.language.Localization;
import cytelin.systems.modules.modules.hud.Hud;
import cytelin.systems.modules.modules.visuals.Optimization;
import cytelin.systems.render.Render;
import cytelin.systems.settings.impl.BooleanSetting;
import cytelin.utility.animations.Animation;
import cytelin.utility.animations.Direction;
import cytelin.utility.game.MouseUtils;
import cytelin.utility.math.ScissorUtils;

import net.minecraft.class_332;

public class BooleanComponent extends CustomComponent {

    private static final Color WHITE = new Color(-1);
    private static final Color CHECK_OVERLAY = new Color(0, 0, 0, 20);
    private static final Color DESCRIPTION = new Color(0xBCBCBC);
    private static final int TRANSPARENT = new Color(0, true).getRGB();
    public final BooleanSetting setting;
    private final Animation animation = new EaseOutQuad(300, 1);

    public BooleanComponent(BooleanSetting setting) {
        this.setting = setting;
    }

    @Override
    public void draw(class_332 context, int mouseX, int mouseY, float alpha) {
        super.draw(context, mouseX, mouseY, alpha);
        height = 18;
        animation.setDirection(setting.isValue() ? Direction.FORWARDS : Direction.BACKWARDS);
        float checkX = x + width - 12f;
        // The box is white when on and takes the HUD color when off, with a faint dark layer drawn
        // over it; the glyph inside uses the opposite color.
        Render.drawRoundedRect(checkX, y + 3f + 1, 10, 10, 3, setting.isValue() ? WHITE : Hud.getColor());
        Render.drawRoundedRect(checkX, y + 3f + 1, 10, 10, 3, CHECK_OVERLAY);
        Render.drawText(Fonts.ICONS1.get(), setting.isValue() ? "W" : "X", 4.75f, checkX + 2.125f, y + 5.125f + 1, setting.isValue() ? Hud.getColor() : WHITE);
        String nameText = Localization.get(setting.getName());
        String description = setting.getDescription();
        // The raw description is tested before localization; when there is none, the name moves
        // down to sit in the middle of the row.
        if("".equals(description))
        {
            this.renderScrollingText(nameText, this.x + 7f, this.y + 5, WHITE, width - 18F);
        }
        else
        {
            this.renderScrollingText(nameText, this.x + 7f, this.y + 2, WHITE, width - 18F);
            Render.renderScrollingText(Fonts.MEDIUM.get(), 6.5f, Localization.get(description), x + 7f, y + 7.75f, DESCRIPTION, 85f, TRANSPARENT);
        }


    }
    /**
     * Draws text clipped to maxWidth, and scrolls it when it does not fit unless fast text mode is
     * on.
     */
    private void renderScrollingText(String text, float x, float y, Color color, float maxWidth) {
        float textWidth = Fonts.MEDIUM.get().getWidth(text, 6.5F);
        float offset = 0f;
        if (textWidth > maxWidth && !Optimization.shouldUseFastText()) {
            float overflow = textWidth - maxWidth;
            if (overflow < 0.0F) {
                overflow = 0.0F;
            }

            float holdTime = 1000.0F;
            float scrollTime = 4000.0F;
            // One 10-second cycle: hold 1 s at the start, scroll 4 s to the end, hold 1 s, then
            // scroll 4 s back. With 20 units of overflow, a phase of 3000 ms gives progress 0.5
            // and an offset of 10.
            float cycle = holdTime + scrollTime + holdTime + scrollTime;
            long now = System.currentTimeMillis();
            // Uses wall-clock time, so every scrolling row moves in step.
            float phase = (float)(now % (long)cycle);
            if (phase < holdTime) {
                offset = 0.0F;
            } else if (phase < holdTime + scrollTime) {
                float progress = (phase - holdTime) / scrollTime;
                offset = progress * overflow;
            } else if (phase < holdTime + scrollTime + holdTime) {
                offset = overflow;
            } else {
                float progress = (phase - holdTime - scrollTime - holdTime) / scrollTime;
                offset = overflow * (1.0F - progress);
            }
        }

        // Clips to the given width and to an 11-unit band that starts one unit above the text, so
        // shifted text outside the box is hidden; push and pop must stay paired.
        ScissorUtils.push(
                (int)Math.ceil((double)x),
                (int)Math.ceil(y - 1.0F),
                (int)Math.ceil((double)maxWidth),
                (int)Math.ceil(10.5)
        );
        Render.drawText(Fonts.MEDIUM.get(), text, 6.5f, x - offset, y, color);
        ScissorUtils.pop();
    }
    @Override
    public void mouseClicked(double mouseX, double mouseY, int mouseButton) {
        if (mouseButton == 0) {
            float checkX = x + width - 12;
            if (MouseUtils.isInRegion(mouseX, mouseY, checkX, y + 3, 10, 10)) {
                // Toggles on left click only.
                setting.setValue(!setting.isValue());
            }
        }
    }

    @Override
    public void mouseReleased(int mouseX, int mouseY, int mouseButton) {
        // не нужно
    }

    @Override
    public boolean isInteractableHovered(double mouseX, double mouseY) {
        float checkX = x + width - 12;
        return MouseUtils.isInRegion(mouseX, mouseY, checkX, y + 3, 10, 10);
    }

    @Override
    public void mouseDragged(int mouseX, int mouseY, int mouseButton) {
        // не нужно
    }

    @Override
    public void keyTyped(int keyCode, int scanCode, int modifiers) {
        // не нужно
    }

    @Override
    public void charTyped(char typedChar, int keyCode) {
        // не нужно
    }

    @Override
    public boolean isVisible() {
        // A missing setting counts as visible.
        return setting == null || (setting.isVisible());
    }

}
