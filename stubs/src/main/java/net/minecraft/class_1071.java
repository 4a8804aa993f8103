// Stand-in for Minecraft's PlayerSkinProvider (intermediary class_1071): only the members this project calls.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.function.Supplier;

public class class_1071 {
    private static final class_2960 DEFAULT_SKIN = class_2960.method_60655("minecraft", "textures/entity/player/wide/steve.png");

    public Supplier<class_8685> method_73544(GameProfile profile, boolean requireSecure) {
        // Ignores both arguments: every profile gets the default wide skin and no cape.
        class_8685 textures = new class_8685(new class_12079.class_10726(DEFAULT_SKIN, DEFAULT_SKIN), null, null, null, false);
        return () -> textures;
    }
}
