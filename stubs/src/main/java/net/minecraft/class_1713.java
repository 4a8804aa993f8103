// Stand-in for Minecraft's SlotActionType (intermediary class_1713): only the members this project calls.
package net.minecraft;

/**
 * Has only four constants, while Minecraft's enum has seven.
 */
public enum class_1713 {
    field_7790,
    field_7794,
    field_7791,
    field_7795
}
