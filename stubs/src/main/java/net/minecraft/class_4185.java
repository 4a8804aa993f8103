// Stand-in for Minecraft's ButtonWidget (intermediary class_4185): only the members this project calls.
package net.minecraft;

public class class_4185 {
    public boolean field_22763 = true;
}
