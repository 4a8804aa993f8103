// Stand-in for Minecraft's SoundEvent (intermediary class_3414): only the members this project calls.
package net.minecraft;

public class class_3414 {
    private final class_2960 field_15035;

    public class_3414(class_2960 id) {
        this.field_15035 = id;
    }

    public class_2960 method_14833() {
        return field_15035;
    }
}
