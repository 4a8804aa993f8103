/*
 * Decides whether the player or the armor is tinted; the mode allows only one of the two at a
 * time. Tint colours are built by blending each RGB channel of an ARGB colour toward the chosen
 * colour by the brightness amount. Armor switches to a solid white colour when the chosen colour
 * is near white and brightness is above zero.
 */
package cytelin.systems.modules.modules.visuals;

import java.awt.Color;

import cytelin.systems.modules.impl.BaseModule;
import cytelin.systems.settings.impl.ColorSetting;
import cytelin.systems.settings.impl.ModeSetting;
import cytelin.systems.settings.impl.ValueSetting;

import net.minecraft.class_3532;

public class HitColor extends BaseModule {
    /**
     * Set by the constructor, so it stays null until one instance is built. If several are built,
     * the last one wins.
     */
    private static HitColor instance;

    private final ModeSetting mode = new ModeSetting("Режим", "Только игрок", "Только броня");
    private final ValueSetting brightness = new ValueSetting("Яркость", 1.0f, 0.0f, 1.0f);
    private final ColorSetting color = new ColorSetting("Color");

    public HitColor() {
        instance = this;
        setName("HitColor");
        setup(mode, brightness, color);
    }

    public static HitColor getInstance() {
        return instance;
    }

    public boolean shouldColorPlayer() {
        return this.isEnable() && mode.is("Только игрок");
    }

    public boolean shouldColorArmor() {
        return this.isEnable() && mode.is("Только броня");
    }

    /**
     * A zero alpha is treated as fully opaque. Example: original 0x00FF0000 with a tint of (0, 0,
     * 255) and amount 0.5 gives red round(255 - 127.5) = 128 and blue 128, so the result is
     * 0xFF800080.
     */
    public int getTintColor(int originalColor) {
        Color tint = color.getColor();
        float amount = class_3532.method_15363(brightness.getValue(), 0.0f, 1.0f);
        int a = originalColor >>> 24;
        if (a == 0) {
            a = 255;
        }

        int red = blend((originalColor >> 16) & 0xFF, tint.getRed(), amount);
        int green = blend((originalColor >> 8) & 0xFF, tint.getGreen(), amount);
        int blue = blend(originalColor & 0xFF, tint.getBlue(), amount);
        return a << 24 | (red << 16) | (green << 8) | blue;
    }

    public int getArmorTintColor(int originalColor) {
        if (!shouldUseWhiteOverlay()) {
            return getTintColor(originalColor);
        }

        // The same zero-alpha rule as getTintColor applies, with RGB forced to white.
        int a = originalColor >>> 24;
        if (a == 0) {
            a = 255;
        }

        return a << 24 | 0xFFFFFF;
    }

    /**
     * All three channels must be above 235 and brightness must be positive, so a brightness of 0
     * never uses the white overlay.
     */
    public boolean shouldUseWhiteOverlay() {
        Color tint = color.getColor();
        return tint != null
                && brightness.getValue() > 0.0f
                && tint.getRed() > 235
                && tint.getGreen() > 235
                && tint.getBlue() > 235;
    }

    /**
     * Maps a clamped amount in 0..1 onto 0.65..1.0, for example 0.5 gives 0.825. An amount of 0
     * gives 0 instead of 0.65.
     */
    public float getWhiteOverlayProgress() {
        float amount = class_3532.method_15363(brightness.getValue(), 0.0f, 1.0f);
        return amount <= 0.0f ? 0.0f : class_3532.method_15363(0.65f + amount * 0.35f, 0.0f, 1.0f);
    }

    /**
     * Linear interpolation, rounded and clamped to a valid channel value of 0..255.
     */
    private int blend(int from, int to, float amount) {
        return class_3532.method_15340(Math.round(from + (to - from) * amount), 0, 255);
    }
}
