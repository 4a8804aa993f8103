// Stand-in for Minecraft's com.mojang.blaze3d.systems.GpuDevice: only the members this project calls; no GPU work.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.textures.GpuTexture;
import com.mojang.blaze3d.textures.GpuTextureView;
import com.mojang.blaze3d.textures.TextureFormat;

import java.nio.ByteBuffer;
import java.util.function.Supplier;

public interface GpuDevice {
    default CommandEncoder createCommandEncoder() {
        return new CommandEncoder() {
        };
    }

    default GpuBuffer createBuffer(Supplier<String> labelGetter, int usage, ByteBuffer data) {
        return new GpuBuffer(usage, data.remaining());
    }

    default GpuTexture createTexture(String label, int usage, TextureFormat format, int width, int height, int depthOrLayers, int mipLevels) {
        return new GpuTexture(usage, label, format, width, height, depthOrLayers, mipLevels);
    }

    default GpuTextureView createTextureView(GpuTexture texture) {
        return new GpuTextureView(texture, 0, texture.mipLevels);
    }
}
