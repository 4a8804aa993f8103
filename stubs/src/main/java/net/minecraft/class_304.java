// Stand-in for Minecraft's KeyBinding (intermediary class_304): only the members this project calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    private static final List<class_304> ALL = new ArrayList<>();
    private final String boundKey;
    private boolean pressed;

    public class_304(String boundKey) {
        this.boundKey = boundKey;
        ALL.add(this);
    }

    /** Sets every binding bound to the named key (e.g. key.keyboard.w) pressed or released, as the keyboard and mouse do. */
    public static void method_1416(String key, boolean pressed) {
        for (class_304 binding : ALL) {
            if (binding.boundKey.equals(key)) {
                binding.pressed = pressed;
            }
        }
    }

    public String method_1428() {
        return boundKey;
    }

    public boolean method_1434() {
        return pressed;
    }

    public void method_23481(boolean pressed) {
        this.pressed = pressed;
    }
}
