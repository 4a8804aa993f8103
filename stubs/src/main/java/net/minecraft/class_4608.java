// Stand-in for Minecraft's OverlayTexture (intermediary class_4608): only the members this project calls.
package net.minecraft;

public class class_4608 {
    public static final int field_21444 = 10 << 16;

    public static int method_23210(float whiteOverlayProgress) {
        return (int) (whiteOverlayProgress * 15.0f);
    }

    public static int method_23212(boolean hurt) {
        return hurt ? 3 : 10;
    }

    public static int method_23625(int u, int v) {
        return u | v << 16;
    }
}
