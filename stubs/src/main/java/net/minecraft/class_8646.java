// Stand-in for Minecraft's ScoreboardDisplaySlot (intermediary class_8646): only the members this project calls.
package net.minecraft;

public enum class_8646 {
    field_45156,
    field_45157
}
