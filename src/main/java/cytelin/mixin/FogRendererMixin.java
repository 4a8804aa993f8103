/*
 * Replaces three arguments of the call that writes the fog buffer: index 2 is the colour, index 5
 * the fog start and index 6 the fog end. Each hook checks Ambience again and returns the game's
 * value untouched when the module is absent or shouldChangeFog is false, so with the option off
 * the fog is vanilla.
 */
package cytelin.mixin;

import cytelin.systems.modules.modules.visuals.Ambience;

import net.minecraft.class_3532;
import net.minecraft.class_758;

import org.joml.Vector4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/**
 * Ambience's fog colour and distance, written into the fog buffer that applyFog fills each frame.
 */
@Mixin(class_758.class)
public class FogRendererMixin {

    @ModifyArg(method = "applyFog(Lnet/minecraft/client/render/Camera;IZLnet/minecraft/client/render/RenderTickCounter;FLnet/minecraft/client/world/ClientWorld;)Lorg/joml/Vector4f;",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/render/fog/FogRenderer;applyFog(Ljava/nio/ByteBuffer;ILorg/joml/Vector4f;FFFFFF)V"), index = 2)
    private Vector4f cytelin$fogColor(Vector4f fogColor) {
        Ambience module = Ambience.getInstance();
        if (module == null || !module.shouldChangeFog()) return fogColor;

        int rgb = module.getFogColorRgb();
        // The RGB int is split into bytes and scaled to 0 to 1, so 0x336699 gives 0.2, 0.4 and
        // 0.6; the game's alpha (w) is kept, so fog opacity is unchanged.
        return new Vector4f((rgb >> 16 & 0xFF) / 255f, (rgb >> 8 & 0xFF) / 255f, (rgb & 0xFF) / 255f, fogColor.w);
    }

    /**
     * The fog distance takes the place of the view distance: the fog ends there and starts as far before it as
     * the game's own rule gives (a tenth, 4 to 64 blocks).
     */
    @ModifyArg(method = "applyFog(Lnet/minecraft/client/render/Camera;IZLnet/minecraft/client/render/RenderTickCounter;FLnet/minecraft/client/world/ClientWorld;)Lorg/joml/Vector4f;",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/render/fog/FogRenderer;applyFog(Ljava/nio/ByteBuffer;ILorg/joml/Vector4f;FFFFFF)V"), index = 5)
    private float cytelin$fogStart(float renderStart) {
        Ambience module = Ambience.getInstance();
        if (module == null || !module.shouldChangeFog()) return renderStart;

        float end = module.fog_distance.getValue();
        // method_15363 clamps end / 10 to 4..64, so the fog band is 4 to 64 blocks deep:
        // fog_distance 100 gives a start of 90, 20 gives 16 and 1000 gives 936.
        return end - class_3532.method_15363(end / 10.0f, 4.0f, 64.0f);
    }

    @ModifyArg(method = "applyFog(Lnet/minecraft/client/render/Camera;IZLnet/minecraft/client/render/RenderTickCounter;FLnet/minecraft/client/world/ClientWorld;)Lorg/joml/Vector4f;",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/render/fog/FogRenderer;applyFog(Ljava/nio/ByteBuffer;ILorg/joml/Vector4f;FFFFFF)V"), index = 6)
    private float cytelin$fogEnd(float renderEnd) {
        Ambience module = Ambience.getInstance();
        // The end is fog_distance itself, the same value cytelin$fogStart subtracts from.
        return module == null || !module.shouldChangeFog() ? renderEnd : module.fog_distance.getValue();
    }
}
