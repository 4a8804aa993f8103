/*
 * Before a server row renders, draws a FeaturedServer background when the row's class_642 is a
 * featured entry, so the row's own content paints on top of it.
 */
package cytelin.mixin;

import cytelin.internal.FeaturedServer;

import net.minecraft.class_332;
import net.minecraft.class_4267;
import net.minecraft.class_642;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_4267.class_4270.class)
public abstract class FeaturedServerRowMixin {
    @Shadow @Final private class_642 field_19120;

    @Inject(method = "render", at = @At("HEAD"))
    private void cytelin$drawBackground(class_332 context, int mouseX, int mouseY, boolean hovered, float tickDelta, CallbackInfo ci) {
        if (FeaturedServer.matches(this.field_19120)) {
            class_4267.class_4270 row = (class_4267.class_4270) (Object) this;
            // The row's four method_733xx values, the hover flag and the entry itself are passed
            // through unchanged; FeaturedServer.background decides how to use them.
            FeaturedServer.background(context, row.method_73380(), row.method_73382(), row.method_73387(),
                    row.method_73384(), hovered, this.field_19120);
        }
    }
}
