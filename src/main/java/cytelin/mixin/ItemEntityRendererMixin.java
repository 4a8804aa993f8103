/*
 * Replaces how dropped items are drawn, adding the ItemPhysic styles. When a render state is
 * filled in, the entity's on-ground flag is stored in a weak map keyed by that state. At render
 * time the vanilla body is cancelled and the item is drawn here: it is lifted by a bob height,
 * which is skipped for grounded items when the module asks, then turned according to the module's
 * mode. After that the stack is drawn through the renderer's static helper, and the label is drawn
 * when the state carries one.
 */
package cytelin.mixin;

import java.util.Map;
import java.util.WeakHashMap;

import cytelin.systems.modules.modules.visuals.ItemPhysic;

import net.minecraft.class_10039;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_1542;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_5819;
import net.minecraft.class_7833;
import net.minecraft.class_916;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Takes over item entity drawing: render is cancelled at HEAD and redrawn through
 * CyteLin$renderWithPhysics.
 */
@Mixin(class_916.class)
public abstract class ItemEntityRendererMixin {

    @Shadow @Final private class_5819 field_4725;
    /**
     * Weak keys let entries disappear once a render state is no longer referenced. A missing entry
     * reads as not grounded.
     */
    @Unique private final Map<class_10039, Boolean> CyteLin$grounded = new WeakHashMap<>();

    @Unique
    private float CyteLin$getRenderY(class_10039 renderState, ItemPhysic module) {
        // baseY is the negated field_1322 of field_55310's method_72173 result, plus 1/16. normalY
        // adds a sine bob of amplitude 0.1 around an offset of 0.1, so the item rises and falls
        // between baseY and baseY + 0.2, phase-shifted by field_53435.
        float baseY = -(float) renderState.field_55310.method_72173().field_1322 + 0.0625F;
        float normalY = class_3532.method_15374(renderState.field_53328 / 10.0F + renderState.field_53435) * 0.1F + 0.1F + baseY;
        return module != null
                && module.isEnable()
                && module.shouldRemoveBob()
                && Boolean.TRUE.equals(CyteLin$grounded.get(renderState))
                ? baseY
                : normalY;
    }

    @Unique
    private void CyteLin$renderWithPhysics(class_10039 renderState, class_4587 matrixStack,
                                              class_11659 orderedRenderCommandQueue, int seed) {
        // Returns before the push, so an empty state leaves the matrix stack untouched and push
        // and pop stay balanced.
        if (renderState.field_55310.method_65606()) {
            return;
        }

        matrixStack.method_22903();

        ItemPhysic module = ItemPhysic.getInstance();
        // With the module off or absent, the branch applies the bob height and a rotation about
        // field_40716 by method_27314, in radians.
        if (module == null || !module.isEnable()) {
            float renderY = CyteLin$getRenderY(renderState, null);
            float scale = class_1542.method_27314(renderState.field_53328, renderState.field_53435);
            matrixStack.method_46416(0.0F, renderY, 0.0F);
            matrixStack.method_22907(class_7833.field_40716.rotation(scale));
        } else {
            float renderY = CyteLin$getRenderY(renderState, module);
            float scale = class_1542.method_27314(renderState.field_53328, renderState.field_53435);
            matrixStack.method_46416(0.0F, renderY, 0.0F);

            // Flat mode turns the item by the negated camera method_19330 angle and then by the
            // camera method_19329 angle, in degrees, so it faces the viewer.
            if (module.isFlat2DMode()) {
                class_4184 camera = class_310.method_1551().field_1773.method_19418();
                matrixStack.method_22907(class_7833.field_40716.rotationDegrees(-camera.method_19330()));
                matrixStack.method_22907(class_7833.field_40714.rotationDegrees(camera.method_19329()));
            } else if (module.isRegularMode()) {
                boolean isGrounded = Boolean.TRUE.equals(CyteLin$grounded.get(renderState));
                // Java's % keeps the sign, so an offset of 0.4 or -0.5 gives +1 and an offset of
                // 1.7 gives -1. Items therefore split between two spin directions.
                float spinSign = renderState.field_53435 % 2.0F < 1.0F ? 1.0F : -1.0F;
                if (isGrounded) {
                    // A grounded item is laid at a fixed 90 degrees about field_40714. An airborne
                    // one spins at 300 and 150 times the rotation value about two axes.
                    matrixStack.method_22907(class_7833.field_40714.rotationDegrees(90.0F));
                } else {
                    matrixStack.method_22907(class_7833.field_40714.rotationDegrees(scale * 300.0F * spinSign));
                    matrixStack.method_22907(class_7833.field_40716.rotationDegrees(scale * 150.0F * spinSign));
                }
            } else {
                // Any other mode falls back to the plain rotation about field_40716.
                matrixStack.method_22907(class_7833.field_40716.rotation(scale));
            }
        }

        CyteLin$renderItemStack(matrixStack, orderedRenderCommandQueue, seed, renderState);
        matrixStack.method_22909();
    }

    @Unique
    private void CyteLin$renderItemStack(class_4587 matrixStack, class_11659 queue, int light,
                                            class_10039 renderState) {
        // The value that the caller passes as seed arrives here as light, and is handed to
        // method_67984 together with the shadowed field_4725.
        class_916.method_67984(matrixStack, queue, light, renderState, this.field_4725);
    }

    @Inject(method = "updateRenderState(Lnet/minecraft/entity/ItemEntity;Lnet/minecraft/client/render/entity/state/ItemEntityRenderState;F)V",
            at = @At("HEAD"))
    private void CyteLin$captureEntity(class_1542 itemEntity, class_10039 renderState, float tickDelta, CallbackInfo ci) {
        // Runs at HEAD of updateRenderState, so the flag for this frame is stored before the
        // render call that reads it.
        CyteLin$grounded.put(renderState, itemEntity.method_24828());
    }

    @Inject(method = "render(Lnet/minecraft/client/render/entity/state/ItemEntityRenderState;Lnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/client/render/command/OrderedRenderCommandQueue;Lnet/minecraft/client/render/state/CameraRenderState;)V",
            at = @At("HEAD"), cancellable = true)
    private void CyteLin$render(class_10039 renderState, class_4587 matrixStack,
                                   class_11659 orderedRenderCommandQueue,
                                   class_12075 cameraRenderState, CallbackInfo ci) {
        CyteLin$renderWithPhysics(renderState, matrixStack, orderedRenderCommandQueue, renderState.field_61820);

        // The label is drawn only when field_53337 is set, through the method exposed by
        // EntityRendererMixin3 on this renderer.
        if (renderState.field_53337 != null) {
            ((EntityRendererMixin3) (Object) this).CyteLin$renderLabelIfPresent(
                    renderState,
                    matrixStack,
                    orderedRenderCommandQueue,
                    cameraRenderState
            );
        }

        // Cancelling stops the vanilla body from drawing the item a second time.
        ci.cancel();
    }
}
