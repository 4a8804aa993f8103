/*
 * Adjusts first-person held-item rendering. Right after the first matrix push in
 * renderFirstPersonItem, it shifts the item by ViewModel's main-hand or off-hand offsets, inside
 * the pushed state. It also replaces the third swingArm call, using SwingAnimation's animation for
 * the local player's main arm when that module is enabled and the original swing otherwise.
 */
package cytelin.mixin;

import com.llamalad7.mixinextras.sugar.Local;

import cytelin.systems.modules.modules.visuals.SwingAnimation;
import cytelin.systems.modules.modules.visuals.ViewModel;

import net.minecraft.class_11659;
import net.minecraft.class_1268;
import net.minecraft.class_1306;
import net.minecraft.class_1799;
import net.minecraft.class_1812;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_742;
import net.minecraft.class_759;
import net.minecraft.class_9334;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_759.class)
public abstract class HeldItemRendererMixin2 {
    @Shadow
    protected abstract void method_65816(float swingProgress, class_4587 matrices, int armX, class_1306 arm);

    @Inject(method = "renderFirstPersonItem", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/util/math/MatrixStack;push()V", shift = At.Shift.AFTER, ordinal = 0))
    private void CyteLin$applyViewModel(class_742 player, float tickDelta, float pitch, class_1268 hand, float swingProgress, class_1799 item, float equipProgress, class_4587 matrices, class_11659 queue, int light, CallbackInfo ci) {
        ViewModel viewModel = ViewModel.getInstance();
        if (viewModel != null && viewModel.isEnable()) {
            // Empty stacks and stacks with the field_49646 component are never offset.
            if (!item.method_7960() && !item.method_57826(class_9334.field_49646)) {
                boolean isMainHand = hand == class_1268.field_5808;
                // The main hand maps to the player's method_6068 arm; the off hand maps to its
                // opposite via method_5928.
                class_1306 arm = isMainHand ? player.method_6068() : player.method_6068().method_5928();

                float x = isMainHand ? viewModel.mainX.getValue() : viewModel.offX.getValue();
                float y = isMainHand ? viewModel.mainY.getValue() : viewModel.offY.getValue();
                float z = isMainHand ? viewModel.mainZ.getValue() : viewModel.offZ.getValue();

                class_310 client = class_310.method_1551();
                boolean holdingSameItem = client.field_1724 != null && client.field_1724.method_6030().method_7909() == item.method_7909();

                boolean isSpecialItem = item.method_57826(class_9334.field_50075) ||
                        (item.method_7909() instanceof class_1812);

                // For field_50075 stacks or class_1812 items matching the item of
                // field_1724.method_6030(), x and z are zeroed while y is kept.
                if (isSpecialItem && holdingSameItem) {
                    x = 0.0F;
                    z = 0.0F;
                }

                // Offsets are mirrored for field_6182: a configured x of 0.3 becomes -0.3.
                if (arm == class_1306.field_6182) {
                    x = -x;
                }

                matrices.method_46416(x, y, z);
            }
        }
    }

    /**
     * Ordinal 2 picks the third swingArm call in renderFirstPersonItem.
     */
    @Redirect(
            method = "renderFirstPersonItem",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/render/item/HeldItemRenderer;swingArm(FLnet/minecraft/client/util/math/MatrixStack;ILnet/minecraft/util/Arm;)V", ordinal = 2)
    )
    private void CyteLin$redirectSwingArm(class_759 instance, float swingProgress, class_4587 matrices, int armX, class_1306 arm, @Local(argsOnly = true, ordinal = 3) float equipProgress) {
        SwingAnimation swingAnimation = SwingAnimation.getInstance();
        class_310 client = class_310.method_1551();
        // Only the player's main arm counts as local; off-hand swings, and every swing when there
        // is no player, use the original behaviour.
        boolean isLocalArm = client.field_1724 != null && arm == client.field_1724.method_6068();

        if (swingAnimation != null && swingAnimation.isEnable() && isLocalArm) {
            swingAnimation.renderSwordAnimation(matrices, swingProgress, equipProgress, arm);
        } else {
            // Calls the shadowed method with the untouched arguments, reproducing the call the
            // redirect replaced.
            this.method_65816(swingProgress, matrices, armX, arm);
        }
    }
}
