// Stand-in for Minecraft's SkinTextures (intermediary class_8685): only the members this project calls.
package net.minecraft;

public record class_8685(class_12079.class_12081 comp_1626, class_12079.class_12081 comp_1627,
                         class_12079.class_12081 comp_1628, class_7920 comp_1629, boolean comp_1630) {
}
