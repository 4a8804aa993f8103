package cytelin.ui.cosmetic.impl.hats;

/**
 * Color is a packed ARGB int; drawVoxel reads only its RGB bytes.
 */
public class TankHatVoxel {
    public float x;
    public float y;
    public float z;
    public int color;
    public float size = 1.0F;
}
