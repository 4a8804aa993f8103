/*
 * Gives every entity a free-look yaw and pitch through FreeLookCamera. The camera mixin reads
 * these fields while free look is active. During free look, mouse movement on the client's own
 * player changes only these fields and cancels the normal turn, so the player's real facing stays
 * fixed. For class_746 instances, isLogicalSideForUpdatingMovement is forced to true.
 */
package cytelin.mixin;

import cytelin.systems.modules.modules.utility.FreeLookState;
import cytelin.systems.modules.modules.utility.FreeLookCamera;

import net.minecraft.class_1297;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1297.class)
public class EntityMixin implements FreeLookCamera {
    @Unique private float CyteLin$cameraYaw;
    @Unique private float CyteLin$cameraPitch;

    @Inject(method = "changeLookDirection", at = @At("HEAD"), cancellable = true)
    private void CyteLin$changeFreeLookDirection(double cursorDeltaX, double cursorDeltaY, CallbackInfo ci) {
        // Other entities, and the player while free look is off, fall through to the vanilla
        // rotation change.
        if (!FreeLookState.active || (Object) this != class_310.method_1551().field_1724) return;

        // The mouse delta is scaled by 0.15, so a delta of 10 turns the camera by 1.5.
        CyteLin$cameraYaw += (float) (cursorDeltaX * 0.15F);
        CyteLin$cameraPitch += (float) (cursorDeltaY * 0.15F);

        // Pitch is clamped to the range -90 to 90 while yaw is left unbounded, so yaw can grow
        // past 360 without wrapping.
        CyteLin$cameraPitch = class_3532.method_15363(CyteLin$cameraPitch, -90.0F, 90.0F);
        // Cancelling keeps the entity's own rotation unchanged while the camera turns.
        ci.cancel();
    }

    @Inject(method = "isLogicalSideForUpdatingMovement", at = @At("HEAD"), cancellable = true)
    private void evsalia$isLogicalSideForUpdatingMovement(CallbackInfoReturnable<Boolean> cir) {
        // Only class_746 instances get the forced true; every other entity keeps the vanilla
        // answer.
        if ((Object) this instanceof class_746) {
            cir.setReturnValue(true);
        }
    }


    /**
     * Exposes the free-look camera rotation state.
     */
    @Override
    public float getCameraYaw() {
        return CyteLin$cameraYaw;
    }

    @Override
    public float getCameraPitch() {
        return CyteLin$cameraPitch;
    }

    /**
     * The setters store values as given, with no pitch clamping, unlike the mouse path above.
     */
    @Override
    public void setCameraYaw(float yaw) {
        CyteLin$cameraYaw = yaw;
    }

    @Override
    public void setCameraPitch(float pitch) {
        CyteLin$cameraPitch = pitch;
    }
}
