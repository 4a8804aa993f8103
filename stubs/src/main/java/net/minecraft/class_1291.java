// Stand-in for Minecraft's StatusEffect (intermediary class_1291): only the members this project calls.
package net.minecraft;

public class class_1291 {
    final String id;

    public class_1291(String id) {
        this.id = id;
    }

    public class_2561 method_5560() {
        return class_2561.method_43469("effect.minecraft." + id, new Object[0]);
    }
}
