/*
 * Draws a numeric slider for a ValueSetting. It shows the name, a scrolling description when one
 * is set, the current value in a small box at the right, and a track whose white fill eases toward
 * the value's position. A left click on the slider's padded hit area starts a drag. After that,
 * each draw polls the left button: while it is held, the mouse x is mapped back to a value, and
 * once it is released the drag ends. mouseReleased and exit also end the drag. Slider position and
 * width are derived from the width of the current value text in every method, so drawing, hit
 * testing and value mapping share one geometry.
 */
package cytelin.ui.components;

import java.awt.Color;

import cytelin.framework.base.CustomComponent;
import cytelin.framework.msdf.Fonts;
import cytelin.systems.language.Localization;
import cytelin.systems.modules.modules.hud.Hud;
import cytelin.systems.modules.modules.visuals.Optimization;
import cytelin.systems.render.Render;
import cytelin.systems.settings.impl.ValueSetting;
import cytelin.theme.Theme;
import cytelin.utility.game.MouseUtils;
import cytelin.utility.game.cursor.CursorType;
import cytelin.utility.game.cursor.CursorUtility;
import cytelin.utility.math.MathUtils;
import cytelin.utility.math.ScissorUtils;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;

import org.lwjgl.glfw.GLFW;

public class ValueComponent
extends CustomComponent {
    public ValueSetting setting;
    private static final Color WHITE = new Color(-1);
    private static final Color DESCRIPTION = new Color(12369084);
    private static final Color VALUE_BG = new Color(452984831, true);
    private static final Color SLIDER_OVERLAY = new Color(0, 0, 0, 20);
    /**
     * Fully transparent ARGB int, passed as the last argument to the description's scrolling text.
     */
    private static final int TRANSPARENT = new Color(0, true).getRGB();
    /**
     * True from a left click on the slider until the button is seen up, is released, or exit runs.
     */
    private boolean sliding = false;
    /**
     * Current fill width in pixels, eased toward target every frame.
     */
    private float animation;

    public ValueComponent(ValueSetting setting) {
        this.setting = setting;
    }

    @Override
    public void draw(class_332 context, int mouseX, int mouseY, float partialTicks) {
        // The trailing space widens the measured text, giving the value box a margin.
        String valueText = this.setting.getValue() + " ";
        float valueTextWidth = Fonts.SEMIBOLD.get().getWidth(valueText, 6.0f);
        float sX = this.getSliderX();
        float sY = this.getSliderY();
        float sWidth = this.getSliderWidth(valueTextWidth);
        // Fraction of the min..max span, with the span floored at 1.0E-4 so min == max cannot
        // divide by zero. Example: min 0, max 10, value 2.5 gives 0.25; with a track width of 80
        // the target is 20.
        float valueProgress = class_3532.method_15363((float)((this.setting.getValue() - this.setting.getMin()) / Math.max(1.0E-4f, this.setting.getMax() - this.setting.getMin())), 0.0f, 1.0f);
        float target = valueProgress * sWidth;
        if (Optimization.shouldUseFastClickGui()) {
            this.animation = target;
        } else {
            this.animation = (float)ModuleComponent.lerp(this.animation, target, 8.0);
        }
        // With no description the name is lowered to y + 4.5. Otherwise it moves up to make room
        // for a 90-wide scrolling description line.
        if (this.setting.getDescription() == "") {
            Render.drawText(Fonts.MEDIUM.get(), Localization.get(this.setting.getName()), 6.5f, this.x + 7.0f, this.y + 4.5f, WHITE);
        } else {
            Render.drawText(Fonts.MEDIUM.get(), Localization.get(this.setting.getName()), 6.5f, this.x + 7.0f, this.y + 2.0f, WHITE);
            Render.renderScrollingText(Fonts.MEDIUM.get(), 6.5f, Localization.get(this.setting.getDescription()), this.x + 7.0f, this.y + 9.25f - 1.5f, DESCRIPTION, 90.0f, TRANSPARENT);
        }
        // The value box hugs the right edge and sizes to the measured text.
        Render.drawRoundedRect(this.x + this.width - valueTextWidth - 3.0f, this.y + 11.0f + 2.5f, valueTextWidth + 4.0f, 8.0f + 2.0f, 1.0f, VALUE_BG);
        Render.drawText(context, Fonts.SEMIBOLD.get(), valueText, 6.0f, this.x + this.width - valueTextWidth - 2.0f, this.y + 14.5f, Theme.text);
        Render.drawRoundedRect(context, sX, sY, sWidth, 2.5f, 1.0f, Hud.getColor());
        Render.drawRoundedRect(context, sX, sY, sWidth, 2.5f, 1.0f, SLIDER_OVERLAY);
        Render.drawRoundedRect(context, sX, sY, this.animation, 2.5f, 1.0f, WHITE);
        // The 5×5 knob is centred horizontally on the fill's end and overhangs the 2.5-high track
        // by 1 above.
        Render.drawRoundedRect(context, sX + this.animation - 2.5f, sY - 1.0f, 5.0f, 5.0f, 1.6f, WHITE);
        if (this.isSliderHovered(mouseX, mouseY)) {
            CursorUtility.set(CursorType.HAND);
        }
        // Drag updates are driven from draw by polling the button state, because mouseDragged does
        // nothing here.
        if (this.sliding) {
            if (this.isLeftMouseDown()) {
                this.updateSliderValue(mouseX);
            } else {
                this.sliding = false;
            }
        }
        this.height = 25.0f;
    }

    private boolean isLeftMouseDown() {
        // Reads button 0 straight from GLFW, where 1 is GLFW_PRESS.
        return GLFW.glfwGetMouseButton(class_310.method_1551().method_22683().method_4490(), 0) == 1;
    }

    private void renderScrollingText(class_332 ctx, String text, float x, float y, Color color, float maxWidth) {
        float textWidth = Fonts.MEDIUM.get().getWidth(text, 6.0f);
        float animationOffset = 0.0f;
        // Text that fits, or fast text mode, keeps an offset of 0 but is still clipped below.
        if (textWidth > maxWidth && !Optimization.shouldUseFastText()) {
            float overflowDistance = textWidth - maxWidth;
            if (overflowDistance < 0.0f) {
                overflowDistance = 0.0f;
            }
            // cycle: pause, scroll forward, pause, scroll back
            float pauseDuration = 1000.0f;
            float scrollDuration = 4000.0f;
            float totalCycleTime = pauseDuration + scrollDuration + pauseDuration + scrollDuration;
            long currentTime = System.currentTimeMillis();
            // Cycle of 10000 ms. Example with a 30 px overflow: at 3000 ms the forward progress is
            // 0.5, giving offset 15; at 7000 ms the back progress is 0.25, giving offset 22.5.
            float cycleProgress = (float)(currentTime % (long)totalCycleTime);
            if (cycleProgress < pauseDuration) {
                animationOffset = 0.0f;
            } else if (cycleProgress < pauseDuration + scrollDuration) {
                float progress = (cycleProgress - pauseDuration) / scrollDuration;
                animationOffset = progress * overflowDistance;
            } else if (cycleProgress < pauseDuration + scrollDuration + pauseDuration) {
                animationOffset = overflowDistance;
            } else {
                float progress = (cycleProgress - pauseDuration - scrollDuration - pauseDuration) / scrollDuration;
                animationOffset = overflowDistance * (1.0f - progress);
            }
        }
        // Clips to maxWidth and to a 10.5-high band starting 1 above y, so the shifted text shows
        // only inside that window.
        ScissorUtils.push((int)Math.ceil(x), (int)Math.ceil(y - 1.0f), (int)Math.ceil(maxWidth), (int)Math.ceil(10.5));
        Render.drawText(ctx, Fonts.MEDIUM.get(), text, 6.0f, x - animationOffset, y, color);
        ScissorUtils.pop();
    }

    private void updateSliderValue(double mouseX) {
        if (this.sliding) {
            // Recomputes the same geometry as draw, so the mapping matches what is on screen.
            float valueTextWidth = Fonts.SEMIBOLD.get().getWidth(this.setting.getValue() + " ", 6.0f);
            float sX = this.getSliderX();
            float sWidth = this.getSliderWidth(valueTextWidth);
            float cursorPos = (float)(mouseX - (double)sX);
            cursorPos = class_3532.method_15363((float)cursorPos, (float)0.0f, (float)sWidth);
            // Example: sWidth 80, cursor 20 past sX, min 0, max 10 gives 2.5.
            float value = cursorPos / sWidth * (this.setting.getMax() - this.setting.getMin()) + this.setting.getMin();
            value = class_3532.method_15363((float)value, (float)this.setting.getMin(), (float)this.setting.getMax());
            // Integer settings round with Math.round, so 2.5 becomes 3. Other settings round to a
            // 0.1 step through MathUtils.round.
            value = this.setting.isInteger() ? (float)Math.round(value) : (float)MathUtils.round(value, 0.1f);
            this.setting.setValue(value);
        }
    }

    private float getSliderX() {
        return this.x + 7.0f;
    }

    private float getSliderY() {
        return this.y + 18.0f;
    }

    private float getSliderWidth(float valueTextWidth) {
        // The track never shrinks below 24, even when the value text is wide.
        return Math.max(24.0f, this.width - 14.0f - valueTextWidth - 5.0f);
    }

    private boolean isSliderHovered(double mouseX, double mouseY) {
        float valueTextWidth = Fonts.SEMIBOLD.get().getWidth(this.setting.getValue() + " ", 6.0f);
        // The hit box pads the track by 3 on each side and spans from 5 above to 7.5 below its
        // top, which is far taller than the 2.5-high track.
        return MouseUtils.isInRegion(mouseX, mouseY, this.getSliderX() - 3.0f, this.getSliderY() - 5.0f, this.getSliderWidth(valueTextWidth) + 6.0f, 12.5f);
    }

    @Override
    public void mouseClicked(double mouseX, double mouseY, int button) {
        if (button == 0 && this.isSliderHovered(mouseX, mouseY)) {
            this.sliding = true;
            // Updates at once, so a click jumps the value to the cursor without waiting for the
            // next draw.
            this.updateSliderValue(mouseX);
        }
    }

    @Override
    public void exit() {
        super.exit();
        // Clears the drag on exit, so it cannot resume when the component is shown again.
        this.sliding = false;
    }

    @Override
    public void mouseReleased(int mouseX, int mouseY, int button) {
        if (button == 0) {
            this.sliding = false;
        }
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

    public boolean isHovered(int mouseX, int mouseY) {
        return this.isSliderHovered(mouseX, mouseY);
    }

    @Override
    public boolean isInteractableHovered(double mouseX, double mouseY) {
        return this.isSliderHovered(mouseX, mouseY);
    }

    @Override
    public boolean isVisible() {
        // A null setting counts as visible.
        return this.setting == null || this.setting.isVisible();
    }
}
