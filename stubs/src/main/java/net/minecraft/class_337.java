// Stand-in for Minecraft's BossBarHud (intermediary class_337): only the members this project calls.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_337 {
    public final Map<UUID, class_345> field_2060 = new LinkedHashMap<>();

    /** Each bar and its name above it, 19 apart from the top down, as far as a third of the screen. */
    public void method_1796(class_332 context) {
        int y = 12;
        for (class_345 bar : field_2060.values()) {
            if (y >= context.method_51443() / 3) {
                break;
            }
            int x = context.method_51421() / 2 - 91;
            // Every bar gets the pink background and no progress fill, unlike Minecraft.
            context.method_52706(class_10799.field_56883, class_2960.method_60655("minecraft", "boss_bar/pink_background"), x, y, 182, 5);
            context.method_51439(class_310.method_1551().field_1772, bar.name, x, y - 9, -1, true);
            y += 19;
        }
    }
}
