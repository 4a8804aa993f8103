/*
 * Draws one card of the cosmetics menu for a BaseCape. The card has a hover-tinted rounded
 * background, a centred preview texture, and a bottom button strip whose label and shade follow
 * module.isEnable(); a left click on that strip toggles the cosmetic. The constructor turns each
 * supported Setting into a child component. draw rebuilds the children's stacked offsets every
 * frame, but it lays out and draws them only while extended is true, and the cursor and key
 * handlers reach children under the same condition. The static lerp and lerpColor helpers scale
 * each easing step by the current frame time.
 */
package cytelin.ui.cosmetic.components;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import cytelin.CyteLin;
import cytelin.framework.base.CustomComponent;
import cytelin.framework.msdf.Fonts;
import cytelin.internal.CosmeticPreview;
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
import cytelin.ui.cosmetic.api.BaseCape;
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
     * Child setting components, in the order the settings were given; each index matches the same
     * index in parameterOffsets.
     */
    public final List<CustomComponent> parameters = new ArrayList<>();
    public final BaseCape module;
    public boolean binding;
    public boolean extended = false;

    /**
     * Eased card height, starting at 37 and moving each frame toward the target computed in draw.
     */
    public float animation = 37f;
    /**
     * Per-child vertical offsets rebuilt on every draw; hidden children hold a 0 placeholder so
     * the indices stay aligned with parameters.
     */
    private final List<Float> parameterOffsets = new ArrayList<>();
    /**
     * Hover blend from 0 to 1 that tints the card background.
     */
    private float enableAnim = 0;

    public RenderComponent(BaseCape module, List<Setting> settings) {
        this.module = module;
        this.height = 37;

        // Each instanceof check is independent. A setting matching no type is skipped, and a
        // setting matching several types gets one component per match.
        settings.forEach(setting -> {
            if (setting instanceof ValueSetting) parameters.add(new ValueComponent((ValueSetting) setting));
            if (setting instanceof BooleanSetting) parameters.add(new BooleanComponent((BooleanSetting) setting));
            if (setting instanceof MultiBooleanSetting)
                parameters.add(new MultiBooleanComponent((MultiBooleanSetting) setting));
            if (setting instanceof ModeSetting) parameters.add(new ModeComponent((ModeSetting) setting));
            if (setting instanceof PreviewCapeSetting) parameters.add(new PreviewCapeComponent((PreviewCapeSetting) setting));
        });
    }

    @Override
    public void draw(class_332 context, int mouseX, int mouseY, float alpha) {

        // With children the target is 48 plus their visible heights, which is just 48 while
        // collapsed; with no children it is 42.
        float targetHeight = !parameters.isEmpty() ? 48 + getExpandedHeight() : 42;
        // At 60 fps the step factor is 10/60, so easing from 37 toward 42 lands near 37.83 after
        // the first frame.
        animation = (float) lerp(animation, targetHeight, 10);

        updateAnimations(mouseX, mouseY);
        renderModule(context, mouseX, mouseY, alpha);

        if (!parameters.isEmpty()) {
            parameterOffsets.clear();
            // Children start 27 below the card origin and stack by each visible child's height;
            // for example, heights 20 and 15 give offsets 27 and 47.
            float offset = 27;
            for (CustomComponent parameter : parameters) {
                if (parameter.isVisible()) {
                    parameterOffsets.add(offset);
                    offset += parameter.height;
                } else {
                    parameterOffsets.add(0f);
                }
            }

            if (extended) {
                renderParameters(context, mouseX, mouseY, alpha);
            }
        }

        if (isSettingInteractableHovered(mouseX, mouseY)) {
            CursorUtility.set(CursorType.HAND);
        }
        // Height is pinned to 85 after drawing, so hover and click tests in the next frame measure
        // the button strip from it, placing the strip from y+68 to y+80.5.
        height = 85;
    }

    private void updateAnimations(int mouseX, int mouseY) {
        // The target is 1 only when the pointer is over the card but outside the button strip, so
        // hovering the button leaves the background dim.
        float hoverTarget = MathUtils.isHover(mouseX, mouseY, x, y, width, height) && !MouseUtils.isInRegion(mouseX, mouseY, x + 3.5f, y + height - 12.5f - 4.5f, width - 7, 12.5f) ? 1 : 0;
        enableAnim = (float) lerp(enableAnim, hoverTarget, 8);
    }

    private void renderModule(class_332 context, int mouseX, int mouseY, float alpha) {
        Render.drawRoundedRect(context, x, y, width, height, 6, lerpColor(new Color(255, 255, 255, 5), new Color(255, 255, 255, 10), enableAnim));

        // The preview is loaded from cosmetics/<stiv>.png, centred horizontally by (width -
        // imgWidth) / 2 and placed 5 below the top.
        CosmeticPreview.drawTexture(context, CyteLin.id("cosmetics/" + module.getStiv() + ".png"), x + (width - module.getImgWidth()) / 2f, y + 5, module.getImgWidth(), module.getImgHeight(), 0.0f, new Color(-1));

        // The button strip sits 3.5 in from each side and 4.5 above the bottom edge; mouseClicked
        // tests the same rectangle.
        Render.drawRoundedRect(x + 3.5f, y + height - 12.5f - 4.5f, width - 7, 12.5f, 4, module.isEnable() ? new Color(255, 255, 255, 25) : new Color(255, 255, 255, 40));

        // The label is one of two fixed strings chosen by the enabled state. It is centred by
        // subtracting its measured width at size 6 from the card width, and it is drawn dimmer
        // when enabled.
        Render.drawText(Fonts.SEMIBOLD.get(), module.isEnable() ? "Установлено" : "Установить", 6, x - 1 + ((float) (width - Fonts.SEMIBOLD.get().getWidth(module.isEnable() ? "Установлено" : "Установить", 6)) / 2), y + height - 12.5f - 4.5f + 1.5f + 0.5f, module.isEnable() ? new Color(255, 255, 255, 62) : new Color(255, 255, 255, 145));
    }

    private void renderParameters(class_332 context, int mouseX, int mouseY, float alpha) {
        for (int i = 0; i < parameters.size(); i++) {
            CustomComponent parameter = parameters.get(i);
            if (parameter.isVisible()) {
                // Children shift 10 left and are narrowed by 10. Their y is the stored offset
                // minus 9.5, so the first visible child starts 17.5 below the card top.
                parameter.x = x - 10f;
                parameter.y = y - 6f + parameterOffsets.get(i) - 3.5f;
                parameter.width = width - 10f;
                parameter.draw(context, mouseX, mouseY, alpha);
            }
        }
    }

    public String getKeyName(int key) {
        String name = "";
        if (binding) {
            name = "...";
        } else {
            name = TextUtility.getKeyName(key);
        }
        return name;
    }

    @Override
    public void mouseClicked(double mouseX, double mouseY, int mouseButton) {
        // Only a left click (button 0) inside the button strip toggles the cosmetic; no click is
        // forwarded to the children.
        if (MouseUtils.isInRegion(mouseX, mouseY, x + 3.5f, y + height - 12.5f - 4.5f, width - 7, 12.5f) && mouseButton == 0) {
            module.setEnable(!module.isEnable());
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
        // Key presses reach children only while expanded, and this happens before any bind
        // handling.
        if (extended) parameters.forEach(p -> p.keyTyped(keyCode, scanCode, modifiers));

        if (binding) {
            // Delete, Escape and Backspace clear the bind to -1, Enter keeps the current bind, and
            // any other key becomes the new bind; binding ends in every case.
            switch (keyCode) {
                case GLFW.GLFW_KEY_DELETE, GLFW.GLFW_KEY_ESCAPE, GLFW.GLFW_KEY_BACKSPACE -> module.setKey(-1);
                case GLFW.GLFW_KEY_ENTER -> {
                }
                default -> module.setKey(keyCode);
            }
            binding = false;
        }
    }

    @Override
    public void charTyped(char typedChar, int keyCode) {
    }

    /**
     * The extended test sits inside the loop, so a collapsed card always returns 0.
     */
    public float getExpandedHeight() {
        float total = 0f;
        for (CustomComponent parameter : parameters) {
            if (extended && parameter.isVisible()) {
                total += parameter.height;
            }
        }
        return total;
    }

    @Override
    public boolean isInteractableHovered(double mouseX, double mouseY) {
        return isSettingInteractableHovered(mouseX, mouseY);
    }

    /**
     * Returns true only when expanded and some visible child reports its interactive part under
     * the pointer; a collapsed card never reports hover.
     */
    private boolean isSettingInteractableHovered(double mouseX, double mouseY) {
        if (extended) {
            for (CustomComponent parameter : parameters) {
                if (parameter.isVisible() && parameter.isInteractableHovered(mouseX, mouseY)) return true;
            }
        }
        return false;
    }

    /**
     * Keys of 0 or below, such as the -1 left by clearing, read as n/a.
     */
    public static String getBindName(int key) {
        return key <= 0 ? "n/a" : TextUtility.getKeyName(key).toLowerCase();
    }

    /**
     * Gives seconds per frame from the client's reported frame rate, capped at 1. A rate of 0 or
     * less yields 1, which makes any lerp with speed at least 1 jump straight to its target.
     */
    public static double deltaTime() {
        int fps = class_310.method_1551().method_47599();
        return fps > 0 ? Math.min(1.0 / fps, 1.0) : 1.0;
    }

    /**
     * The factor is clamped to 0..1, so the result never passes end; for example, speed 8 at 120
     * fps moves one fifteenth of the way.
     */
    public static double lerp(double start, double end, double speed) {
        double factor = class_3532.method_15350(speed * deltaTime(), 0.0, 1.0);
        return start + (end - start) * factor;
    }

    /**
     * t is clamped first and each RGBA channel is blended separately, so the hover tint goes from
     * alpha 5 at t 0 to alpha 10 at t 1.
     */
    public static Color lerpColor(Color a, Color b, float t) {
        t = class_3532.method_15363(t, 0.0f, 1.0f);
        int r = class_3532.method_48781(t, a.getRed(), b.getRed());
        int g = class_3532.method_48781(t, a.getGreen(), b.getGreen());
        int bl = class_3532.method_48781(t, a.getBlue(), b.getBlue());
        int aVal = class_3532.method_48781(t, a.getAlpha(), b.getAlpha());
        return new Color(r, g, bl, aVal);
    }
}
