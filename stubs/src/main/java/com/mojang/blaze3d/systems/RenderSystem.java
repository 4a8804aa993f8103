// Stand-in for Minecraft's com.mojang.blaze3d.systems.RenderSystem: only the members this project calls; no GPU work.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.class_11282;
import net.minecraft.class_12136;

import org.joml.Matrix4f;
import org.joml.Matrix4fc;

public class RenderSystem {
    private static final GpuDevice DEVICE = new GpuDevice() {
    };
    private static final class_12136 SAMPLER_CACHE = new class_12136();
    private static final class_11282 DYNAMIC_UNIFORMS = new class_11282();
    private static final Matrix4f MODEL_VIEW_MATRIX = new Matrix4f();
    private static final class_5590 SHARED_SEQUENTIAL = new class_5590();
    private static final class_5590 SHARED_SEQUENTIAL_QUAD = new class_5590();

    public static GpuDevice getDevice() {
        return DEVICE;
    }

    public static class_12136 getSamplerCache() {
        return SAMPLER_CACHE;
    }

    public static class_11282 getDynamicUniforms() {
        return DYNAMIC_UNIFORMS;
    }

    /**
     * Always the identity, unlike Minecraft, which returns the current model-view matrix.
     */
    public static Matrix4fc getModelViewMatrix() {
        return MODEL_VIEW_MATRIX;
    }

    public static class_5590 getSequentialBuffer(VertexFormat.class_5596 mode) {
        return mode == VertexFormat.class_5596.field_27382 ? SHARED_SEQUENTIAL_QUAD : SHARED_SEQUENTIAL;
    }

    public static void bindDefaultUniforms(RenderPass pass) {
    }

    public static final class class_5590 {
        private final VertexFormat.class_5595 indexType = VertexFormat.class_5595.field_27373;
        private GpuBuffer buffer = new GpuBuffer(64, 0);

        public GpuBuffer method_68274(int requiredSize) {
            // Sized at 4 bytes per index but never filled, unlike Minecraft, which writes the
            // indices.
            if (buffer.size < requiredSize * 4L) {
                buffer = new GpuBuffer(64, requiredSize * 4L);
            }
            return buffer;
        }

        public VertexFormat.class_5595 method_31924() {
            return indexType;
        }
    }
}
