/*
 * Offers each label to CustomNameTagRenderer before vanilla draws it. The renderer gets the
 * state's field_53337 and field_61820, the matrices, a QueuedVertices wrapper around the command
 * queue, the text renderer and the camera state's field_63081. A true result cancels the vanilla
 * label; false lets vanilla draw it as usual.
 */
package cytelin.mixin;

import cytelin.port.render.QueuedVertices;
import cytelin.utility.render.CustomNameTagRenderer;

import net.minecraft.class_10017;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_897;
import net.minecraft.class_898;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Lets CustomNameTagRenderer draw the name tag; the vanilla label is skipped when it does.
 */
@Mixin(class_897.class)
public abstract class EntityRendererMixin2 {

    @Shadow @Final protected class_898 field_4676;
    @Shadow public abstract class_327 method_3932();

    @Inject(method = "renderLabelIfPresent", at = @At("HEAD"), cancellable = true)
    private void cytelin$renderCustomNameTag(class_10017 renderState, class_4587 matrixStack, class_11659 queue, class_12075 cameraRenderState, CallbackInfo ci) {
        // Try-with-resources closes the QueuedVertices wrapper whether or not the custom renderer
        // took the label.
        try (QueuedVertices vc = new QueuedVertices(queue)) {
            if (CustomNameTagRenderer.render(renderState, renderState.field_53337, matrixStack, vc, renderState.field_61820, method_3932(), cameraRenderState.field_63081)) {
                ci.cancel();
            }
        }
    }
}
