// Stand-in for Minecraft's ProfileKeys (intermediary class_7853): only the members this project calls.
package net.minecraft;

import com.mojang.authlib.minecraft.UserApiService;

import java.nio.file.Path;

public interface class_7853 {
    /**
     * All arguments are ignored and an empty key holder is returned; the game's version loads or
     * fetches the player's keys.
     */
    static class_7853 method_46532(UserApiService userApiService, class_320 session, Path root) {
        return new class_7853() {
        };
    }
}
