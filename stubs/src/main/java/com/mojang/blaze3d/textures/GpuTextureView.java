// Stand-in for Minecraft's com.mojang.blaze3d.textures.GpuTextureView: only the members this project calls.
package com.mojang.blaze3d.textures;

public class GpuTextureView implements AutoCloseable {
    private final GpuTexture texture;
    public final int baseMipLevel;
    public final int mipLevels;
    public boolean closed;

    public GpuTextureView(GpuTexture texture, int baseMipLevel, int mipLevels) {
        this.texture = texture;
        this.baseMipLevel = baseMipLevel;
        this.mipLevels = mipLevels;
    }

    public GpuTexture texture() {
        return texture;
    }

    @Override
    public void close() {
        closed = true;
    }
}
