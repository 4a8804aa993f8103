/*
 * Plain mutable animation data: a name, a frame rate, a loop flag and a list of voxel frames that
 * starts empty.
 */
package cytelin.ui.cosmetic.impl.hats;

import java.util.ArrayList;
import java.util.List;

/**
 * One animation: frames shown at fps, looping unless loop is false.
 */
public class CapybaraHatAnimation {
    public String name = "animation";
    public float fps = 10;
    public boolean loop = true;
    public List<CapybaraHatVoxels> frames = new ArrayList<>();
}
