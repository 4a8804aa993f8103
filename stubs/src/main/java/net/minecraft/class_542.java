// Stand-in for Minecraft's RunArgs (intermediary class_542): only the members this project calls (and the game directory and user name the stand-in game starts with).
package net.minecraft;

import java.io.File;

public class class_542 {
    public final File gameDir;
    public final String username;

    public class_542(File gameDir, String username) {
        this.gameDir = gameDir;
        this.username = username;
    }
}
