// Stand-in for Minecraft's AbstractClientPlayerEntity (intermediary class_742): only the members this project calls.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_742 extends class_1657 {
    private class_8685 skinTextures;

    public class_742(class_638 world, GameProfile profile) {
        super(world, profile);
    }

    /** The skin of this player's list entry, else the skin provider's one for the profile (the default skin here). */
    public class_8685 method_52814() {
        class_640 entry = method_3123();
        if (entry != null) {
            return entry.method_52810();
        }
        if (skinTextures == null) {
            skinTextures = class_310.method_1551().method_1582().method_73544(method_7334(), false).get();
        }
        return skinTextures;
    }

    public class_640 method_3123() {
        class_634 handler = class_310.method_1551().method_1562();
        return handler == null ? null : handler.method_2871(method_7334().id());
    }
}
