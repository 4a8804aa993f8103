/*
 * Holds one run of text with its packed color and whether the MSDF font draws it.
 */
package cytelin.utility.render;

record TextPart(String text, int color, boolean customFont) {
}
