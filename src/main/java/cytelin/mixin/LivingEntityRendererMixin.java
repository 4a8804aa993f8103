/*
 * Rewrites arguments 5 (overlay) and 6 (colour) of the entity model's submitModel call. The ghost
 * check comes first and returns early, so a ghost never gets HitColor's change; the HitColor
 * branch needs the module, shouldColorPlayer and the state's field_53460 flag.
 */
package cytelin.mixin;

import cytelin.systems.modules.modules.visuals.HitColor;
import cytelin.utility.render.KillEffectGhostRenderContext;

import net.minecraft.class_10042;
import net.minecraft.class_4608;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArgs;
import org.spongepowered.asm.mixin.injection.invoke.arg.Args;

/**
 * The colour and overlay a living entity's model is submitted with: a kill-effect ghost takes the ghost tint;
 * otherwise, while hurt, HitColor's tint takes the place of the red hurt overlay.
 */
@Mixin(class_922.class)
public abstract class LivingEntityRendererMixin {
    @ModifyArgs(method = "render(Lnet/minecraft/client/render/entity/state/LivingEntityRenderState;Lnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/client/render/command/OrderedRenderCommandQueue;Lnet/minecraft/client/render/state/CameraRenderState;)V",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/render/command/OrderedRenderCommandQueue;submitModel(Lnet/minecraft/client/model/Model;Ljava/lang/Object;Lnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/client/render/RenderLayer;IIILnet/minecraft/client/texture/Sprite;ILnet/minecraft/client/render/command/ModelCommandRenderer$CrumblingOverlayCommand;)V"))
    private void cytelin$modelColor(Args args) {
        // The game's colour is read once and handed to whichever tint applies, so both build on
        // it.
        int color = args.get(6);
        if (KillEffectGhostRenderContext.isActive()) {
            args.set(6, KillEffectGhostRenderContext.tintModelColor(color));
            return;
        }

        HitColor hitColor = HitColor.getInstance();
        // Argument 1 is the render state passed to submitModel, read as class_10042 for its
        // field_53460 flag.
        class_10042 state = args.get(1);
        if (hitColor != null && hitColor.shouldColorPlayer() && state.field_53460) {
            int overlay = args.get(5);
            // Keeps the low 16 bits of the packed overlay and rebuilds the other part from
            // method_23212(false), which drops the red hurt overlay while the rest of the overlay
            // stays.
            args.set(5, class_4608.method_23625(overlay & 0xFFFF, class_4608.method_23212(false)));
            args.set(6, hitColor.getTintColor(color));
        }
    }
}
