// Stand-in for Minecraft's NbtCompound (intermediary class_2487): only the members this project calls.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2487 {
    private final Map<String, Object> entries = new HashMap<>();

    public boolean method_10545(String key) {
        return entries.containsKey(key);
    }

    /**
     * Stores a Boolean, where Minecraft stores a byte tag of 0 or 1.
     */
    public void method_10556(String key, boolean value) {
        entries.put(key, value);
    }

    public boolean method_68566(String key, boolean fallback) {
        return entries.get(key) instanceof Boolean value ? value : fallback;
    }

    public int method_68083(String key, int fallback) {
        return entries.get(key) instanceof Integer value ? value : fallback;
    }

    public class_2487 method_68568(String key) {
        return entries.get(key) instanceof class_2487 value ? value : new class_2487();
    }

    public class_2499 method_68569(String key) {
        return entries.get(key) instanceof class_2499 value ? value : new class_2499();
    }
}
