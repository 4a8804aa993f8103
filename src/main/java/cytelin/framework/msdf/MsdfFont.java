/*
 * Renders text with a multi-channel signed distance field font: Builder.build reads the glyph JSON
 * through Gson, the constructor indexes glyphs by code point and kernings by packed pair, and
 * getWidth and applyGlyphs walk a string by code point with the same advance and kerning rules, so
 * the measured width matches the drawn width. applyGlyphs only appends vertices to the caller's
 * buffer; the caller binds the texture from getTextureId and issues the draw.
 */
package cytelin.framework.msdf;

import com.google.gson.Gson;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import cytelin.CyteLin;
import cytelin.port.render.TextureHandles;

import net.minecraft.class_1044;
import net.minecraft.class_287;
import net.minecraft.class_2960;
import net.minecraft.class_310;

import org.joml.Matrix4f;

/**
 * MSDF font: glyph metrics from /assets/cytelin/fonts/&lt;data&gt;.json (msdf-atlas-gen JSON,
 * read from the class path so it works before any resource reload) and the atlas texture
 * cytelin:fonts/&lt;atlas&gt;.png, which is only looked up when text is drawn.
 */
public final class MsdfFont {
    private final class_2960 atlasTexture;
    private final AtlasData atlas;
    /**
     * Code point to glyph; a later glyph with the same code point replaces an earlier one.
     */
    private final Map<Integer, GlyphData> glyphs = new HashMap<>();
    /**
     * Kerning advance in em units, keyed by kerningKey(first, second).
     */
    private final Map<Long, Float> kernings = new HashMap<>();

    private MsdfFont(String atlasName, FontData data) {
        this.atlasTexture = CyteLin.id("fonts/" + atlasName + ".png");
        this.atlas = data.atlas();
        for (GlyphData glyph : data.glyphs()) glyphs.put(glyph.unicode(), glyph);
        // An absent kerning list leaves the map empty, which kerning() then short-circuits.
        if (data.kernings() != null) {
            for (KerningData kerning : data.kernings()) kernings.put(kerningKey(kerning.unicode1(), kerning.unicode2()), kerning.advance());
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    public AtlasData getAtlas() {
        return atlas;
    }

    /** Integer handle of the atlas texture (linear filtering), registered for RenderSystem.setShaderTexture. */
    public int getTextureId() {
        // The texture is looked up through the texture manager on every call rather than cached at
        // construction; linear sets its filtering before the handle is returned.
        class_1044 texture = class_310.method_1551().method_1531().method_4619(atlasTexture);
        TextureHandles.linear(texture);
        return TextureHandles.id(texture);
    }

    /** Sum of advances and kernings; characters the font lacks take no space. */
    public float getWidth(String text, float size) {
        float width = 0;
        // -1 marks no previous glyph, so the first glyph gets no kerning; skipped characters leave
        // previous unchanged, so for "A", an unknown character, then "V", the pair A-V is still
        // kerned.
        int previous = -1;
        for (int i = 0; i < text.length(); ) {
            int code = text.codePointAt(i);
            i += Character.charCount(code);
            GlyphData glyph = glyphs.get(code);
            if (glyph == null) continue;
            // Kerning is added before the glyph's own advance and both are scaled by size: advance
            // 0.5, kerning -0.05 and size 20 add 9 to the width.
            width += (glyph.advance() + kerning(previous, code)) * size;
            previous = code;
        }
        return width;
    }

    /**
     * Appends one POSITION_TEXTURE_COLOR quad per visible glyph. (x, y) is the pen position on the
     * baseline; baseOffset moves the glyphs up by that many em; thickness pads each quad on every
     * side (screen units) so the distance field's edge is not cut off.
     */
    public void applyGlyphs(Matrix4f matrix, class_287 buffer, String text, float size, float thickness,
                            float baseOffset, float x, float y, float z, int color) {
        // pad turns thickness from screen units into em units so it can be scaled with the plane
        // bounds: thickness 2 at size 20 gives 0.1 em, which is 2 units per side. A size of 0 or
        // less gives no padding and avoids a division by zero.
        float pad = size > 0 ? thickness / size : 0;
        int previous = -1;
        for (int i = 0; i < text.length(); ) {
            int code = text.codePointAt(i);
            i += Character.charCount(code);
            GlyphData glyph = glyphs.get(code);
            if (glyph == null) continue;
            // Kerning moves the pen before the glyph is placed, in the same order as getWidth.
            x += kerning(previous, code) * size;
            previous = code;
            GlyphBounds plane = glyph.planeBounds();
            GlyphBounds bounds = glyph.atlasBounds();
            // A glyph without both rectangles still advances the pen but adds no quad.
            if (plane != null && bounds != null) {
                // Atlas pixels per em on each axis, to pad the UVs as much as the quad.
                float scaleX = plane.right() == plane.left() ? 0 : (bounds.right() - bounds.left()) / (plane.right() - plane.left());
                // Equal edges give a scale of 0 instead of a division by zero, so the UVs get no
                // padding on that axis. For example, a glyph 0.5 em wide spanning 16 atlas pixels
                // gives scaleX 32, so a 0.1 em pad widens its UVs by 3.2 pixels.
                float scaleY = plane.top() == plane.bottom() ? 0 : (bounds.top() - bounds.bottom()) / (plane.top() - plane.bottom());
                float x0 = x + (plane.left() - pad) * size;
                float x1 = x + (plane.right() + pad) * size;
                // Screen y grows downwards, so the plane's top, raised by pad and baseOffset,
                // gives the smaller y0, and a plane bottom below the baseline puts y1 below y.
                float y0 = y - (plane.top() + pad + baseOffset) * size;
                float y1 = y - (plane.bottom() - pad + baseOffset) * size;
                // u is atlas pixels over atlas width; the horizontal axis is never flipped.
                float u0 = (bounds.left() - pad * scaleX) / atlas.width();
                float u1 = (bounds.right() + pad * scaleX) / atlas.width();
                // vTop comes from the atlas top edge; atlasV flips it when the atlas origin is at
                // the bottom.
                float vTop = atlasV(bounds.top() + pad * scaleY);
                float vBottom = atlasV(bounds.bottom() - pad * scaleY);
                // Vertices go top-left, bottom-left, bottom-right, top-right, each with position,
                // then UV, then colour, in the POSITION_TEXTURE_COLOR order.
                buffer.method_22918(matrix, x0, y0, z).method_22913(u0, vTop).method_39415(color);
                buffer.method_22918(matrix, x0, y1, z).method_22913(u0, vBottom).method_39415(color);
                buffer.method_22918(matrix, x1, y1, z).method_22913(u1, vBottom).method_39415(color);
                buffer.method_22918(matrix, x1, y0, z).method_22913(u1, vTop).method_39415(color);
            }
            // The advance is applied whether or not a quad was emitted, so a glyph without bounds
            // never shifts the glyphs after it.
            x += glyph.advance() * size;
        }
    }

    private float atlasV(float atlasY) {
        // With a bottom origin, pixel row 0 is the bottom of the image, so v is 1 minus the
        // fraction: atlasY 192 in a height of 256 gives v 0.25.
        return atlas.bottomOrigin() ? 1f - atlasY / atlas.height() : atlasY / atlas.height();
    }

    private float kerning(int first, int second) {
        // first < 0 covers the start of the string; the empty check skips building and boxing a
        // key when the font has no kerning.
        if (first < 0 || kernings.isEmpty()) return 0;
        return kernings.getOrDefault(kerningKey(first, second), 0f);
    }

    private static long kerningKey(int first, int second) {
        // first fills the high 32 bits and second the low 32; masking second keeps sign extension
        // from overwriting the high half, so each pair maps to its own key.
        return (long) first << 32 | (second & 0xFFFFFFFFL);
    }

    public static final class Builder {
        private String atlas;
        private String data;

        public Builder atlas(String name) {
            this.atlas = name;
            return this;
        }

        public Builder data(String name) {
            this.data = name;
            return this;
        }

        public MsdfFont build() {
            // data names the JSON file on the class path, while atlas only names the PNG that is
            // resolved later at draw time.
            String path = "/assets/cytelin/fonts/" + data + ".json";
            try (InputStream stream = MsdfFont.class.getResourceAsStream(path)) {
                // getResourceAsStream returns null for a missing resource; throwing
                // FileNotFoundException sends it through the same UncheckedIOException as a read
                // failure, so build never returns a font without data.
                if (stream == null) throw new FileNotFoundException(path);
                return new MsdfFont(atlas, new Gson().fromJson(new InputStreamReader(stream, StandardCharsets.UTF_8), FontData.class));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
