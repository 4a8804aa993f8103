/*
 * Root object that Gson fills from the font JSON; MsdfFont reads the atlas, indexes glyphs by code
 * point and builds its kerning map from kernings. A missing "kerning" key leaves kernings null,
 * which MsdfFont checks for.
 */
package cytelin.framework.msdf;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class FontData {
    private AtlasData atlas;
    private MetricsData metrics;
    private List<GlyphData> glyphs;
    /**
     * JSON key is "kerning"; the field can be renamed without changing the format.
     */
    @SerializedName(value="kerning")
    private List<KerningData> kernings;

    public AtlasData atlas() {
        return this.atlas;
    }

    public MetricsData metrics() {
        return this.metrics;
    }

    public List<GlyphData> glyphs() {
        return this.glyphs;
    }

    public List<KerningData> kernings() {
        return this.kernings;
    }
}
