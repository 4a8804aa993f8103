// Stand-in for Minecraft's Item (intermediary class_1792): only the members this project calls.
package net.minecraft;

public class class_1792 implements class_1935 {
    final int maxDamage;

    public class_1792() {
        this(0);
    }

    public class_1792(int maxDamage) {
        this.maxDamage = maxDamage;
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    public class_1799 method_7854() {
        return new class_1799(this);
    }
}
