/*
 * Entry point for the draw primitives. Each static factory returns a new mutable builder whose
 * setters return this for chaining, and build() passes the current field values to a new Built
 * object. The builders share NO_SIZE, WHITE and SQUARE as starting values; setters only replace
 * these references, so the shared defaults are never written through.
 */
package cytelin.systems.render.draw;

import java.awt.Color;

import cytelin.framework.msdf.MsdfFont;
import cytelin.systems.render.draw.impl.other.impl.BuiltBlur;
import cytelin.systems.render.draw.impl.other.impl.BuiltBorder;
import cytelin.systems.render.draw.impl.other.impl.BuiltRectangle;
import cytelin.systems.render.draw.impl.other.impl.BuiltText;
import cytelin.systems.render.draw.impl.other.impl.BuiltTexture;
import cytelin.systems.render.draw.states.QuadColorState;
import cytelin.systems.render.draw.states.QuadRadiusState;
import cytelin.systems.render.draw.states.SizeState;

import net.minecraft.class_1044;

/**
 * Fluent builders for the draw primitives. Unset states default to an empty size, opaque white
 * and square corners.
 */
public final class Builder {
    private Builder() {
    }

    public static RectangleBuilder rectangle() { return new RectangleBuilder(); }
    public static BorderBuilder border() { return new BorderBuilder(); }
    public static TextBuilder text() { return new TextBuilder(); }
    public static BlurBuilder blur() { return new BlurBuilder(); }
    public static TextureBuilder texture() { return new TextureBuilder(); }

    /**
     * Width and height stay 0 until size() is called.
     */
    private static final SizeState NO_SIZE = new SizeState(0, 0);
    /**
     * -1 has every bit set, so all four ARGB channels are 255.
     */
    private static final QuadColorState WHITE = new QuadColorState(-1);
    private static final QuadRadiusState SQUARE = new QuadRadiusState(0, 0, 0, 0);

    public static final class RectangleBuilder {
        private SizeState size = NO_SIZE;
        private QuadColorState color = WHITE;
        private QuadRadiusState radius = SQUARE;
        /**
         * Passed unchanged to BuiltRectangle, which sets it as the shader's Smoothness uniform.
         */
        private float smoothness = 1f;

        public RectangleBuilder size(SizeState size) { this.size = size; return this; }
        public RectangleBuilder color(QuadColorState color) { this.color = color; return this; }
        public RectangleBuilder radius(QuadRadiusState radius) { this.radius = radius; return this; }
        public RectangleBuilder smoothness(float smoothness) { this.smoothness = smoothness; return this; }
        public BuiltRectangle build() { return new BuiltRectangle(size, color, radius, smoothness); }
    }

    public static final class BorderBuilder {
        private SizeState size = NO_SIZE;
        private QuadColorState color = WHITE;
        private QuadRadiusState radius = SQUARE;
        private float thickness = 1f;
        /**
         * BuiltBorder sends these two as one two-component Smoothness uniform, inner first.
         */
        private float innerSmoothness = 0.5f;
        private float outerSmoothness = 0.5f;

        public BorderBuilder size(SizeState size) { this.size = size; return this; }
        public BorderBuilder color(QuadColorState color) { this.color = color; return this; }
        public BorderBuilder radius(QuadRadiusState radius) { this.radius = radius; return this; }
        public BorderBuilder thickness(float thickness) { this.thickness = thickness; return this; }

        /**
         * Sets both edges together; there is no setter for just one.
         */
        public BorderBuilder smoothness(float inner, float outer) {
            this.innerSmoothness = inner;
            this.outerSmoothness = outer;
            return this;
        }

        public BuiltBorder build() { return new BuiltBorder(size, color, radius, thickness, innerSmoothness, outerSmoothness); }
    }

    public static final class BlurBuilder {
        private SizeState size = NO_SIZE;
        private QuadColorState color = WHITE;
        private QuadRadiusState radius = SQUARE;
        /**
         * Left at the float default 0 unless blurRadius() is called.
         */
        private float blurRadius;

        public BlurBuilder size(SizeState size) { this.size = size; return this; }
        public BlurBuilder color(QuadColorState color) { this.color = color; return this; }
        public BlurBuilder radius(QuadRadiusState radius) { this.radius = radius; return this; }
        public BlurBuilder blurRadius(float blurRadius) { this.blurRadius = blurRadius; return this; }
        public BuiltBlur build() { return new BuiltBlur(size, color, radius, blurRadius); }
    }

    public static final class TextureBuilder {
        private SizeState size = NO_SIZE;
        private QuadColorState color = WHITE;
        private QuadRadiusState radius = SQUARE;
        /**
         * Until texture(...) is called, u and v stay 0, uw and vh stay 1, and texture stays null;
         * build() passes them as they are.
         */
        private float u;
        private float v;
        private float uw = 1f;
        private float vh = 1f;
        private class_1044 texture;

        public TextureBuilder size(SizeState size) { this.size = size; return this; }
        public TextureBuilder color(QuadColorState color) { this.color = color; return this; }
        public TextureBuilder radius(QuadRadiusState radius) { this.radius = radius; return this; }

        /**
         * All five values are replaced together, so a partial update is not possible.
         */
        public TextureBuilder texture(float u, float v, float uw, float vh, class_1044 texture) {
            this.u = u;
            this.v = v;
            this.uw = uw;
            this.vh = vh;
            this.texture = texture;
            return this;
        }

        public BuiltTexture build() { return new BuiltTexture(size, color, radius, u, v, uw, vh, texture); }
    }

    public static final class TextBuilder {
        private MsdfFont font;
        /**
         * font starts null and text starts empty; build() passes both unchanged.
         */
        private String text = "";
        private float size = 8f;
        private int color = -1;

        public TextBuilder font(MsdfFont font) { this.font = font; return this; }
        public TextBuilder text(String text) { this.text = text; return this; }
        public TextBuilder size(float size) { this.size = size; return this; }
        /**
         * getRGB packs the Color's alpha into the top byte, so a translucent Color stays
         * translucent.
         */
        public TextBuilder color(Color color) { this.color = color.getRGB(); return this; }
        /**
         * Stored as given, so the caller supplies the alpha byte.
         */
        public TextBuilder color(int color) { this.color = color; return this; }
        /**
         * Each call makes a new BuiltText from the current fields, so one builder can be changed
         * and built again.
         */
        public BuiltText build() { return new BuiltText(font, text, size, color); }
    }
}
