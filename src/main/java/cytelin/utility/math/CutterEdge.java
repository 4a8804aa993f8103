/*
 * Segment from a grid sample point to a circumcenter. Cutter uses only its midpoint.
 */
package cytelin.utility.math;

import net.minecraft.class_241;

record CutterEdge(class_241 start, class_241 end) {
}
