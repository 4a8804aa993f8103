/*
 * After the multiplayer screen recomputes its button states, disables field_3047 and field_3041
 * whenever the selected row of field_3043 holds a featured server. Running at RETURN lets this
 * override whatever the original method just set.
 */
package cytelin.mixin;

import cytelin.internal.FeaturedServer;

import net.minecraft.class_4185;
import net.minecraft.class_4267;
import net.minecraft.class_500;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_500.class)
public abstract class FeaturedServerScreenMixin {
    @Shadow protected class_4267 field_3043;
    @Shadow private class_4185 field_3041;
    @Shadow private class_4185 field_3047;

    @Inject(method = "updateButtonActivationStates()V", at = @At("RETURN"))
    private void cytelin$lockFeaturedButtons(CallbackInfo ci) {
        // A null list, no selection (instanceof fails on null), a selection that isn't a
        // class_4270 row, or a non-featured server all leave the original states untouched.
        if (this.field_3043 == null
                || !(this.field_3043.method_25334() instanceof class_4267.class_4270 row)
                || !FeaturedServer.matches(row.method_20133())) {
            return;
        }

        // Each button is null-checked on its own, so a missing one doesn't stop the other from
        // being disabled.
        if (this.field_3047 != null) {
            this.field_3047.field_22763 = false;
        }
        if (this.field_3041 != null) {
            this.field_3041.field_22763 = false;
        }
    }
}
