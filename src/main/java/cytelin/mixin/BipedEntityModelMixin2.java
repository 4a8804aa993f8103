package cytelin.mixin;

import cytelin.systems.modules.modules.visuals.Emotions;

import net.minecraft.class_10034;
import net.minecraft.class_572;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_572.class)
public abstract class BipedEntityModelMixin2 {
    /**
     * Runs at TAIL so these values overwrite the pose vanilla has just set; injecting earlier
     * would let vanilla reset the arms afterwards.
     */
    @Inject(method = "setAngles(Lnet/minecraft/client/render/entity/state/BipedEntityRenderState;)V", at = @At("TAIL"))
    private void waveAnimation(class_10034 bipedRenderState, CallbackInfo ci) {
        // Check if any emote is active
        if (Emotions.isWaving() || Emotions.isCrying() || Emotions.is67() || Emotions.isLaughing()) {
            // The cast goes through Object because the mixin class is not a subtype of class_572
            // at compile time.
            class_572 model = (class_572) (Object) this;

            // Arm rotations replace the vanilla values outright, while head and body pitch below
            // are added, so vanilla head movement stays and the emote only tilts it.
            model.field_3401.field_3654 = Emotions.rightArmPitch; // Right arm pitch
            model.field_3401.field_3675 = Emotions.rightArmYaw;  // Right arm yaw
            model.field_3401.field_3674 = Emotions.rightArmRoll; // Right arm roll

            model.field_27433.field_3654 = Emotions.leftArmPitch; // Left arm pitch
            model.field_27433.field_3675 = Emotions.leftArmYaw;  // Left arm yaw
            model.field_27433.field_3674 = Emotions.leftArmRoll; // Left arm roll

            // Add head and body pitch offsets
            model.field_3398.field_3654 += Emotions.headPitch;
            model.field_3391.field_3654 += Emotions.bodyPitch;
        }
    }
}
