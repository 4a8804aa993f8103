// Stand-in for Minecraft's PlayerSkinType (intermediary class_7920): only the members this project calls.
package net.minecraft;

public enum class_7920 {
}
