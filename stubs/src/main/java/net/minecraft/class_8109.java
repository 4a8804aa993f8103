// Stand-in for Minecraft's DamageSources (intermediary class_8109): only the members this project calls.
package net.minecraft;

public class class_8109 {
    public class_1282 method_48830() {
        return new class_1282(null);
    }
}
