// Stand-in for Minecraft's ParticleTypes (intermediary class_2398): only the members this project calls.
package net.minecraft;

public class class_2398 {
    public static final class_2400 field_11240 = new class_2400("minecraft:flame");
}
