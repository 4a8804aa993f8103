/*
 * MsdfFont packs unicode1 and unicode2 into one long key and looks the advance up for each
 * adjacent pair of drawn glyphs.
 */
package cytelin.framework.msdf;

/** One kerning pair: the advance (em units) added between unicode1 and a following unicode2. */
public final class KerningData {
    private int unicode1;
    private int unicode2;
    private float advance;

    public int unicode1() {
        return this.unicode1;
    }

    public int unicode2() {
        return this.unicode2;
    }

    public float advance() {
        return this.advance;
    }
}
