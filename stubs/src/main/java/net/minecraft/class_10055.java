// Stand-in for Minecraft's PlayerEntityRenderState (intermediary class_10055): only the members this project calls.
package net.minecraft;

public class class_10055 extends class_10034 {
    public int field_53528;
    public class_8685 field_53520;
}
