// Stand-in for Minecraft's Framebuffer (intermediary class_276): only the members this project calls.
package net.minecraft;

import com.mojang.blaze3d.systems.GpuDevice;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.GpuTexture;
import com.mojang.blaze3d.textures.GpuTextureView;
import com.mojang.blaze3d.textures.TextureFormat;

public abstract class class_276 {
    public final boolean field_1478;
    public int field_1482;
    public int field_1481;
    protected GpuTexture colorAttachment;
    protected GpuTexture depthAttachment;
    protected GpuTextureView colorAttachmentView;
    protected GpuTextureView depthAttachmentView;

    protected class_276(boolean useDepth) {
        this.field_1478 = useDepth;
    }

    public void method_1234(int width, int height) {
        field_1482 = width;
        field_1481 = height;
        GpuDevice device = RenderSystem.getDevice();
        colorAttachment = device.createTexture("Framebuffer color", 15, TextureFormat.RGBA8, width, height, 1, 1);
        colorAttachmentView = device.createTextureView(colorAttachment);
        if (field_1478) {
            depthAttachment = device.createTexture("Framebuffer depth", 15, TextureFormat.DEPTH32, width, height, 1, 1);
            depthAttachmentView = device.createTextureView(depthAttachment);
        }
    }

    /**
     * Only drops the references here, while Minecraft's framebuffer also closes its GPU textures
     * and views.
     */
    public void method_1238() {
        colorAttachment = null;
        depthAttachment = null;
        colorAttachmentView = null;
        depthAttachmentView = null;
    }

    /**
     * Does nothing here, while Minecraft's framebuffer copies the other buffer's depth into its
     * own.
     */
    public void method_29329(class_276 other) {
    }

    public void method_68445(GpuTextureView target) {
    }

    public GpuTexture method_30277() {
        return colorAttachment;
    }

    public GpuTexture method_30278() {
        return depthAttachment;
    }

    public GpuTextureView method_71639() {
        return colorAttachmentView;
    }

    public GpuTextureView method_71640() {
        return depthAttachmentView;
    }
}
