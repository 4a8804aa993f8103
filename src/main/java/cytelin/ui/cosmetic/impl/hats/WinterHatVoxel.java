/*
 * One cube: its offset from the attach point, hex color and size multiplier.
 */
package cytelin.ui.cosmetic.impl.hats;

/**
 * Содержит данные о конкретном вокселе
 */
public class WinterHatVoxel {
    public float x, y, z;
    public String color = "#FFFFFF";
    public float size = 1.0f;
}
