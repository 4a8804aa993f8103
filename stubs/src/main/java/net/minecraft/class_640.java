// Stand-in for Minecraft's PlayerListEntry (intermediary class_640): only the members this project calls.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_640 {
    private final GameProfile field_3741;
    private int field_3739;
    private class_8685 skinTextures;

    public class_640(GameProfile profile, boolean secureChatEnforced) {
        this.field_3741 = profile;
    }

    /**
     * Nothing in this stub sets the latency, so it always reads 0; the game takes it from
     * player-list packets.
     */
    public int method_2959() {
        return field_3739;
    }

    /** The skin the skin provider gives for this entry's profile. */
    public class_8685 method_52810() {
        if (skinTextures == null) {
            skinTextures = class_310.method_1551().method_1582().method_73544(field_3741, false).get();
        }
        return skinTextures;
    }
}
