/*
 * Cancels the static fire-overlay render at its head when NoRender's "Fire" option is selected;
 * the check runs every time the overlay would be drawn, so the option applies at once.
 */
package cytelin.mixin;

import cytelin.systems.modules.modules.visuals.NoRender;

import net.minecraft.class_4603;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * NoRender "Fire": the first-person fire overlay is not drawn.
 */
@Mixin(class_4603.class)
public class InGameOverlayRendererMixin {
    @Inject(method = "renderFireOverlay", at = @At("HEAD"), cancellable = true)
    private static void cytelin$fire(CallbackInfo ci) {
        if (NoRender.shouldRemove("Fire")) {
            ci.cancel();
        }
    }
}
