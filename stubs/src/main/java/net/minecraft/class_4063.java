// Stand-in for Minecraft's CloudRenderMode (intermediary class_4063): only the members this project calls.
package net.minecraft;

public enum class_4063 {
    field_18162,
    field_18163,
    field_18164
}
