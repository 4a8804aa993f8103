/*
 * Holds one static tint that callers turn on with push and off with pop. tintModelColor swaps a
 * color's RGB for the stored tint and scales its alpha. push should be paired with pop, since pop
 * clears active and restores the 0x66FFFFFF default.
 */
package cytelin.utility.render;

import java.awt.Color;

import net.minecraft.class_3532;

public final class KillEffectGhostRenderContext {
    private static boolean active;
    private static int color = 0x66FFFFFF;

    private KillEffectGhostRenderContext() {
    }

    /**
     * Packs the tint into ARGB with an alpha taken from a 0 to 1 factor; 0.5 gives round(127.5) =
     * 128.
     */
    public static void push(Color tint, float alpha) {
        int a = class_3532.method_15340(Math.round(alpha * 255.0F), 0, 255);
        color = (a << 24) | (tint.getRed() << 16) | (tint.getGreen() << 8) | tint.getBlue();
        active = true;
    }

    public static void pop() {
        active = false;
        color = 0x66FFFFFF;
    }

    public static boolean isActive() {
        return active;
    }

    /**
     * Keeps the tint's RGB and multiplies the original alpha by the stored alpha over 255,
     * treating an original alpha of 0 as 255. An original alpha of 128 with a stored alpha of 102
     * gives round(51.2) = 51. It does not check active.
     */
    public static int tintModelColor(int originalColor) {
        int originalAlpha = originalColor >>> 24;
        if (originalAlpha == 0) originalAlpha = 255;
        int alpha = color >>> 24;
        int finalAlpha = class_3532.method_15340(Math.round(originalAlpha * (alpha / 255.0F)), 0, 255);
        return (finalAlpha << 24) | (color & 0x00FFFFFF);
    }

    public static int getFullBrightLight() {
        return 0x00F000F0;
    }
}
