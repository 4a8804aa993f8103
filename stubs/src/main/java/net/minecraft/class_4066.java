// Stand-in for Minecraft's ParticlesMode (intermediary class_4066): only the members this project calls.
package net.minecraft;

public enum class_4066 {
    field_18197,
    field_18198,
    field_18199
}
