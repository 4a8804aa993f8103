// Stand-in for Minecraft's ProjectionType (intermediary class_10366): only the members this project calls.
package net.minecraft;

public enum class_10366 {
}
