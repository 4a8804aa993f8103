// Stand-in for Minecraft's ResourceType (intermediary class_3264): only the members this project calls.
package net.minecraft;

public enum class_3264 {
    field_14188
}
