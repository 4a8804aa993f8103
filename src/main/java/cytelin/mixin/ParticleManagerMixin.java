/*
 * Returns null from addParticle before any particle is created while NoRender's "Vanilla
 * Particles" entry is on, so callers get no particle back and nothing is added.
 */
package cytelin.mixin;

import cytelin.systems.modules.modules.visuals.NoRender;

import net.minecraft.class_702;
import net.minecraft.class_703;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * NoRender "Vanilla Particles": the game's own particles are not added (the mod's particles are drawn by
 * its modules and are not affected).
 */
@Mixin(class_702.class)
public class ParticleManagerMixin {
    @Inject(method = "addParticle(Lnet/minecraft/particle/ParticleEffect;DDDDDD)Lnet/minecraft/client/particle/Particle;",
            at = @At("HEAD"), cancellable = true)
    private void cytelin$particles(CallbackInfoReturnable<class_703> cir) {
        if (NoRender.shouldRemove("Vanilla Particles")) {
            // Setting a return value on this cancellable callback ends the method at its head.
            cir.setReturnValue(null);
        }
    }
}
