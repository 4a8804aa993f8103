/*
 * Changes how the camera updates each frame in two ways. During free look, the yaw and pitch given
 * to setRotation come from the focused entity's own free-look fields, not from its rotation. When
 * smooth F5 is enabled, the desired third-person distance passes through the Animations module
 * before clipping. The only state kept is the last seen perspective, so the smoothing is reset
 * whenever the player switches between first and third person.
 */
package cytelin.mixin;

import cytelin.systems.modules.modules.utility.FreeLookState;
import cytelin.systems.modules.modules.utility.FreeLookCamera;
import cytelin.systems.modules.modules.visuals.Animations;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_5498;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArgs;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.invoke.arg.Args;

@Mixin(class_4184.class)
public abstract class CameraMixin {
    @Shadow
    protected abstract float method_19318(float distance);

    /**
     * Argument 0 of setRotation(FF) is yaw and argument 1 is pitch, so both are swapped together
     * and the camera never mixes free-look and entity angles.
     */
    @ModifyArgs(
            method = "update",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/render/Camera;setRotation(FF)V")
    )
    private void CyteLin$freeLookRotation(Args args, class_1937 area, class_1297 focusedEntity, boolean thirdPerson, boolean inverseView, float tickDelta) {
        // Entities without FreeLookCamera keep the vanilla rotation even during free look.
        if (FreeLookState.active && focusedEntity instanceof FreeLookCamera camera) {
            args.set(0, camera.getCameraYaw());
            args.set(1, camera.getCameraPitch());
        }
    }

    /**
     * The redirected clipToSpace call is replaced by a call to the shadowed method_19318, so
     * clipping still runs, on either the smoothed or the unchanged distance.
     */
    @Redirect(
        method = "update",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/client/render/Camera;clipToSpace(F)F")
    )
    private float CyteLin$smoothF5(class_4184 instance, float desiredDistance) {
        Animations animations = Animations.getInstance();
        if (animations != null && animations.shouldSmoothF5()) {
            // Any perspective other than class_5498.field_26664 counts as third person here.
            boolean thirdPerson = class_310.method_1551().field_1690.method_31044() != class_5498.field_26664;
            // The null check makes the first smoothed frame always reset the animation, since no
            // earlier perspective has been recorded.
            if (CyteLin$lastThirdPerson == null || CyteLin$lastThirdPerson != thirdPerson) {
                animations.resetThirdPerson();
                CyteLin$lastThirdPerson = thirdPerson;
            }
            return method_19318(animations.smoothThirdPersonDistance(desiredDistance, thirdPerson));
        }
        return method_19318(desiredDistance);
    }

    /**
     * A boxed Boolean is used so that null can mean no perspective seen yet, which a primitive
     * could not express.
     */
    @Unique
    private Boolean CyteLin$lastThirdPerson;
}
