package cytelin.framework.msdf;

/**
 * Fields have no setters and are filled only by deserialization; access goes through the read-only
 * accessors.
 */
public final class MsdfHelper119 {
    private int unicode;
    private float advance;
    private MsdfHelper116 planeBounds;
    private MsdfHelper116 atlasBounds;

    public int unicode() {
        return this.unicode;
    }

    public float advance() {
        return this.advance;
    }

    public MsdfHelper116 planeBounds() {
        return this.planeBounds;
    }

    public MsdfHelper116 atlasBounds() {
        return this.atlasBounds;
    }
}
