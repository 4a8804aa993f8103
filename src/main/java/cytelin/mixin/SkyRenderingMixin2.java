package cytelin.mixin;

import cytelin.systems.modules.modules.visuals.Ambience;

import net.minecraft.class_12076;
import net.minecraft.class_4184;
import net.minecraft.class_638;
import net.minecraft.class_9975;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_9975.class)
public class SkyRenderingMixin2 {

    /**
     * Runs at RETURN, so the colour written here overrides whatever the normal state update set
     * for this frame.
     */
    @Inject(method = "updateRenderState", at = @At("RETURN"))
    private void cytelin$skyColor(
            class_638 world,
            float tickProgress,
            class_4184 camera,
            class_12076 skyRenderState,
            CallbackInfo ci
    ) {
        Ambience module = Ambience.getInstance();
        if (module == null || !module.shouldChangeSky()) return;

        skyRenderState.field_63097 = module.getSkyColorRgb();
    }
}
