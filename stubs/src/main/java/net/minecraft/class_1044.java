// Stand-in for Minecraft's AbstractTexture (intermediary class_1044): only the members this project calls.
package net.minecraft;

import com.mojang.blaze3d.textures.GpuTextureView;

public abstract class class_1044 {
    public class_12137 field_63613;
    protected GpuTextureView textureView;

    public GpuTextureView method_71659() {
        return textureView;
    }
}
