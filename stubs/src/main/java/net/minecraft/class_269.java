// Stand-in for Minecraft's Scoreboard (intermediary class_269): only the members this project calls.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

public class class_269 {
    private final Map<class_8646, class_266> field_1366 = new EnumMap<>(class_8646.class);

    public class_266 method_1189(class_8646 slot) {
        return field_1366.get(slot);
    }

    public void method_1158(class_8646 slot, class_266 objective) {
        field_1366.put(slot, objective);
    }
}
