/*
 * One glyph: its code point, pen advance in em units and two optional rectangles; MsdfFont keys
 * its glyph map by unicode and draws a quad only when both rectangles are present.
 */
package cytelin.framework.msdf;

/**
 * Fields have no setters and are filled only by deserialization; access goes through the read-only
 * accessors.
 */
public final class GlyphData {
    private int unicode;
    private float advance;
    private GlyphBounds planeBounds;
    private GlyphBounds atlasBounds;

    public int unicode() {
        return this.unicode;
    }

    public float advance() {
        return this.advance;
    }

    public GlyphBounds planeBounds() {
        return this.planeBounds;
    }

    public GlyphBounds atlasBounds() {
        return this.atlasBounds;
    }
}
