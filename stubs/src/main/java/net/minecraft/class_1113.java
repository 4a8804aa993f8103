// Stand-in for Minecraft's SoundInstance (intermediary class_1113): only the members this project calls.
package net.minecraft;

public interface class_1113 {
    class_2960 method_4775();
}
