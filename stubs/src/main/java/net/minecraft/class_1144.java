// Stand-in for Minecraft's SoundManager (intermediary class_1144): only the members this project calls.
package net.minecraft;

public class class_1144 {
    public void method_4873(class_1113 sound) {
    }
}
