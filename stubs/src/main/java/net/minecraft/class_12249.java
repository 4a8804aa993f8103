// Stand-in for Minecraft's RenderLayers (intermediary class_12249): only the members this project calls.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_12249 {
    private static final Map<class_2960, class_1921> ENTITY_TRANSLUCENT = new HashMap<>();

    public static class_1921 method_76000(class_2960 texture) {
        return ENTITY_TRANSLUCENT.computeIfAbsent(texture, id -> new class_1921("entity_translucent", id));
    }
}
