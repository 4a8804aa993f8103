// Stand-in for Minecraft's com.mojang.blaze3d.systems.CommandEncoder: only the members this project calls; no GPU work (its render passes record draws in DrawLog).
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.textures.GpuTexture;
import com.mojang.blaze3d.textures.GpuTextureView;

import net.minecraft.client.main.DrawLog;

import java.util.OptionalDouble;
import java.util.OptionalInt;
import java.util.function.Supplier;

/**
 * Each method ignores its arguments; Minecraft's encoder clears and binds textures on the GPU.
 */
public interface CommandEncoder {
    default RenderPass createRenderPass(Supplier<String> labelGetter, GpuTextureView colorAttachment, OptionalInt clearColor,
                                        GpuTextureView depthAttachment, OptionalDouble clearDepth) {
        return new DrawLog.Pass();
    }

    default void clearColorTexture(GpuTexture texture, int color) {
    }

    default void clearColorAndDepthTextures(GpuTexture colorAttachment, int color, GpuTexture depthAttachment, double depth) {
    }
}
