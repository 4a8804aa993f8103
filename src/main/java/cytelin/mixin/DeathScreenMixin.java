/*
 * Calls AutoRespawn.death whenever the death screen initialises while the module is enabled;
 * running at TAIL means the screen's own init has already finished.
 */
package cytelin.mixin;

import cytelin.systems.modules.modules.utility.AutoRespawn;

import net.minecraft.class_418;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_418.class)
public class DeathScreenMixin {
    @Inject(method = "init", at = @At("TAIL"))
    private void onInit(CallbackInfo ci) {
        AutoRespawn autoRespawn = AutoRespawn.getInstance();
        if (autoRespawn != null && autoRespawn.isEnable()) {
            autoRespawn.death();
        }
    }
}
