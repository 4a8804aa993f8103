/*
 * Holds the voxels of one animation frame; a null list skips the frame.
 */
package cytelin.ui.cosmetic.impl.hats;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains geometry data
 */
public class WinterHatFrame {
    public List<WinterHatVoxel> voxels = new ArrayList<>();
}
