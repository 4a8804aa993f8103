/*
 * Draws one macro as a row of the macros screen: a rounded card with the item icon, the name, a
 * faded description and a key-binding chip on the right. When the row is extended, the macro's
 * setting widgets are stacked below it. Each draw eases the hover highlight and the animation
 * height toward their targets with a frame-rate-scaled lerp, recomputes the vertical offsets of
 * visible settings, and then draws those settings. Clicking the chip starts binding mode, in which
 * the next key or an extra mouse button becomes the bind, and Delete, Escape or Backspace clear
 * it.
 */
package cytelin.ui.macros.components;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import cytelin.CyteLin;
import cytelin.framework.base.CustomComponent;
import cytelin.framework.msdf.Fonts;
import cytelin.systems.render.Render;
import cytelin.systems.settings.Setting;
import cytelin.systems.settings.impl.BooleanSetting;
import cytelin.systems.settings.impl.ModeSetting;
import cytelin.systems.settings.impl.MultiBooleanSetting;
import cytelin.systems.settings.impl.PreviewCapeSetting;
import cytelin.systems.settings.impl.ValueSetting;
import cytelin.ui.components.BooleanComponent;
import cytelin.ui.components.ModeComponent;
import cytelin.ui.components.MultiBooleanComponent;
import cytelin.ui.components.PreviewCapeComponent;
import cytelin.ui.components.ValueComponent;
import cytelin.ui.macros.api.BaseMacro;
import cytelin.utility.game.MouseUtils;
import cytelin.utility.game.TextUtility;
import cytelin.utility.game.cursor.CursorType;
import cytelin.utility.game.cursor.CursorUtility;
import cytelin.utility.math.MathUtils;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;

import org.lwjgl.glfw.GLFW;

public class RenderComponent extends CustomComponent {
    /**
     * Holds one widget per recognised setting, in the order of the settings list; index i here
     * matches index i in parameterOffsets.
     */
    public final List<CustomComponent> parameters = new ArrayList<>();
    public final BaseMacro module;
    public boolean binding;
    public boolean extended = false;
    public float animation = 37;
    /**
     * Rebuilt on every draw, with one entry per parameter, so renderParameters can look offsets up
     * by index.
     */
    private final List<Float> parameterOffsets = new ArrayList<>();
    /**
     * Hover blend between 0 and 1 that drives the card's background colour.
     */
    private float enableAnim = 0;

    public RenderComponent(BaseMacro module, List<Setting> settings) {
        this.module = module;
        this.height = 37;
        // A setting that matches none of the five types gets no widget. Each check is separate, so
        // a setting that is an instance of more than one type gets one widget per match.
        settings.forEach(setting -> {
            if (setting instanceof ValueSetting) {
                parameters.add(new ValueComponent((ValueSetting) setting));
            }
            if (setting instanceof BooleanSetting) {
                parameters.add(new BooleanComponent((BooleanSetting) setting));
            }
            if (setting instanceof MultiBooleanSetting) {
                parameters.add(new MultiBooleanComponent((MultiBooleanSetting) setting));
            }
            if (setting instanceof ModeSetting) {
                parameters.add(new ModeComponent((ModeSetting) setting));
            }
            if (setting instanceof PreviewCapeSetting) {
                parameters.add(new PreviewCapeComponent((PreviewCapeSetting) setting));
            }
        });
    }

    @Override
    public void draw(class_332 context, int mouseX, int mouseY, float alpha) {
        // Example: extended with two visible settings of height 20 gives 48 + 40 = 88. When
        // collapsed, getExpandedHeight returns 0, so the target is 48.
        float targetHeight = !parameters.isEmpty() ? 48 + getExpandedHeight() : 42;
        // With speed 10 at 60 fps the factor is 10/60, about 0.17, so each frame closes about a
        // sixth of the remaining gap.
        animation = (float) lerp(animation, targetHeight, 10);

        updateAnimations(mouseX, mouseY);
        renderModule(context, mouseX, mouseY, alpha);

        if (!parameters.isEmpty()) {
            // Рассчитываем смещения для параметров
            parameterOffsets.clear();
            // The first visible setting sits 27 below the row top, and each further visible one
            // adds the height of the one before it.
            float offset = 27;

            for (CustomComponent param : parameters) {
                if (param.isVisible()) {
                    parameterOffsets.add(offset);
                    offset += param.height;
                } else {
                    // Hidden settings still get an entry so that indexes stay aligned with
                    // parameters.
                    parameterOffsets.add(0f);
                }
            }

            if (extended) {
                renderParameters(context, mouseX, mouseY, alpha);
            }
        }

        if (isSettingInteractableHovered(mouseX, mouseY)) CursorUtility.set(CursorType.HAND);

        // Height is left at 24 after every draw, so from the second frame on, the card and the
        // hover test use 24, and animation is not applied to height here.
        this.height = 24;
    }

    private void updateAnimations(int mouseX, int mouseY) {
        // The target is 1 when the mouse is over the card but not over the key chip. The chip
        // rectangle is computed the same way as in renderModule and mouseClicked: the right edge
        // minus 6, minus 12, minus the key text width at size 6.
        float hoverTarget = (MathUtils.isHover(mouseX, mouseY, x, y, width, height) &&
                !MouseUtils.isInRegion(mouseX, mouseY, x + width - 6 - 12 - Fonts.MEDIUM.get().getWidth(getKeyName(module.getKey()), 6), y + 6,
                        12 + Fonts.MEDIUM.get().getWidth(getKeyName(module.getKey()), 6), 12)) ? 1 : 0;
        enableAnim = (float) lerp(enableAnim, hoverTarget, 8);
    }

    private void renderModule(class_332 context, int mouseX, int mouseY, float alpha) {
        // Основной фон модуля
        Render.drawRoundedRect(context, x, y, width, height, 6f, lerpColor(new Color(255, 255, 255, 5), new Color(255, 255, 255, 10), enableAnim));

        // Иконка модуля
        Render.drawRoundedRect(context, x + 6, y + 6, 12, 12, 3f, new Color(255, 255, 255, 5));
        // Names containing this text draw a texture at 16x16 from x + 4 instead of the item stack.
        if (module.getName().contains("Эндер-Ловушка")) {
            Render.drawTexture(context, CyteLin.id("images/customitems/rw_ender_trap.png"), x + 4, y + 4, 16, 16, 0, new Color(-1));
        } else {
            // A scale of 0.6 draws the stack at about 9.6 px, inside the 12 px icon box offset by
            // 1.
            Render.defaultDrawStack(context, module.getItem().method_7854(), x + 6 + 1, y + 6 + 1, false, false, .6f);
        }
        // Название
        Render.drawText(Fonts.MEDIUM.get(), module.getName(), 7,
                x + 6 + 12 + 3.5f, y + 6 + 1, new Color(-1));

        // Описание
        Render.drawText(Fonts.MEDIUM.get(), module.getDescription(), 7,
                x + 6 + 12 + 3.5f + Fonts.MEDIUM.get().getWidth(module.getName(), 7) + 5.5f,
                y + 6 + 1, new Color(255, 255, 255, 38));

        // The chip is 12 wide plus the key name's width, and it is right-aligned 6 px from the
        // card edge. Its text starts 5.5 px inside it.
        Render.drawRoundedRect(context, x + width - 6 - 12 - Fonts.MEDIUM.get().getWidth(getKeyName(module.getKey()), 6), y + 6,
                12 + Fonts.MEDIUM.get().getWidth(getKeyName(module.getKey()), 6), 12, 3f, new Color(255, 255, 255, 5));

        Render.drawText(Fonts.MEDIUM.get(), getKeyName(module.getKey()), 6,
                x + width - 6 - 12 - Fonts.MEDIUM.get().getWidth(getKeyName(module.getKey()), 6) + 5.5f,
                y + 6 + 2, new Color(255, 255, 255, 175));

    }

    private void renderParameters(class_332 context, int mouseX, int mouseY, float alpha) {
        for (int i = 0; i < parameters.size(); i++) {
            CustomComponent param = parameters.get(i);

            if (param.isVisible()) {
                // Используем pre-calculated смещение
                param.x = x - 10;
                // With the first offset of 27, the first visible setting lands at y + 27 - 6 - 3.5
                // = y + 17.5. It is shifted 10 px left and drawn 10 px narrower than the row.
                param.y = y - 6 + parameterOffsets.get(i) - 3.5f;
                param.width = width - 10;
                param.draw(context, mouseX, mouseY, alpha);
            }
        }
    }

    public String getKeyName(int key) {
        String keyName = "";
        // While binding, the chip shows "..." instead of the key name, so its width and click
        // region change to match.
        if (binding) keyName = "...";
        else keyName = TextUtility.getKeyName(key);
        return keyName;
    }

    @Override
    public void mouseClicked(double mouseX, double mouseY, int mouseButton) {
        // A left click on the chip starts binding. That same click is button 0, so the check below
        // does not consume it.
        if (MouseUtils.isInRegion(mouseX, mouseY, x + width - 6 - 12 - Fonts.MEDIUM.get().getWidth(getKeyName(module.getKey()), 6), y + 6,
                12 + Fonts.MEDIUM.get().getWidth(getKeyName(module.getKey()), 6), 12) && mouseButton == GLFW.GLFW_MOUSE_BUTTON_LEFT) binding = true;

        // Any button numbered 2 or higher is stored as the key, in the same field used for
        // keyboard codes. Left and right clicks, 0 and 1, leave binding mode on.
        if (binding && (mouseButton > 1 || mouseButton == 3 || mouseButton == 4)) {
            module.setKey(mouseButton);
            binding = false;
        }
    }

    @Override
    public void mouseReleased(int mouseX, int mouseY, int mouseButton) {

    }

    @Override
    public void mouseDragged(int mouseX, int mouseY, int mouseButton) {

    }

    @Override
    public void keyTyped(int keyCode, int scanCode, int modifiers) {
        // Keys reach the setting widgets only when extended, and before bind handling, so a key
        // pressed while binding also reaches open settings.
        if (extended) parameters.forEach(p -> p.keyTyped(keyCode, scanCode, modifiers));
        if (binding) {
            // Enter ends binding but keeps the old bind.
            if (keyCode == GLFW.GLFW_KEY_DELETE || keyCode == GLFW.GLFW_KEY_ESCAPE || keyCode == GLFW.GLFW_KEY_BACKSPACE)
                module.setKey(-1);
            else if (keyCode != GLFW.GLFW_KEY_ENTER)
                module.setKey(keyCode);

            binding = false;
        }
    }

    @Override
    public void charTyped(char typedChar, int keyCode) {

    }

    /**
     * Returns 0 whenever the row is collapsed, whatever the settings are.
     */
    public float getExpandedHeight() {
        float total = 0;
        for (CustomComponent parameter : parameters) {
            if (extended) {
                if (parameter.isVisible()) total += parameter.height;
            }
        }
        return total;
    }

    @Override
    public boolean isInteractableHovered(double mouseX, double mouseY) {
        return isSettingInteractableHovered(mouseX, mouseY);
    }

    /**
     * Always false when collapsed; hidden settings are skipped.
     */
    private boolean isSettingInteractableHovered(double mouseX, double mouseY) {
        if (extended) {
            for (CustomComponent param : parameters) {
                if (param.isVisible()) if (param.isInteractableHovered(mouseX, mouseY)) return true;
            }
        }
        return false;
    }

    /**
     * Zero or negative keys, including -1 for unbound, show "n/a"; other key names are
     * lower-cased.
     */
    public static String getBindName(int key) {
        return key <= 0 ? "n/a" : TextUtility.getKeyName(key).toLowerCase();
    }

    public static double deltaTime() {
        final int fps = class_310.method_1551().method_47599();
        // Seconds per frame, capped at 1. When fps reads 0 it returns 1, so any lerp speed of 1 or
        // more jumps straight to the target.
        return fps > 0 ? Math.min(1.0 / fps, 1.0) : 1.0;
    }

    public static double lerp(double start, double end, double speed) {
        // The factor is clamped to the range 0 to 1, so a value never overshoots its target,
        // however low the frame rate.
        double factor = class_3532.method_15350(speed * deltaTime(), 0.0, 1.0);
        return start + (end - start) * factor;
    }

    public static Color lerpColor(Color color1, Color color2, float progress) {
        // Progress is clamped to 0 to 1 before each channel is interpolated and truncated to an
        // int. For example, a blend of 0.5 between alphas 5 and 10 gives 7.5, stored as 7.
        progress = class_3532.method_15363(progress, 0f, 1f);
        int r = (int) class_3532.method_48781(progress, color1.getRed(), color2.getRed());
        int g = (int) class_3532.method_48781(progress, color1.getGreen(), color2.getGreen());
        int b = (int) class_3532.method_48781(progress, color1.getBlue(), color2.getBlue());
        int a = (int) class_3532.method_48781(progress, color1.getAlpha(), color2.getAlpha());
        return new Color(r, g, b, a);
    }
}
