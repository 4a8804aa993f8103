/*
 * Rounded outline: render gets the border/data shader from ShapeDraw.begin with size and radius,
 * sets Thickness and a two-part Smoothness, then draws one quad at (x, y) with the per-corner
 * colours.
 */
package cytelin.systems.render.draw.impl.other.impl;

import cytelin.port.render.ShaderProgram;
import cytelin.port.render.ShaderProgramKey;
import cytelin.systems.render.draw.states.QuadColorState;
import cytelin.systems.render.draw.states.QuadRadiusState;
import cytelin.systems.render.draw.states.SizeState;

import org.joml.Matrix4f;

/** Outline of a rounded rectangle, thickness in pixels inside the edge. */
public record BuiltBorder(SizeState size, QuadColorState color, QuadRadiusState radius, float thickness,
                          float innerSmoothness, float outerSmoothness) {
    private static final ShaderProgramKey KEY = ShapeDraw.key("border/data");

    public void render(Matrix4f matrix, float x, float y) {
        ShaderProgram shader = ShapeDraw.begin(KEY, size, radius);
        shader.getUniform("Thickness").set(thickness);
        // innerSmoothness goes in the first component and outerSmoothness in the second.
        shader.getUniform("Smoothness").set(innerSmoothness, outerSmoothness);
        ShapeDraw.quad(matrix, x, y, 0, size, color);
    }
}
