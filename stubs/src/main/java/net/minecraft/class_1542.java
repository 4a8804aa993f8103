// Stand-in for Minecraft's ItemEntity (intermediary class_1542): only the members this project calls.
package net.minecraft;

public class class_1542 extends class_1297 {
    private class_1799 stack = class_1799.field_8037;

    public class_1542(class_1299<? extends class_1542> type, class_1937 world) {
        super(type, world);
    }

    public class_1799 method_6983() {
        return stack;
    }

    public void method_6979(class_1799 stack) {
        this.stack = stack;
    }

    public static float method_27314(float age, float uniqueOffset) {
        return age / 20.0f + uniqueOffset;
    }
}
