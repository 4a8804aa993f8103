/*
 * Holds a list of hat pixels, empty by default.
 */
package cytelin.ui.cosmetic.impl.hats;

import java.util.ArrayList;
import java.util.List;

public class CapybaraHatVoxels {
    public List<CapybaraHatPixel> voxels = new ArrayList<>();
}
