// Stand-in for Minecraft's EntityPose (intermediary class_4050): only the members this project calls.
package net.minecraft;

public enum class_4050 {
}
