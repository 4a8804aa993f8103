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

    public void method_7331() {
    }

    public void method_74090(class_1306 arm) {
        mainArm = arm;
    }
}
