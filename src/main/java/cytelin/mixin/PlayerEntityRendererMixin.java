/*
 * After the player renderer's own scale step, multiplies the matrix stack by 0.5 on all three axes
 * while BabyMod is on; running at TAIL stacks this on any scaling the game already applied.
 */
package cytelin.mixin;

import cytelin.systems.modules.modules.visuals.BabyMod;

import net.minecraft.class_1007;
import net.minecraft.class_10055;
import net.minecraft.class_4587;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * BabyMod: player models are drawn at half scale, as the game draws a baby.
 */
@Mixin(class_1007.class)
public class PlayerEntityRendererMixin {
    @Inject(method = "scale", at = @At("TAIL"))
    private void cytelin$babyScale(class_10055 state, class_4587 matrices, CallbackInfo ci) {
        BabyMod babyMod = BabyMod.getInstance();
        if (babyMod != null && babyMod.isEnable()) {
            // The uniform factor keeps proportions and applies to every player this renderer
            // draws, the local player included.
            matrices.method_22905(0.5f, 0.5f, 0.5f);
        }
    }
}
