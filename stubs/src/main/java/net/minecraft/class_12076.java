// Stand-in for Minecraft's SkyRenderState (intermediary class_12076): only the members this project calls.
package net.minecraft;

public class class_12076 {
    public int field_63097;
}
