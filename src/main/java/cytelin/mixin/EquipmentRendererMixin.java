/*
 * Rewrites the colour (argument 6) and overlay (argument 5) of each submitModel call in the
 * equipment renderer, only while ArmorFeatureRendererMixin has set the hurt-armour flag. The
 * colour always goes through getArmorTintColor; the overlay is replaced only when the
 * white-overlay option is on.
 */
package cytelin.mixin;

import cytelin.systems.modules.modules.visuals.HitColor;
import cytelin.utility.render.HitColorRenderState;

import net.minecraft.class_10197;
import net.minecraft.class_4608;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArgs;
import org.spongepowered.asm.mixin.injection.invoke.arg.Args;

/** HitColor "armour only": a hurt entity's armour is submitted with the armour tint (or a white overlay). */
@Mixin(class_10197.class)
public abstract class EquipmentRendererMixin {
    @ModifyArgs(method = "render",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/render/command/OrderedRenderCommandQueue;submitModel(Lnet/minecraft/client/model/Model;Ljava/lang/Object;Lnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/client/render/RenderLayer;IIILnet/minecraft/client/texture/Sprite;ILnet/minecraft/client/render/command/ModelCommandRenderer$CrumblingOverlayCommand;)V"))
    private void cytelin$armorColor(Args args) {
        HitColor hitColor = HitColor.getInstance();
        if (hitColor == null || !HitColorRenderState.isRenderingHurtArmor()) {
            return;
        }

        // Argument 6 is the colour the game would submit, passed in so getArmorTintColor can build
        // on it.
        int color = args.get(6);
        args.set(6, hitColor.getArmorTintColor(color));
        if (hitColor.shouldUseWhiteOverlay()) {
            // method_23625 combines the value built from getWhiteOverlayProgress with
            // method_23212(false) into the overlay argument.
            args.set(5, class_4608.method_23625(class_4608.method_23210(hitColor.getWhiteOverlayProgress()), class_4608.method_23212(false)));
        }
    }
}
