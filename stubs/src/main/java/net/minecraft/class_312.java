// Stand-in for Minecraft's Mouse (intermediary class_312): only the members this project calls.
package net.minecraft;

public class class_312 {
    private double field_1795;
    private double field_1794;

    public double method_1603() {
        return field_1795;
    }

    public double method_1604() {
        return field_1794;
    }
}
