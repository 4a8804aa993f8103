package cytelin.framework.msdf;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class MsdfHelper121 {
    private MsdfHelper120 atlas;
    private MsdfHelper118 metrics;
    private List<MsdfHelper119> glyphs;
    /**
     * JSON key is "kerning"; the field can be renamed without changing the format.
     */
    @SerializedName(value="kerning")
    private List<FontData> kernings;

    public MsdfHelper120 atlas() {
        return this.atlas;
    }

    public MsdfHelper118 metrics() {
        return this.metrics;
    }

    public List<MsdfHelper119> glyphs() {
        return this.glyphs;
    }

    public List<FontData> kernings() {
        return this.kernings;
    }
}
