/*
 * One cube of a hat: position, hex color string, size.
 */
package cytelin.ui.cosmetic.impl.hats;

public class CapybaraHatPixel {
    public float x;
    public float y;
    public float z;
    public String color = "#FFFFFF";
    public float size = 1.0F;
}
