// Stand-in for Minecraft's AbstractClientPlayerEntity (intermediary class_742): only the members this project calls.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_742 extends class_1657 {
    private class_8685 skinTextures;

    public class_742(class_638 world, GameProfile profile) {
        super(world, profile);
    }

    public class_8685 method_52814() {
        return skinTextures;
    }
}
