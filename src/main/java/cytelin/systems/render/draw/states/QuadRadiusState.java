/*
 * Corner radii, listed clockwise from the top left, in the order ShapeDraw sends them.
 */
package cytelin.systems.render.draw.states;

public record QuadRadiusState(float topLeft, float topRight, float bottomRight, float bottomLeft) {
}
