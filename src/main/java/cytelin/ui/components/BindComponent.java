/*
 * Draws one key-binding row with the setting's name, a scrolling description and a pill showing
 * the bound key, and lets the user rebind it. A left click on the pill enters binding mode. The
 * next key press or extra mouse button is stored in the setting and ends the mode. The pill's
 * label and text width are cached and rebuilt only when the key or the binding mode changes. Each
 * frame the pill's width eases toward the label width.
 */
package cytelin.ui.components;

import java.awt.Color;

import cytelin.framework.base.CustomComponent;
import cytelin.framework.msdf.Fonts;
import cytelin.systems.language.Localization;
import cytelin.systems.render.Render;
import cytelin.systems.settings.impl.BindSetting;
import cytelin.utility.game.MouseUtils;
import cytelin.utility.game.TextUtility;

import net.minecraft.class_332;

import org.lwjgl.glfw.GLFW;

public class BindComponent extends CustomComponent {

    private static final Color WHITE = new Color(-1, true);
    private static final Color BIND_BG = new Color(0x24FFFFFF, true);
    private static final Color DESCRIPTION = new Color(0xBCBCBC);
    private static final int TRANSPARENT = new Color(0).getRGB();
    public final BindSetting setting;
    private final ModuleComponent object;
    public boolean isBinding = false;
    /**
     * Current pill width; it chases the cached label width plus 7 units of padding.
     */
    private float animatedWidth = 0;
    private final float expandSpeed = 0.15F;
    private final float shrinkSpeed = 0.18F;
    /**
     * Together with cachedBindingState, records what the cached label was built from; a
     * cachedBindWidth of -1 forces a rebuild regardless of these.
     */
    private int cachedKey = Integer.MIN_VALUE;
    private boolean cachedBindingState;
    private String cachedBindDisplay = "";
    private float cachedBindWidth = -1f;

    public BindComponent(ModuleComponent object, BindSetting setting) {
        this.object = object;
        this.setting = setting;
    }

    @Override
    public void draw(class_332 context, int mouseX, int mouseY, float alpha) {
        // Must run before targetWidth is read, since it refreshes cachedBindWidth; otherwise a new
        // label would be sized with the stale width for one frame.
        String bindText = getFormattedBindString();
        String nameText = Localization.get(setting.getName());
        String descText = Localization.get(setting.getDescription());
        float targetWidth = cachedBindWidth + 7f;
        float speed = targetWidth > animatedWidth ? expandSpeed : shrinkSpeed;

        // Moves a fixed fraction of the remaining gap each frame: growing from 0 toward 27 gives
        // 4.05 after one frame, then 7.49.
        animatedWidth += (targetWidth - animatedWidth) * speed;
        // Without this snap the fractional step would only approach the target and keep changing
        // by tiny amounts.
        if (Math.abs(animatedWidth - targetWidth) < 0.5f) {
            animatedWidth = targetWidth;
        }

        // Right-aligns the pill with its right edge 3 units inside the row, so it grows leftward.
        float bindX = x + width - 8 - animatedWidth + 5;
        float bindY = y + 3f;

        Render.drawRoundedRect(context, bindX, bindY, animatedWidth, 10f, 2f, BIND_BG);
        // Centers the label in the pill using the cached text width, so the label stays centered
        // while the pill animates.
        Render.drawText(context, Fonts.MEDIUM.get(), bindText, 6f, bindX + animatedWidth / 2f + 0.5f - cachedBindWidth / 2f - 0.7f, bindY + 1.25f, WHITE);

        Render.drawText(context, Fonts.REGULAR.get(), nameText, 6.5f, x + 7f, y + 2f, WHITE);
        Render.renderScrollingText(Fonts.MEDIUM.get(), 6.5f, descText, x + 7f, y + 7.75f, DESCRIPTION, 90f, TRANSPARENT);

        height = 20;
    }

    private String getFormattedBindString() {
        if (cachedBindWidth >= 0f && cachedKey == setting.getKey() && cachedBindingState == isBinding) {
            return cachedBindDisplay;
        }

        // Key code 0 means unbound and shows "N/A"; while binding, "..." replaces any name.
        String keyName = setting.getKey() == 0 ? "N/A" : TextUtility.getKeyName(setting.getKey());
        if (keyName == null) {
            keyName = "";
        }
        if (isBinding) {
            keyName = "...";
        }

        // Shortens names after upper-casing, so "left_control" becomes "LEFT_CONTROL", then "L_C",
        // then "LC".
        keyName = keyName.toUpperCase()
                .replace("MOUSE -95", "M4")
                .replace("MOUSE -96", "M5")
                .replace("MOUSE -97", "MB")
                .replace("MIDDLE BUTTON", "MB")
                .replace("LEFT", "L")
                .replace("RIGHT", "R")
                .replace("CONTROL", "C")
                .replace("SHIFT", "S")
                .replace("_", "");

        cachedKey = setting.getKey();
        cachedBindingState = isBinding;
        cachedBindDisplay = keyName;
        cachedBindWidth = Fonts.MEDIUM.get().getWidth(keyName, 6f);

        return cachedBindDisplay;
    }

    private void invalidateBindCache() {
        cachedBindWidth = -1f;
    }

    @Override
    public void mouseClicked(double mouseX, double mouseY, int mouseButton) {
        // Clicks are ignored while the owning module row is collapsed.
        if (object.extended) {
            float bindX = x + width - 8 - animatedWidth + 5; // позиция bind блока
            float bindY = y + 3f;

            if (MouseUtils.isInRegion(mouseX, mouseY, bindX, bindY, animatedWidth, 10f)) {
                // While binding, any button above 1 becomes the key; a left click keeps binding
                // mode on and a right click does nothing.
                if (isBinding && (mouseButton > 1 || mouseButton == 3 || mouseButton == 4)) {
                    setting.setKey(mouseButton);
                    isBinding = false;
                    invalidateBindCache();
                } else if (mouseButton == 0) {
                    isBinding = true;
                    invalidateBindCache();
                }
            }
        }
    }

    @Override
    public void mouseReleased(int mouseX, int mouseY, int mouseButton) {
        // не нужно
    }

    @Override
    public boolean isInteractableHovered(double mouseX, double mouseY) {
        if (!object.extended) return false;

        float bindX = x + width - 8 - animatedWidth + 5;
        float bindY = y + 3f;

        return MouseUtils.isInRegion(mouseX, mouseY, bindX, bindY, animatedWidth, 10f);
    }

    @Override
    public void mouseDragged(int mouseX, int mouseY, int mouseButton) {
        // не нужно
    }

    @Override
    public void keyTyped(int keyCode, int scanCode, int modifiers) {
        if (isBinding) {
            // Delete or Backspace unbinds by storing 0, which the label shows as "N/A"; any other
            // key is stored as is.
            if (keyCode != GLFW.GLFW_KEY_DELETE && keyCode != GLFW.GLFW_KEY_BACKSPACE) {
                setting.setKey(keyCode);
            } else {
                setting.setKey(0);
            }
            isBinding = false;
            invalidateBindCache();
        }
    }

    @Override
    public void charTyped(char typedChar, int keyCode) {
        // не нужно
    }

    @Override
    public boolean isVisible() {
        // A missing setting counts as visible.
        return setting == null || setting.isVisible();
    }
}
