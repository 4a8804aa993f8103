/*
 * Holds one animation: its frames, playback rate, and whether it loops or plays once and holds.
 */
package cytelin.ui.cosmetic.impl.hats;

import java.util.ArrayList;
import java.util.List;

/**
 * Animation Data Wrapper
 */
public class WinterHatAnimation {
    public String name = "animation";
    public float fps = 10f;
    public boolean loop = true;
    public List<WinterHatFrame> frames = new ArrayList<>();
}
