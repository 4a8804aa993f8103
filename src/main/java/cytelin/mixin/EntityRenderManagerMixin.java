/*
 * Lets RenderOptimization veto entity rendering before the vanilla visibility test. class_1542
 * instances are checked with shouldCullItem and all other entities with shouldCullEntity. A
 * positive answer forces shouldRender to return false, and a negative one leaves the vanilla
 * frustum check in charge.
 */
package cytelin.mixin;

import cytelin.utility.render.RenderOptimization;

import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_4604;
import net.minecraft.class_898;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Skips rendering of items and entities that RenderOptimization culls.
 */
@Mixin(class_898.class)
public class EntityRenderManagerMixin {

    @Inject(method = "shouldRender", at = @At("HEAD"), cancellable = true)
    private void cytelin$skipHiddenEntities(class_1297 entity, class_4604 frustum, double camX, double camY, double camZ, CallbackInfoReturnable<Boolean> cir) {
        boolean cull = entity instanceof class_1542
                ? RenderOptimization.shouldCullItem(entity)
                : RenderOptimization.shouldCullEntity(entity);
        // Setting the return value cancels the method; when cull is false nothing is set and
        // vanilla continues.
        if (cull) cir.setReturnValue(false);
    }
}
