/*
 * Root of the hat JSON: cube size, target body part, static voxels and animations. Keys absent
 * from the file keep these defaults.
 */
package cytelin.ui.cosmetic.impl.hats;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON Model Wrapper 
 */
public class WinterHatModel {
    public String name = "Unknown";
    public float baseSize = 0.1f;
    public String attachTo = "head";
    public List<WinterHatVoxel> pixels = new ArrayList<>();
    public List<WinterHatAnimation> animations = new ArrayList<>();
}
