/*
 * Two injections into class_11228 drive BufferRenderer's GUI lifecycle: bindGuiUniforms runs at
 * the head of each per-element render with the element's comp_4050 value and the active pass, and
 * endGuiFrame runs at the return of the frame-level render. Within a frame, binding happens once
 * per element and ending happens after all of them.
 */
package cytelin.mixin;

import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.buffers.GpuBufferSlice;
import com.mojang.blaze3d.systems.RenderPass;
import com.mojang.blaze3d.vertex.VertexFormat;

import cytelin.port.render.BufferRenderer;

import net.minecraft.class_11228;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Joins the port layer's GUI path to class_11228: each element's draw gets its uniforms, and the
 * frame's uniform buffers are released once the GUI has been drawn.
 */
@Mixin(class_11228.class)
public class GuiRendererMixin {

    /**
     * Runs before each element is drawn, so a draw submitted by BufferRenderer finds its
     * MoggUniforms bound in the pass; other draws are left unchanged.
     */
    @Inject(method = "render(Lnet/minecraft/client/gui/render/GuiRenderer$Draw;Lcom/mojang/blaze3d/systems/RenderPass;Lcom/mojang/blaze3d/buffers/GpuBuffer;Lcom/mojang/blaze3d/vertex/VertexFormat$IndexType;)V",
            at = @At("HEAD"))
    private void CyteLin$bindGuiUniforms(class_11228.class_11230 draw, RenderPass pass, GpuBuffer indexBuffer,
                                         VertexFormat.class_5595 indexType, CallbackInfo ci) {
        // The pass is handed over so the uniforms are set on the same RenderPass that will draw
        // the element, before its vertices are issued.
        BufferRenderer.bindGuiUniforms(draw.comp_4050(), pass);
    }

    /**
     * Runs after all elements of the frame have been drawn (also after BufferRenderer.flushGui's
     * mid-frame render, which sets the GUI context again itself).
     */
    @Inject(method = "render(Lcom/mojang/blaze3d/buffers/GpuBufferSlice;)V", at = @At("RETURN"))
    private void CyteLin$endGuiFrame(GpuBufferSlice fogBuffer, CallbackInfo ci) {
        // Because this also fires after a mid-frame flushGui render, endGuiFrame can run more than
        // once per displayed frame.
        BufferRenderer.endGuiFrame();
    }
}
