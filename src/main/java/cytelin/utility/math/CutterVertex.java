/*
 * Quad corner with position x, y and texture coordinates u, v.
 */
package cytelin.utility.math;

record CutterVertex(float x, float y, float u, float v) {
}
