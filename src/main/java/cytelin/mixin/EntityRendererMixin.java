/*
 * After every entity render state update, replaces the state's field_53337 with the result of
 * NameProtect.protect, so later rendering of that state uses the protected value.
 */
package cytelin.mixin;

import cytelin.systems.modules.modules.utility.NameProtect;

import net.minecraft.class_10017;
import net.minecraft.class_1297;
import net.minecraft.class_897;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_897.class)
public class EntityRendererMixin {

    @Inject(
            method = "updateRenderState",
            at = @At("RETURN")
    )
    private void cytelin$protect(class_1297 entity, class_10017 state, float delta, CallbackInfo ci) {
        // The null check means protect is never called with null, and states without this field
        // stay untouched.
        if (state.field_53337 != null) {
            state.field_53337 = NameProtect.protect(
                    state.field_53337
            );
        }
    }

}
