// Stand-in for Minecraft's OverlayTexture (intermediary class_4608): only the members this project calls.
package net.minecraft;

public class class_4608 {
    public static final int field_21444 = 10 << 16;
}
