/*
 * Reports projectile hits on entities and on blocks to Particles, passing the hit position and the
 * projectile's velocity. Both hooks sit at the head of their handlers, so the velocity is read
 * before the handler runs.
 */
package cytelin.mixin;

import cytelin.systems.modules.modules.visuals.Particles;

import net.minecraft.class_1665;
import net.minecraft.class_1676;
import net.minecraft.class_243;
import net.minecraft.class_3965;
import net.minecraft.class_3966;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1676.class)
public class ProjectileEntityMixin {

    @Inject(method = "onEntityHit", at = @At("HEAD"))
    private void onProjectileEntityHit(class_3966 entityHitResult, CallbackInfo ci) {
        // Every projectile reaches these hooks, but only class_1665 instances produce particles;
        // other kinds are ignored.
        if (((Object)this) instanceof class_1665) {
            class_243 hitPos = entityHitResult.method_17784();
            class_243 velocity = ((class_1676)(Object)this).method_18798();
            Particles.onProjectileHit(hitPos, velocity);
        }
    }

    @Inject(method = "onBlockHit", at = @At("HEAD"))
    private void onProjectileBlockHit(class_3965 blockHitResult, CallbackInfo ci) {
        if (((Object)this) instanceof class_1665) {
            class_243 hitPos = blockHitResult.method_17784();
            class_243 velocity = ((class_1676)(Object)this).method_18798();
            Particles.onProjectileHit(hitPos, velocity);
        }
    }
}
