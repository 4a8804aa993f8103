/*
 * Holds the atlas size and distance range read from the font JSON; MsdfFont divides atlas pixel
 * bounds by width and height to get texture coordinates, and bottomOrigin decides how v is
 * flipped.
 */
package cytelin.framework.msdf;

/** The "atlas" object of a font description, filled by deserialization. */
public final class AtlasData {
    private float distanceRange;
    private int width;
    private int height;
    private String yOrigin;

    public float range() {
        return this.distanceRange;
    }

    public int width() {
        return this.width;
    }

    public int height() {
        return this.height;
    }

    /** "bottom" when atlas y grows upwards, as msdf-atlas-gen writes by default. */
    public boolean bottomOrigin() {
        // Any value other than "top", an absent field included, counts as bottom origin.
        return !"top".equals(this.yOrigin);
    }
}
