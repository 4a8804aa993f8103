// Stand-in for Minecraft's com.mojang.blaze3d.textures.GpuTexture: only the members this project calls.
package com.mojang.blaze3d.textures;

public class GpuTexture implements AutoCloseable {
    public final int usage;
    public final String label;
    public final TextureFormat format;
    public final int width;
    public final int height;
    public final int depthOrLayers;
    public final int mipLevels;
    public boolean closed;

    public GpuTexture(int usage, String label, TextureFormat format, int width, int height, int depthOrLayers, int mipLevels) {
        this.usage = usage;
        this.label = label;
        this.format = format;
        this.width = width;
        this.height = height;
        this.depthOrLayers = depthOrLayers;
        this.mipLevels = mipLevels;
    }

    public TextureFormat getFormat() {
        return format;
    }

    @Override
    public void close() {
        // Only sets the flag; Minecraft's OpenGL texture also frees its GPU storage.
        closed = true;
    }
}
