// Stand-in for Minecraft's LivingEntityRenderState (intermediary class_10042): only the members this project calls.
package net.minecraft;

public class class_10042 extends class_10017 {
    public boolean field_53460;
}
