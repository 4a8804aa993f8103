/*
 * Posts an EntityDeathEvent at the end of each death-handling call on a living entity. It also
 * rescales the hand-swing duration of the local player only, by the Hands3D swing speed.
 */
package cytelin.mixin;

import cytelin.CyteLin;
import cytelin.systems.event.impl.other.EntityDeathEvent;
import cytelin.systems.modules.modules.visuals.Hands3D;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public class LivingEntityMixin {
    @Inject(method = "onDeath", at = @At("TAIL"))
    public void triggerEntityDeathEvent(class_1282 damageSource, CallbackInfo ci) {
        // Runs at TAIL, so listeners see the entity after vanilla death handling.
        class_1309 livingEntity = (class_1309) (Object) this;
        CyteLin.getInstance().getEventBus().post(new EntityDeathEvent(livingEntity, damageSource));
    }

    /**
     * 3D Hands "Скорость ударов" stretches the local player's swing: at 0.5 a 6-tick swing takes 12.
     */
    @Inject(method = "getHandSwingDuration", at = @At("RETURN"), cancellable = true)
    private void cytelin$swingSpeed(CallbackInfoReturnable<Integer> cir) {
        Hands3D module = Hands3D.getInstance();
        if (module != null && module.isEnable() && (Object) this == class_310.method_1551().field_1724) {
            // The result is rounded and kept at least 1. At 4.0 a 6-tick swing gives 1.5, which
            // rounds to 2. At 20.0 it gives 0.3, which rounds to 0, so it is raised to 1.
            cir.setReturnValue(Math.max(1, Math.round(cir.getReturnValueI() / module.swingSpeed.getValue())));
        }
    }
}
