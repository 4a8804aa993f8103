/*
 * Holds one hat model's name, base size, part to attach to, pixels and animations, each with a
 * default.
 */
package cytelin.ui.cosmetic.impl.hats;

import java.util.ArrayList;
import java.util.List;

public class CapybaraHatModelData {
    public String name = "Unknown";
    public float baseSize = 0.1F;
    public String attachTo = "head";
    public List<CapybaraHatPixel> pixels = new ArrayList<>();
    public List<CapybaraHatAnimation> animations = new ArrayList<>();
}
