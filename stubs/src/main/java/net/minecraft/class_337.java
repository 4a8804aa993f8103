// Stand-in for Minecraft's BossBarHud (intermediary class_337): only the members this project calls.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_337 {
    public final Map<UUID, class_345> field_2060 = new LinkedHashMap<>();
}
