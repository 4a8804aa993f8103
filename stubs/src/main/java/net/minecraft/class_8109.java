// Stand-in for Minecraft's DamageSources (intermediary class_8109): only the members this project calls.
package net.minecraft;

public class class_8109 {
    public class_1282 method_48830() {
        return new class_1282(null);
    }

    public class_1282 method_48802(class_1657 attacker) {
        return new class_1282(attacker);
    }
}
