/*
 * Filled rounded rectangle: render gets the rectangle/data shader from ShapeDraw.begin with size
 * and radius, sets Smoothness, and draws one quad at (x, y) in matrix space.
 */
package cytelin.systems.render.draw.impl.other.impl;

import cytelin.port.render.ShaderProgram;
import cytelin.port.render.ShaderProgramKey;
import cytelin.systems.render.draw.states.QuadColorState;
import cytelin.systems.render.draw.states.QuadRadiusState;
import cytelin.systems.render.draw.states.SizeState;

import org.joml.Matrix4f;

/** Rounded rectangle with per-corner radii and colours (signed-distance shader). */
public record BuiltRectangle(SizeState size, QuadColorState color, QuadRadiusState radius, float smoothness) {
    private static final ShaderProgramKey KEY = ShapeDraw.key("rectangle/data");

    public void render(Matrix4f matrix, float x, float y) {
        ShaderProgram shader = ShapeDraw.begin(KEY, size, radius);
        // Set between begin and quad, so this draw uses this record's value.
        shader.getUniform("Smoothness").set(smoothness);
        ShapeDraw.quad(matrix, x, y, 0, size, color);
    }
}
