/*
 * Width and height of a shape; sent as the Size uniform and spanned by its quad.
 */
package cytelin.systems.render.draw.states;

public record SizeState(float width, float height) {
}
