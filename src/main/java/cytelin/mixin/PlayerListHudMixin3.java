/*
 * Animates the tab list with two hooks on render. The HEAD hook advances the Animations progress
 * and cancels the whole render while the list is hidden. Otherwise it pushes a matrix that is
 * scaled and shifted by progress, and it sets the shader alpha to progress. The RETURN hook pops
 * that matrix and resets colour and blend, gated on the same three checks, so it pops only when
 * the HEAD hook pushed.
 */
package cytelin.mixin;

import cytelin.port.render.GuiMatrices;
import cytelin.port.render.RenderSystem;
import cytelin.systems.modules.modules.visuals.Animations;

import net.minecraft.class_266;
import net.minecraft.class_269;
import net.minecraft.class_332;
import net.minecraft.class_355;
import net.minecraft.class_4587;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_355.class)
public abstract class PlayerListHudMixin3 {

    @Inject(method = "render", at = @At("HEAD"), cancellable = true)
    private void CyteLin$setupTabAnimation(class_332 context, int scaledWidth, class_269 scoreboard, class_266 objective, CallbackInfo ci) {
        Animations animations = Animations.getInstance();
        if (animations == null || !animations.shouldSmoothTab()) return;

        // Progress is advanced before the visibility test, so it keeps moving even on frames where
        // the list is cancelled.
        float progress = animations.updateTabProgress();

        if (!animations.isTabVisible()) {
            ci.cancel();
            return;
        }

        class_4587 matrices = GuiMatrices.get(context);
        matrices.method_22903();

        // Scale runs linearly from 0.82 at progress 0 to 1 at progress 1; at 0.5 it is 0.91.
        float scale = 0.82f + (progress * (1.0f - 0.82f));
        // Translating to (half width, 10), scaling, then translating back scales about the top
        // centre. The last translate lifts the list by up to 14 pixels, for example 7 at progress
        // 0.5.
        matrices.method_46416(scaledWidth / 2.0f, 10f, 0f);
        matrices.method_22905(scale, scale, 1f);
        matrices.method_46416(-scaledWidth / 2.0f, -10f, 0f);
        matrices.method_46416(0f, -14f * (1f - progress), 0f);

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // Alpha equals progress, so the list fades in together with the scale.
        RenderSystem.setShaderColor(1f, 1f, 1f, progress);
    }

    @Inject(method = "render", at = @At("RETURN"))
    private void CyteLin$cleanupTabAnimation(class_332 context, int scaledWidth, class_269 scoreboard, class_266 objective, CallbackInfo ci) {
        Animations animations = Animations.getInstance();
        if (animations == null || !animations.shouldSmoothTab() || !animations.isTabVisible()) return;

        // A render cancelled at HEAD never reaches RETURN, and the isTabVisible test above also
        // skips the pop in that case.
        GuiMatrices.get(context).method_22909();
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        RenderSystem.disableBlend();
    }
}
