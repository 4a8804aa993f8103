/*
 * Lets Ambience recolour the sky. After the vanilla sky render state is filled in, field_63097 is
 * overwritten with the module's RGB colour. When the sky shader is enabled, the top-sky draw is
 * cancelled and SkyboxRenderer draws it instead. The recolour hook runs at RETURN so that it
 * overrides whatever the vanilla update computed.
 */
package cytelin.mixin;

import cytelin.systems.modules.modules.visuals.Ambience;
import cytelin.systems.render.Render;
import cytelin.utility.sky.SkyboxRenderer;

import java.awt.Color;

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

    /**
     * With the sky shader on, the top sky is drawn by the selected Ambience program in the sky colour instead.
     */
    @Inject(method = "renderTopSky", at = @At("HEAD"), cancellable = true)
    private void cytelin$skyShader(int skyColor, CallbackInfo ci) {
        Ambience module = Ambience.getInstance();
        if (module == null || !module.shouldRenderSkyShader()) return;

        // The time argument wraps every 1,000,000 ms and is given in seconds, so it stays below
        // 1000 and keeps float precision; for example 1,234,567 ms becomes 234.567.
        SkyboxRenderer.render(Render.getSkyShader(), new Color(module.getSkyColorRgb()), System.currentTimeMillis() % 1_000_000L / 1000.0f, 1f);
        ci.cancel();
    }
}
