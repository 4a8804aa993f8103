// Stand-in for Minecraft's ClientPlayNetworkHandler (intermediary class_634): only the members this project calls.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class class_634 implements class_2602 {
    private final Map<UUID, class_640> field_3693 = new HashMap<>();

    public class_640 method_2871(UUID uuid) {
        return field_3693.get(uuid);
    }

    public void method_45729(String content) {
    }

    public void method_45730(String command) {
    }
}
