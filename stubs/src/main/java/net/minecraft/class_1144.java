// Stand-in for Minecraft's SoundManager (intermediary class_1144): only the members this project calls.
package net.minecraft;

import net.minecraft.client.main.Console;

public class class_1144 {
    public void method_4873(class_1113 sound) {
        // Plays nothing; it only logs the sound id.
        Console.print("sound", String.valueOf(sound.method_4775()));
    }
}
