// Stand-in for Minecraft's ItemEntityRenderState (intermediary class_10039): only the members this project calls.
package net.minecraft;

public class class_10039 extends class_10428 {
    public float field_53435;
}
