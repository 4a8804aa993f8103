// Stand-in game's key names (not part of Minecraft): GLFW key codes by their GLFW_KEY_* names, and key binding names.
package net.minecraft.client.main;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.lwjgl.glfw.GLFW;

public final class Keys {
    private static final Map<String, Integer> CODES = new HashMap<>();
    private static final Map<Integer, String> NAMES = new HashMap<>();

    static {
        for (Field field : GLFW.class.getFields()) {
            if (field.getName().startsWith("GLFW_KEY_") && field.getType() == int.class && Modifier.isStatic(field.getModifiers())) {
                try {
                    String name = field.getName().substring(9).toLowerCase(Locale.ROOT);
                    int code = field.getInt(null);
                    CODES.put(name, code);
                    if (!name.equals("last") && !name.equals("menu")) {
                        NAMES.putIfAbsent(code, name);
                    }
                } catch (IllegalAccessException ignored) {
                }
            }
        }
    }

    private Keys() {
    }

    /** A GLFW key code from a name ("w", "enter", "left_shift", "f5", "right_shift") or a number. */
    public static int code(String name) {
        String key = name.toLowerCase(Locale.ROOT).replace('.', '_');
        Integer code = CODES.get(key);
        if (code != null) return code;
        return Integer.parseInt(name);
    }

    /** The key binding name of a key code, e.g. key.keyboard.left.shift. */
    public static String bindingName(int code) {
        String name = NAMES.get(code);
        return name == null ? "key.keyboard.unknown" : "key.keyboard." + name.replace('_', '.');
    }
}
