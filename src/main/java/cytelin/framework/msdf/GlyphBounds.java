/*
 * Used for both the plane and the atlas rectangle of a glyph; MsdfFont subtracts left from right
 * and bottom from top, and guards the case where a pair is equal.
 */
package cytelin.framework.msdf;

/** Glyph rectangle (plane bounds in em units, atlas bounds in atlas pixels), filled by deserialization. */
public final class GlyphBounds {
    private float left;
    private float bottom;
    private float right;
    private float top;

    public float left() {
        return this.left;
    }

    public float bottom() {
        return this.bottom;
    }

    public float right() {
        return this.right;
    }

    public float top() {
        return this.top;
    }
}
