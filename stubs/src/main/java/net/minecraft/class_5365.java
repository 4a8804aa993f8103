// Stand-in for Minecraft's GraphicsMode (intermediary class_5365): only the members this project calls.
package net.minecraft;

public enum class_5365 {
    field_25427,
    field_25428,
    field_25429
}
