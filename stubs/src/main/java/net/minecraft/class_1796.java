// Stand-in for Minecraft's ItemCooldownManager (intermediary class_1796): only the members this project calls.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1796 {
    public final Map<class_2960, class_1797> field_8024 = new HashMap<>();
    public int field_8025;

    public boolean method_7904(class_1799 stack) {
        class_1797 entry = field_8024.get(method_62836(stack));
        return entry != null && entry.comp_3084 > field_8025;
    }

    public class_2960 method_62836(class_1799 stack) {
        // Always keys by the item id and ignores any use-cooldown group, which Minecraft consults
        // first.
        return class_2960.method_60654(stack.method_7960() ? "air" : stack.method_7909().id);
    }

    public void method_7906(class_2960 group, int duration) {
        field_8024.put(group, new class_1797(field_8025, field_8025 + duration));
    }

    public void method_7903() {
        field_8025++;
        field_8024.values().removeIf(entry -> entry.comp_3084 <= field_8025);
    }

    public static final class class_1797 {
        public final int comp_3083;
        public final int comp_3084;

        public class_1797(int startTick, int endTick) {
            this.comp_3083 = startTick;
            this.comp_3084 = endTick;
        }
    }
}
