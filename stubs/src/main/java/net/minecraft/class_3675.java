// Stand-in for Minecraft's InputUtil (intermediary class_3675): only the members this project calls.
package net.minecraft;

import java.util.Map;

public class class_3675 {
    private static final Map<String, Integer> NAMED_KEYS = Map.of(
            "space", 32, "tab", 258, "left.shift", 340, "left.control", 341);

    public static class_306 method_15981(String translationKey) {
        if (translationKey.startsWith("key.mouse.")) {
            String name = translationKey.substring("key.mouse.".length());
            int code = switch (name) {
                case "left" -> 0;
                case "right" -> 1;
                case "middle" -> 2;
                default -> name.matches("\\d+") ? Integer.parseInt(name) - 1 : -1;
            };
            return new class_306(class_307.field_1672, code);
        }
        if (translationKey.startsWith("key.keyboard.")) {
            String name = translationKey.substring("key.keyboard.".length());
            // Besides single characters, only four names are known and all others get -1, unlike
            // Minecraft, which knows every key name.
            int code = name.length() == 1 ? Character.toUpperCase(name.charAt(0)) : NAMED_KEYS.getOrDefault(name, -1);
            return new class_306(class_307.field_1668, code);
        }
        return new class_306(class_307.field_1668, -1);
    }

    public static final class class_306 {
        private final class_307 field_1663;
        private final int field_1666;

        private class_306(class_307 type, int code) {
            this.field_1663 = type;
            this.field_1666 = code;
        }

        public class_307 method_1442() {
            return field_1663;
        }

        public int method_1444() {
            return field_1666;
        }
    }

    public enum class_307 {
        field_1668,
        field_1672
    }
}
