// Stand-in for Minecraft's TextureSetup (intermediary class_11231): only the members this project calls.
package net.minecraft;

import com.mojang.blaze3d.textures.GpuTextureView;

// The sampler components' intermediary names are not confirmed.
public record class_11231(GpuTextureView comp_4052, GpuTextureView comp_4053, GpuTextureView comp_4054,
                          class_12137 sampler0, class_12137 sampler1, class_12137 sampler2) {
}
