package cytelin.mixin;

import cytelin.CyteLin;
import cytelin.systems.event.impl.other.EntityDeathEvent;

import net.minecraft.class_1282;
import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1309.class)
public class LivingEntityMixin {
    /**
     * TAIL fires after onDeath's own work, for every class_1309 instance that reaches it, with
     * this entity and its damage source.
     */
    @Inject(method = "onDeath", at = @At("TAIL"))
    public void triggerEntityDeathEvent(class_1282 damageSource, CallbackInfo ci) {
        class_1309 livingEntity = (class_1309) (Object) this;
        CyteLin.getInstance().getEventBus().post(new EntityDeathEvent(livingEntity, damageSource));
    }
}
