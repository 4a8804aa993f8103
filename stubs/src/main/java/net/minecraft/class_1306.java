// Stand-in for Minecraft's Arm (intermediary class_1306): only the members this project calls.
package net.minecraft;

public enum class_1306 {
    field_6182,
    field_6183;

    public class_1306 method_5928() {
        return this == field_6182 ? field_6183 : field_6182;
    }
}
