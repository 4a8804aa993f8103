/*
 * Hooks the per-frame rendering of class_757. At frame start it may skip the whole frame under
 * Optimization, otherwise updating the frame delta. It captures the view and projection matrices
 * passed to WorldRenderer.render and shares them with RenderSystem, MathProjection and
 * Render3DUtil. Later in renderWorld it reuses them to post a Render3DEvent, so the capture must
 * run first in each frame. It also brackets hand rendering for ShaderHands, applies motion blur at
 * the end of renderWorld, can rescale the projection for AspectRatio and can suppress hurt tilt
 * and view bobbing.
 */
package cytelin.mixin;

import cytelin.CyteLin;
import cytelin.port.render.BufferRenderer;
import cytelin.port.render.RenderSystem;
import cytelin.systems.event.impl.render.Render3DEvent;
import cytelin.systems.modules.modules.visuals.AspectRatio;
import cytelin.systems.modules.modules.visuals.MotionBlur;
import cytelin.systems.modules.modules.visuals.NoRender;
import cytelin.systems.modules.modules.visuals.Optimization;
import cytelin.systems.modules.modules.visuals.ShaderHands;
import cytelin.systems.render.Render3DUtil;
import cytelin.systems.render.hands.ShaderHandsRenderer;
import cytelin.utility.math.MathProjection;
import cytelin.utility.render.RenderManager;

import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_757;
import net.minecraft.class_9779;

import org.joml.Matrix4f;
import org.joml.Matrix4fc;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArgs;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.spongepowered.asm.mixin.injection.invoke.arg.Args;

import ru.valvotra.motionblur.MotionBlurRenderer;

@Mixin(class_757.class)
public abstract class GameRendererMixin {
    /**
     * Reused every frame and filled with set, which copies the values, so later changes to the
     * game's own matrices don't alter what was captured.
     */
    @Unique private Matrix4f cytelin$view = new Matrix4f();
    @Unique private Matrix4f cytelin$projection = new Matrix4f();

    @Inject(method = "render", at = @At("HEAD"), cancellable = true)
    private void cytelin$frame(class_9779 ticks, boolean tick, CallbackInfo ci) {
        if (Optimization.isEnabled()) {
            var manager = RenderManager.getInstance();
            // Frames are only skipped once the manager is initialized; before that every frame
            // renders.
            if (manager.isInitialized() && !manager.shouldRender()) {
                ci.cancel();
                return;
            }
        }

        // Reached only when the frame is not cancelled.
        RenderManager.updateFrameDelta();
    }

    @Inject(method = "getBasicProjectionMatrix", at = @At("RETURN"), cancellable = true)
    private void cytelin$aspect(float fov, CallbackInfoReturnable<Matrix4f> cir) {
        var aspectRatio = AspectRatio.getInstance();
        if (aspectRatio == null || !aspectRatio.isEnable()) {
            return;
        }

        // The returned matrix is copied before editing.
        var matrix = new Matrix4f((Matrix4fc) cir.getReturnValue());
        // In a perspective matrix m00 equals m11 divided by the aspect ratio, so this substitutes
        // getScale for the window aspect. For a 90° fov, m11 is 1, and a scale of 1.778 gives m00
        // ≈ 0.5625.
        matrix.m00(matrix.m11() / aspectRatio.getScale());
        cir.setReturnValue(matrix);
    }

    @ModifyArgs(
            method = "renderWorld",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/render/WorldRenderer;render(Lnet/minecraft/client/util/memory/ObjectAllocator;Lnet/minecraft/client/render/RenderTickCounter;ZLnet/minecraft/client/render/Camera;Lorg/joml/Matrix4f;Lorg/joml/Matrix4f;Lorg/joml/Matrix4f;Lcom/mojang/blaze3d/buffers/GpuBufferSlice;Lorg/joml/Vector4f;Z)V"
            )
    )
    private void cytelin$matrices(Args args) {
        // Indices 4 and 5 are the first two Matrix4f parameters in the target descriptor. The
        // arguments are only read, never replaced, so the game's call is unchanged.
        cytelin$view.set((Matrix4f) args.get(4));
        cytelin$projection.set((Matrix4f) args.get(5));

        RenderSystem.beginWorld(cytelin$projection);
        MathProjection.onRender(cytelin$view, cytelin$projection);
        MathProjection.lastProjMat.set(cytelin$projection);
        // The model matrix is reset to identity because the world transform is carried entirely by
        // the view matrix stored next.
        MathProjection.lastModMat.identity();
        MathProjection.lastWorldSpaceMatrix.set(cytelin$view);
    }

    /**
     * Fires at the third Profiler.swap call in renderWorld, after cytelin$matrices has filled the
     * fields for this frame.
     */
    @Inject(
            method = "renderWorld",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/util/profiler/Profiler;swap(Ljava/lang/String;)V", ordinal = 2)
    )
    private void cytelin$worldEffects(class_9779 ticks, CallbackInfo ci) {
        RenderSystem.beginWorld(cytelin$projection);

        // Pending world buffers are flushed both before listeners draw and at the end, so whatever
        // listeners queue is submitted within this hook.
        BufferRenderer.flushWorld();

        // The event's stack starts from the captured view matrix, and its top entry becomes
        // Render3DUtil's world-space matrix.
        var matrices = new class_4587();
        matrices.method_34425(cytelin$view);
        matrices.method_61958(class_310.method_1551().field_1773.method_19418().method_71156().method_22882());

        Render3DUtil.setLastProjMat(cytelin$projection);
        Render3DUtil.setLastWorldSpaceMatrix(matrices.method_23760());

        // The tick delta comes from method_60637(false) on the frame's class_9779.
        Render3DEvent event = new Render3DEvent(matrices, ticks.method_60637(false));
        CyteLin.getInstance().getEventBus().post(event);
        Render3DUtil.onWorldRender(event);

        class_310.method_1551().field_1773.method_72911().method_73002();
        class_310.method_1551().method_22940().method_23000().method_22993();

        BufferRenderer.flushWorld();
    }

    @Inject(method = "renderHand", at = @At("HEAD"))
    private void cytelin$beforeHands(float tickDelta, boolean sleeping, Matrix4f positionMatrix, CallbackInfo ci) {
        // Switches to the native projection before the game draws hands, undoing the world
        // projection set by beginWorld.
        RenderSystem.useNativeProjection();
        var shaderHands = ShaderHands.getInstance();
        if (shaderHands != null && shaderHands.isEnable()) {
            ShaderHandsRenderer.getInstance().captureBeforeHands();
        }
    }

    @Inject(
            method = "renderWorld",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/render/command/RenderDispatcher;render()V", shift = At.Shift.AFTER)
    )
    private void cytelin$afterHands(class_9779 ticks, CallbackInfo ci) {
        var shaderHands = ShaderHands.getInstance();
        if (shaderHands != null && shaderHands.isEnable()) {
            // Pairs with captureBeforeHands; it runs once RenderDispatcher.render has returned.
            ShaderHandsRenderer.getInstance().captureAfterHands();
        }
    }

    @Inject(method = "renderWorld", at = @At("RETURN"))
    private void cytelin$motionBlur(class_9779 ticks, CallbackInfo ci) {
        var motionBlur = MotionBlur.getInstance();
        if (motionBlur != null && motionBlur.isEnable()) {
            // The amount is truncated by the int cast, so 7.9 becomes 7; the Optimization state is
            // passed along too.
            MotionBlurRenderer.render((int) motionBlur.getAmount().getValue(), Optimization.isEnabled());
        }
    }

    @Inject(method = "tiltViewWhenHurt", at = @At("HEAD"), cancellable = true)
    private void cytelin$hurt(class_4587 matrices, float tickDelta, CallbackInfo ci) {
        if (NoRender.shouldRemove("Camera Shake")) {
            ci.cancel();
        }
    }

    @Inject(method = "bobView", at = @At("HEAD"), cancellable = true)
    private void cytelin$bob(class_4587 matrices, float tickDelta, CallbackInfo ci) {
        // Bobbing and hurt tilt share the single "Camera Shake" switch in NoRender.
        if (NoRender.shouldRemove("Camera Shake")) {
            ci.cancel();
        }
    }
}
