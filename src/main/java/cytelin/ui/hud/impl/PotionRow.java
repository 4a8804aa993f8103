/*
 * Mutable data for one potion row. The text fields start empty, no effect is set, and progress
 * starts at 0.
 */
package cytelin.ui.hud.impl;

import net.minecraft.class_1293;

/**
 * Per-row animation state. Progress runs from 0 to 1, and status holds the latest effect used to
 * draw the icon.
 */
class PotionRow {

    String key = "";
    String name = "";
    String duration = "";
    class_1293 status;
    float progress;
}
