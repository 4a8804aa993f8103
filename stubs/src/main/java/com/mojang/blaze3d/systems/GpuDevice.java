// Stand-in for Minecraft's com.mojang.blaze3d.systems.GpuDevice: only the members this project calls; no GPU work.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.textures.GpuTexture;
import com.mojang.blaze3d.textures.GpuTextureView;
import com.mojang.blaze3d.textures.TextureFormat;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import net.minecraft.class_10868;

public interface GpuDevice {
    /** The game's device is the OpenGL one: its textures are GlTextures with their own integer ids. */
    AtomicInteger TEXTURE_IDS = new AtomicInteger();

    default CommandEncoder createCommandEncoder() {
        return new CommandEncoder() {
        };
    }

    /**
     * Keeps only usage and data.remaining(); Minecraft's device also uploads the bytes to a GPU
     * buffer.
     */
    default GpuBuffer createBuffer(Supplier<String> labelGetter, int usage, ByteBuffer data) {
        return new GpuBuffer(usage, data.remaining());
    }

    default GpuTexture createTexture(String label, int usage, TextureFormat format, int width, int height, int depthOrLayers, int mipLevels) {
        return new class_10868(usage, label, format, width, height, depthOrLayers, mipLevels, TEXTURE_IDS.incrementAndGet());
    }

    default GpuTextureView createTextureView(GpuTexture texture) {
        return new GpuTextureView(texture, 0, texture.mipLevels);
    }
}
