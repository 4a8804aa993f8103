// Stand-in for Minecraft's ClientPlayerEntity (intermediary class_746): only the members this project calls.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_746 extends class_742 {
    public class_634 field_3944;

    public class_746(class_638 world, GameProfile profile) {
        super(world, profile);
    }

    @Override
    public void method_5773() {
        super.method_5773();
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        class_329 hud = class_310.method_1551().field_1705;
        if (overlay) {
            hud.method_1758(message, false);
        } else {
            hud.method_1743().method_1812(message);
        }
    }

    public void method_7331() {
    }

    public void method_74090(class_1306 arm) {
        mainArm = arm;
    }
}
