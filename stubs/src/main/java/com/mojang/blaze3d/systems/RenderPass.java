// Stand-in for Minecraft's com.mojang.blaze3d.systems.RenderPass: only the members this project calls; no GPU work.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.buffers.GpuBufferSlice;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.textures.GpuTextureView;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.class_12137;

public interface RenderPass extends AutoCloseable {
    default void setPipeline(RenderPipeline pipeline) {
    }

    default void bindTexture(String name, GpuTextureView texture, class_12137 sampler) {
    }

    default void setUniform(String name, GpuBuffer buffer) {
    }

    default void setUniform(String name, GpuBufferSlice slice) {
    }

    default void enableScissor(int x, int y, int width, int height) {
    }

    default void setVertexBuffer(int index, GpuBuffer buffer) {
    }

    default void setIndexBuffer(GpuBuffer indexBuffer, VertexFormat.class_5595 indexType) {
    }

    /**
     * Draws nothing, while Minecraft's render pass issues this indexed draw to the GPU.
     */
    default void drawIndexed(int baseVertex, int firstIndex, int count, int instanceCount) {
    }

    @Override
    default void close() {
    }
}
