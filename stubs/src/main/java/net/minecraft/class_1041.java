// Stand-in for Minecraft's Window (intermediary class_1041): only the members this project calls.
package net.minecraft;

public final class class_1041 {
    private long field_5187;
    private int field_5182 = 854;
    private int field_5197 = 480;
    private int field_5181 = 854;
    private int field_5196 = 480;
    private int scaleFactor = 2;

    public long method_4490() {
        return field_5187;
    }

    public int method_4480() {
        return field_5182;
    }

    public int method_4507() {
        return field_5197;
    }

    public int method_4489() {
        return field_5181;
    }

    public int method_4506() {
        return field_5196;
    }

    public int method_4495() {
        return scaleFactor;
    }

    public int method_4486() {
        return (int) Math.ceil((double) field_5181 / scaleFactor);
    }

    public int method_4502() {
        return (int) Math.ceil((double) field_5196 / scaleFactor);
    }
}
