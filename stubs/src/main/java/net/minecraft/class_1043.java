// Stand-in for Minecraft's NativeImageBackedTexture (intermediary class_1043): only the members this project calls.
package net.minecraft;

import com.mojang.blaze3d.systems.GpuDevice;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.TextureFormat;

import java.util.function.Supplier;

public class class_1043 extends class_1044 {
    private final Supplier<String> nameSupplier;
    private class_1011 image;

    public class_1043(Supplier<String> nameSupplier, class_1011 image) {
        this.nameSupplier = nameSupplier;
        this.image = image;
        GpuDevice device = RenderSystem.getDevice();
        // Only allocates the GPU texture, whereas the game's class also uploads the image's pixels
        // to it.
        this.textureView = device.createTextureView(device.createTexture(nameSupplier.get(), 5, TextureFormat.RGBA8,
                image.method_4307(), image.method_4323(), 1, 1));
    }

    public class_1011 method_4525() {
        return image;
    }
}
