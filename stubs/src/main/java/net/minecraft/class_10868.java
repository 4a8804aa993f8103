// Stand-in for Minecraft's GlTexture (intermediary class_10868): only the members this project calls.
package net.minecraft;

import com.mojang.blaze3d.textures.GpuTexture;
import com.mojang.blaze3d.textures.TextureFormat;

public class class_10868 extends GpuTexture {
    private final int glId;

    public class_10868(int usage, String label, TextureFormat format, int width, int height, int depthOrLayers,
                       int mipLevels, int glId) {
        super(usage, label, format, width, height, depthOrLayers, mipLevels);
        this.glId = glId;
    }

    public int method_68427() {
        return glId;
    }
}
