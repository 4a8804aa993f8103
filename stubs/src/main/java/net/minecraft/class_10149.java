// Stand-in for Minecraft's Defines (intermediary class_10149): only the members this project calls.
package net.minecraft;

public record class_10149() {
    public static final class_10149 field_53930 = new class_10149();
}
