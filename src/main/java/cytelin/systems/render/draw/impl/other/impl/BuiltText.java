/*
 * Draws one single-colour MSDF string. render turns on blending, turns off culling, binds the font
 * atlas to texture unit 0, selects the MSDF font program and fills its uniforms. It then has the
 * font write glyph quads into a fresh buffer and draws that buffer. Afterwards it clears the
 * texture binding and re-enables culling, but blending stays on.
 */
package cytelin.systems.render.draw.impl.other.impl;

import com.mojang.blaze3d.vertex.VertexFormat;

import cytelin.framework.msdf.MsdfFont;
import cytelin.port.render.BufferRenderer;
import cytelin.port.render.RenderSystem;
import cytelin.port.render.ShaderProgram;
import cytelin.systems.render.Render;

import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;

import org.joml.Matrix4f;

/**
 * One line of MSDF text in a single colour, drawn like Render.renderText: same program, uniforms
 * and glyph placement, with fadeout off.
 */
public record BuiltText(MsdfFont font, String text, float size, int color) {
    /**
     * THICKNESS feeds both the Thickness uniform and the glyph padding passed to applyGlyphs.
     */
    private static final float THICKNESS = 0.05f;
    private static final float SMOOTHNESS = 0.5f;

    public void render(Matrix4f matrix, float x, float y) {
        render(matrix, x, y, 0);
    }

    public void render(Matrix4f matrix, float x, float y, float z) {
        // Null or empty text returns before any render state is touched.
        if (text == null || text.isEmpty()) return;
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();
        RenderSystem.setShaderTexture(0, font.getTextureId());

        ShaderProgram shader = RenderSystem.setShader(Render.MSDF_FONT_SHADER_KEY);
        shader.getUniform("Range").set(font.getAtlas().range());
        shader.getUniform("Thickness").set(THICKNESS);
        shader.getUniform("Smoothness").set(SMOOTHNESS);
        shader.getUniform("EnableFadeout").set(0);
        // TextPosX gets the unshifted x, while the glyphs start at x - 0.75.
        shader.getUniform("TextPosX").set(x);

        class_287 buffer = class_289.method_1348().method_60827(VertexFormat.class_5596.field_27382, class_290.field_1575);
        // Padding is half the thickness scaled by size, so at size 10 it is 0.05 * 0.5 * 10 =
        // 0.25. The baseline sits at y + 0.7 * size, which is y + 7 for size 10.
        font.applyGlyphs(matrix, buffer, text, size, THICKNESS * 0.5f * size, -0.3f, x - 0.75f, y + size * 0.7f, z, color);
        BufferRenderer.drawWithGlobalProgram(buffer.method_60794());

        // Unbinds unit 0 so later draws don't sample the font atlas.
        RenderSystem.setShaderTexture(0, 0);
        RenderSystem.enableCull();
    }
}
