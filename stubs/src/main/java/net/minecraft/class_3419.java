// Stand-in for Minecraft's SoundCategory (intermediary class_3419): only the members this project calls.
package net.minecraft;

public enum class_3419 {
    field_15248,
    field_15252
}
