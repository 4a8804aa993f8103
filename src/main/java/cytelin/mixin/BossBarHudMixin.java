/*
 * Cancels the boss bar HUD's render at its start whenever NoRender's "Boss Bar" entry is selected,
 * so none of the bars are drawn that frame.
 */
package cytelin.mixin;

import cytelin.systems.modules.modules.visuals.NoRender;

import net.minecraft.class_332;
import net.minecraft.class_337;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * NoRender "Boss Bar": the boss bars are not drawn (the Watermark then keeps its top place).
 */
@Mixin(class_337.class)
public class BossBarHudMixin {
    @Inject(method = "render", at = @At("HEAD"), cancellable = true)
    private void cytelin$bossBar(class_332 context, CallbackInfo ci) {
        // Checked on every render, so toggling the option takes effect on the next frame.
        if (NoRender.shouldRemove("Boss Bar")) {
            ci.cancel();
        }
    }
}
