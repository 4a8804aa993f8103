/*
 * Draws a rounded panel showing a blurred copy of the main framebuffer. render copies main into a
 * shared backdrop, binds it to texture unit 0, sets BlurRadius on the blur/data shader from
 * ShapeDraw.begin, and draws one quad tinted by color. backdrop is static, so all instances share
 * one target, created on first use and resized to match main.
 */
package cytelin.systems.render.draw.impl.other.impl;

import cytelin.port.render.Framebuffer;
import cytelin.port.render.RenderSystem;
import cytelin.port.render.ShaderProgram;
import cytelin.port.render.ShaderProgramKey;
import cytelin.port.render.SimpleFramebuffer;
import cytelin.systems.render.draw.states.QuadColorState;
import cytelin.systems.render.draw.states.QuadRadiusState;
import cytelin.systems.render.draw.states.SizeState;

import org.joml.Matrix4f;

/**
 * Rounded panel that shows a blurred copy of what is already on the main target, tinted by the
 * corner colours. The copy is taken at each render, so it holds everything drawn before it.
 */
public record BuiltBlur(SizeState size, QuadColorState color, QuadRadiusState radius, float blurRadius) {
    private static final ShaderProgramKey KEY = ShapeDraw.key("blur/data");
    private static SimpleFramebuffer backdrop;

    public void render(Matrix4f matrix, float x, float y) {
        Framebuffer main = Framebuffer.main();
        // Created lazily because the main target's size is only read at render time.
        if (backdrop == null) {
            backdrop = new SimpleFramebuffer(main.textureWidth, main.textureHeight, false);
        } else if (backdrop.textureWidth != main.textureWidth || backdrop.textureHeight != main.textureHeight) {
            backdrop.resize(main.textureWidth, main.textureHeight);
        }
        // Copied on every call, so two panels in one frame each see what was drawn before them.
        backdrop.copyFrom(main, false);
        RenderSystem.setShaderTexture(0, backdrop.getColorAttachment());
        ShaderProgram shader = ShapeDraw.begin(KEY, size, radius);
        shader.getUniform("BlurRadius").set(blurRadius);
        ShapeDraw.quad(matrix, x, y, 0, size, color);
        // Unbinding afterwards stops later draws from sampling the backdrop by accident.
        RenderSystem.setShaderTexture(0, 0);
    }
}
