/*
 * Brackets the armour feature's render with a flag in HitColorRenderState: it is set at HEAD when
 * HitColor exists, wants armour coloured and the render state's field_53460 is true, and cleared
 * at RETURN. EquipmentRendererMixin reads the flag while the armour pieces are submitted, so the
 * colouring applies only to armour drawn inside this call.
 */
package cytelin.mixin;

import cytelin.systems.modules.modules.visuals.HitColor;
import cytelin.utility.render.HitColorRenderState;

import net.minecraft.class_10034;
import net.minecraft.class_11659;
import net.minecraft.class_4587;
import net.minecraft.class_970;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** HitColor "armour only": marks the hurt entity's armour while the armour feature draws it. */
@Mixin(class_970.class)
public abstract class ArmorFeatureRendererMixin {
    @Inject(method = "render(Lnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/client/render/command/OrderedRenderCommandQueue;ILnet/minecraft/client/render/entity/state/BipedEntityRenderState;FF)V", at = @At("HEAD"))
    private void cytelin$markHurtArmor(class_4587 matrices, class_11659 queue, int light, class_10034 state, float limbAngle, float limbDistance, CallbackInfo ci) {
        HitColor hitColor = HitColor.getInstance();
        // The flag is recomputed for every call, so a false result also overwrites any value left
        // from an earlier entity.
        HitColorRenderState.setRenderingHurtArmor(hitColor != null && hitColor.shouldColorArmor() && state.field_53460);
    }

    @Inject(method = "render(Lnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/client/render/command/OrderedRenderCommandQueue;ILnet/minecraft/client/render/entity/state/BipedEntityRenderState;FF)V", at = @At("RETURN"))
    private void cytelin$unmarkHurtArmor(class_4587 matrices, class_11659 queue, int light, class_10034 state, float limbAngle, float limbDistance, CallbackInfo ci) {
        // Clearing at RETURN keeps the flag from reaching equipment submitted after this render
        // call.
        HitColorRenderState.setRenderingHurtArmor(false);
    }
}
