/*
 * Replaces vanilla's block outline with BlockOverlay. At the head of world rendering, the outline
 * flag is forced to false while the module is enabled. At the tail, the module draws its own
 * overlay using the position matrix and a tick value from the counter.
 */
package cytelin.mixin;

import com.mojang.blaze3d.buffers.GpuBufferSlice;

import cytelin.systems.modules.modules.visuals.BlockOverlay;

import net.minecraft.class_4184;
import net.minecraft.class_761;
import net.minecraft.class_9779;
import net.minecraft.class_9922;

import org.joml.Matrix4f;
import org.joml.Vector4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_761.class)
public class WorldRendererMixin {

    @ModifyVariable(
        method = "render",
        at = @At("HEAD"),
        argsOnly = true,
        ordinal = 0
    )
    private boolean CyteLin$cancelVanillaBlockOutline(boolean renderBlockOutline) {
        BlockOverlay blockOverlay = BlockOverlay.getInstance();
        // The flag passes through unchanged only when the module is absent or disabled; an enabled
        // module with a true flag yields false.
        return (blockOverlay == null || !blockOverlay.isEnable()) && renderBlockOutline;
    }

    @Inject(method = "render", at = @At("TAIL"))
    private void CyteLin$renderBlockOverlay(class_9922 allocator, class_9779 tickCounter,
                                               boolean renderBlockOutline, class_4184 camera, Matrix4f positionMatrix,
                                               Matrix4f projectionMatrix, Matrix4f basicProjection, GpuBufferSlice fog,
                                               Vector4f fogColor, boolean shouldRenderSky, CallbackInfo ci) {
        BlockOverlay blockOverlay = BlockOverlay.getInstance();
        // This call is gated only on the instance existing, not on isEnable, unlike the outline
        // check above.
        if (blockOverlay != null) {
            blockOverlay.render(positionMatrix, tickCounter.method_60637(true));
        }
    }
}
