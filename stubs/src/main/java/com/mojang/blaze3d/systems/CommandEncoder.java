// Stand-in for Minecraft's com.mojang.blaze3d.systems.CommandEncoder: only the members this project calls; no GPU work.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.textures.GpuTexture;
import com.mojang.blaze3d.textures.GpuTextureView;

import java.util.OptionalDouble;
import java.util.OptionalInt;
import java.util.function.Supplier;

public interface CommandEncoder {
    default RenderPass createRenderPass(Supplier<String> labelGetter, GpuTextureView colorAttachment, OptionalInt clearColor,
                                        GpuTextureView depthAttachment, OptionalDouble clearDepth) {
        return new RenderPass() {
        };
    }

    default void clearColorTexture(GpuTexture texture, int color) {
    }

    default void clearColorAndDepthTextures(GpuTexture colorAttachment, int color, GpuTexture depthAttachment, double depth) {
    }
}
