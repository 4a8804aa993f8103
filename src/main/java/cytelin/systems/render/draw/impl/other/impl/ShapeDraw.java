/*
 * Shared helpers for the Built* shapes, which follow a fixed order. First call begin, which
 * enables blending, disables culling, selects the program and sets Size and Radius. Then set any
 * extra uniforms. Finally call quad, which builds and draws four vertices and re-enables culling.
 * Calling quad without begin draws with whatever program was selected last.
 */
package cytelin.systems.render.draw.impl.other.impl;

import com.mojang.blaze3d.vertex.VertexFormat;

import cytelin.port.render.BufferRenderer;
import cytelin.port.render.RenderSystem;
import cytelin.port.render.ShaderProgram;
import cytelin.port.render.ShaderProgramKey;
import cytelin.systems.render.draw.states.QuadColorState;
import cytelin.systems.render.draw.states.QuadRadiusState;
import cytelin.systems.render.draw.states.SizeState;
import cytelin.systems.render.provider.ResourceProvider;

import net.minecraft.class_10149;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;

import org.joml.Matrix4f;

/**
 * One POSITION_TEXTURE_COLOR quad through the port layer, shared by the Built* shapes. The
 * shape's signed-distance shader reads its local pixel position from the UVs (0..width, 0..height)
 * unless the draw is textured.
 */
final class ShapeDraw {
    private ShapeDraw() {
    }

    /**
     * Every shape program gets the same vertex format as the buffer quad builds, so only the
     * shader name varies.
     */
    static ShaderProgramKey key(String name) {
        return new ShaderProgramKey(ResourceProvider.getShaderIdentifier(name), class_290.field_1575, class_10149.field_53930);
    }

    /** Sets the blend/cull state and selects the program; Size and Radius are common to all shapes. */
    static ShaderProgram begin(ShaderProgramKey key, SizeState size, QuadRadiusState radius) {
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();
        ShaderProgram shader = RenderSystem.setShader(key);
        shader.getUniform("Size").set(size.width(), size.height());
        // Radius goes out as top left, top right, bottom right, bottom left. That is the
        // QuadRadiusState order, not the corner order of QuadColorState.
        shader.getUniform("Radius").set(radius.topLeft(), radius.topRight(), radius.bottomRight(), radius.bottomLeft());
        return shader;
    }

    static void quad(Matrix4f matrix, float x, float y, float z, SizeState size, QuadColorState color) {
        // Without explicit UVs the corners carry pixel coordinates. A 100x40 shape gets (0, 0) at
        // the top left and (100, 40) at the bottom right.
        quad(matrix, x, y, z, size, color, 0, 0, size.width(), size.height());
    }

    /** Corners go top left, bottom left, bottom right, top right, as in QuadColorState. */
    static void quad(Matrix4f matrix, float x, float y, float z, SizeState size, QuadColorState color,
                     float u0, float v0, float u1, float v1) {
        float w = size.width();
        float h = size.height();
        // Each call starts a new buffer, so exactly these four vertices make up the draw.
        class_287 buffer = class_289.method_1348().method_60827(VertexFormat.class_5596.field_27382, class_290.field_1575);
        buffer.method_22918(matrix, x, y, z).method_22913(u0, v0).method_39415(color.topLeft());
        // y grows downward here, so y + h is the bottom edge.
        buffer.method_22918(matrix, x, y + h, z).method_22913(u0, v1).method_39415(color.bottomLeft());
        buffer.method_22918(matrix, x + w, y + h, z).method_22913(u1, v1).method_39415(color.bottomRight());
        buffer.method_22918(matrix, x + w, y, z).method_22913(u1, v0).method_39415(color.topRight());
        BufferRenderer.drawWithGlobalProgram(buffer.method_60794());
        // Culling is restored after every quad, so a draw needs begin again before the next one if
        // culling must stay off.
        RenderSystem.enableCull();
    }
}
