// Stand-in for Minecraft's ItemStackEntityRenderState (intermediary class_10428): only the members this project calls.
package net.minecraft;

public class class_10428 extends class_10017 {
    public final class_10444 field_55310 = new class_10444();
}
