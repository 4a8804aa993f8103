/*
 * Draws a sky as a sphere of radius 100 centred on the origin, either textured and tinted by a
 * colour or shaded by a SkyShaderProgram. Both render methods set up their shader state and then
 * call draw. draw sets blend, cull and depth state, fills a fresh buffer through tessellate,
 * submits it and restores the state. Culling is off during the draw so the sphere's faces show
 * from inside.
 */
package cytelin.utility.sky;

import com.mojang.blaze3d.vertex.VertexFormat;

import java.awt.Color;

import cytelin.port.render.BufferRenderer;
import cytelin.port.render.RenderSystem;
import cytelin.port.render.ShaderProgram;
import cytelin.port.render.ShaderProgramKeys;

import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_2960;
import net.minecraft.class_4588;

import org.joml.Matrix4f;

public final class SkyboxRenderer {
    public static void render(class_2960 texture, Color color) {
        // A null texture or colour skips drawing entirely, leaving the render state untouched.
        if (texture == null || color == null) return;

        RenderSystem.setShader(ShaderProgramKeys.POSITION_TEX_COLOR);
        RenderSystem.setShaderTexture(0, texture);
        // Converts 0–255 channels to the 0–1 range the shader colour uses; for example, red 128
        // gives about 0.502.
        RenderSystem.setShaderColor(
                color.getRed() / 255f,
                color.getGreen() / 255f,
                color.getBlue() / 255f,
                color.getAlpha() / 255f
        );

        draw();
    }

    public static void render(SkyShaderProgram shader, Color color, float time, float opacity) {
        if (shader == null || color == null) return;

        shader.use();
        shader.updateUniforms(time, color);
        // The shader colour carries only the opacity, clamped so that, for example, 1.4 becomes 1
        // and -0.2 becomes 0.
        RenderSystem.setShaderColor(1f, 1f, 1f, Math.clamp(opacity, 0f, 1f));

        draw();
    }

    private static void draw() {
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();
        // Depth writes are off so the sky leaves the depth buffer unchanged and cannot hide
        // geometry drawn after it.
        RenderSystem.depthMask(false);

        // A new buffer with mode field_27382 and format class_290.field_1575 is started on each
        // draw. tessellate emits four vertices per sphere cell to match.
        class_287 buffer = class_289.method_1348()
                .method_60827(VertexFormat.class_5596.field_27382, class_290.field_1575);
        tessellate(buffer);
        BufferRenderer.drawWithGlobalProgram(buffer.method_60800());

        RenderSystem.depthMask(true);
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
        // Resets the shader colour so a tint or opacity set by render does not carry into later
        // draws.
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
    }

    public static void rebuildShaderLayer(SkyShaderProgram shader) {
        shader.use();
    }

    public static void close() {
        ShaderProgram.reload();
    }

    /**
     * Builds 16 rings by 16 segments, giving 256 cells and 1024 vertices. theta runs from 0 at the
     * top (y = 100) to pi at the bottom (y = -100), and phi runs once around the y axis. The
     * identity matrix leaves the positions unchanged.
     */
    private static void tessellate(class_4588 vc) {
        float radius = 100f;
        Matrix4f model = new Matrix4f();
        int rings = 16;
        int segments = 16;

        for (int lat = 0; lat < rings; lat++) {
            float theta0 = (float) lat / rings * (float) Math.PI;
            float theta1 = (float) (lat + 1) / rings * (float) Math.PI;

            for (int lon = 0; lon < segments; lon++) {
                float phi0 = (float) lon / segments * 2.0f * (float) Math.PI;
                float phi1 = (float) (lon + 1) / segments * 2.0f * (float) Math.PI;

                float TL_x = radius * (float) (Math.sin(theta0) * Math.cos(phi0));
                float TL_y = radius * (float) Math.cos(theta0);
                float TL_z = radius * (float) (Math.sin(theta0) * Math.sin(phi0));

                float TR_x = radius * (float) (Math.sin(theta0) * Math.cos(phi1));
                float TR_y = radius * (float) Math.cos(theta0);
                float TR_z = radius * (float) (Math.sin(theta0) * Math.sin(phi1));

                float BR_x = radius * (float) (Math.sin(theta1) * Math.cos(phi1));
                float BR_y = radius * (float) Math.cos(theta1);
                float BR_z = radius * (float) (Math.sin(theta1) * Math.sin(phi1));

                float BL_x = radius * (float) (Math.sin(theta1) * Math.cos(phi0));
                float BL_y = radius * (float) Math.cos(theta1);
                float BL_z = radius * (float) (Math.sin(theta1) * Math.sin(phi0));

                // Maps the texture once over the whole sphere. For example, lat 4 and lon 8 give u
                // from 0.5 to 0.5625 and v from 0.25 to 0.3125.
                float u0 = (float) lon / segments;
                float u1 = (float) (lon + 1) / segments;
                float v0 = (float) lat / rings;
                float v1 = (float) (lat + 1) / rings;

                // Vertex colour is opaque white, so any tint comes only from the shader colour.
                vc.method_22918(model, TL_x, TL_y, TL_z).method_22913(u0, v0).method_39415(0xFFFFFFFF);
                vc.method_22918(model, TR_x, TR_y, TR_z).method_22913(u1, v0).method_39415(0xFFFFFFFF);
                vc.method_22918(model, BR_x, BR_y, BR_z).method_22913(u1, v1).method_39415(0xFFFFFFFF);
                vc.method_22918(model, BL_x, BL_y, BL_z).method_22913(u0, v1).method_39415(0xFFFFFFFF);
            }
        }
    }
}
