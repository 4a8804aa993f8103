/*
 * Immutable run of text with one packed color and four style flags.
 */
package cytelin.systems.render.other;

public record TextSegment(String text, int color, boolean bold, boolean italic, boolean underlined,
                          boolean strikethrough) {
}
