/*
 * Holds one sampled trail position with its millisecond capture time.
 */
package cytelin.systems.modules.modules.visuals;

import net.minecraft.class_243;

record TrailPoint(class_243 pos, long time) {
}
