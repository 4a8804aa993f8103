/*
 * Draws a rounded, tinted textured rectangle. It binds the texture to unit 0, then lets
 * ShapeDraw.begin set the shared state plus Size and Radius. UvRect tells the shader which region
 * is sampled, and ShapeDraw.quad emits the vertices before the binding is cleared.
 */
package cytelin.systems.render.draw.impl.other.impl;

import cytelin.port.render.RenderSystem;
import cytelin.port.render.ShaderProgram;
import cytelin.port.render.ShaderProgramKey;
import cytelin.port.render.TextureHandles;
import cytelin.systems.render.draw.states.QuadColorState;
import cytelin.systems.render.draw.states.QuadRadiusState;
import cytelin.systems.render.draw.states.SizeState;

import net.minecraft.class_1044;

import org.joml.Matrix4f;

/**
 * Rounded textured rectangle. u, v, uw, vh are the normalised origin and size of the sampled
 * region (0, 0, 1, 1 is the whole texture), tinted by the corner colours.
 */
public record BuiltTexture(SizeState size, QuadColorState color, QuadRadiusState radius,
                           float u, float v, float uw, float vh, class_1044 texture) {
    /**
     * Built once for the class and reused by every render call.
     */
    private static final ShaderProgramKey KEY = ShapeDraw.key("texture/data");

    public void render(Matrix4f matrix, float x, float y) {
        RenderSystem.setShaderTexture(0, TextureHandles.id(texture));
        ShaderProgram shader = ShapeDraw.begin(KEY, size, radius);
        shader.getUniform("UvRect").set(u, v, uw, vh);
        // The UVs here are texture coordinates rather than pixel positions. For example, u = 0.5
        // and uw = 0.25 sample from 0.5 to 0.75 across the texture.
        ShapeDraw.quad(matrix, x, y, 0, size, color, u, v, u + uw, v + vh);
        RenderSystem.setShaderTexture(0, 0);
    }
}
