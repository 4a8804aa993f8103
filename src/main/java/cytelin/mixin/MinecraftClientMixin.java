/*
 * Hooks the client's main class. It posts ClientTickEvent and ticks the Discord presence at the
 * start of each tick, and advances RenderManager's frame counter before each frame when
 * Optimization is on. It stores the launch arguments during construction and exposes them through
 * IMinecraftClient, and brackets the client's life with MinecraftClientMixinProtection init and
 * shutdown. It also forces entity outlines off for players under NoRender, and keeps the game
 * unpaused while MenuScreen is open.
 */
package cytelin.mixin;

import cytelin.CyteLin;
import cytelin.protection.client.MinecraftClientMixinProtection;
import cytelin.systems.event.impl.game.ClientTickEvent;
import cytelin.systems.modules.modules.visuals.NoRender;
import cytelin.systems.modules.modules.visuals.Optimization;
import cytelin.ui.iskra.MenuScreen;
import cytelin.utility.discord.DiscordRPCManager;
import cytelin.utility.mixins.IMinecraftClient;
import cytelin.utility.render.RenderManager;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_542;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_310.class)
public class MinecraftClientMixin implements IMinecraftClient {
    /**
     * Launch arguments captured in the constructor hook. The value is null until that hook has
     * run.
     */
    @Unique
    class_542 runArgs;

    @Inject(method = "tick", at = @At("HEAD"))
    public void tick(CallbackInfo ci) {
        CyteLin.getInstance().getEventBus().post(new ClientTickEvent());

        // Discord presence is ticked after the event is posted, on the same client tick.
        DiscordRPCManager.tick();
    }

    @Inject(method = "render", at = @At("HEAD"))
    private void cytelin$beforeRender(boolean tick, CallbackInfo ci) {
        if (Optimization.isEnabled()) {
            RenderManager.getInstance().tickFrame();
        }
    }

    /**
     * Injected at the constructor's call to onResolutionChanged, so this runs partway through
     * construction rather than after it.
     */
    @Inject(method = "<init>", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/MinecraftClient;onResolutionChanged()V"))
    public void initializeClient(class_542 args, CallbackInfo ci) {

        MinecraftClientMixinProtection.init();
        runArgs = args;
    }

    /**
     * Shifted after close(), so shutdown runs once the client has closed.
     */
    @Inject(method = "stop", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/MinecraftClient;close()V", shift = At.Shift.AFTER))
    public void shutdownClient(CallbackInfo ci) {
        MinecraftClientMixinProtection.shutdown();
    }

    @Override
    public class_542 hachclient4_0$args() {
        return runArgs;
    }

    @Inject(method = "hasOutline", at = @At("HEAD"), cancellable = true)
    private void CyteLin$cancelPlayerOutline(class_1297 entity, CallbackInfoReturnable<Boolean> cir) {
        // Non-player entities keep their vanilla outline result.
        if (entity instanceof class_1657 && NoRender.shouldRemove("Свечение игроков")) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "isPaused", at = @At("HEAD"), cancellable = true)
    private void CyteLin$noPauseInMenu(CallbackInfoReturnable<Boolean> cir) {
        if (class_310.method_1551().field_1755 instanceof MenuScreen) {
            // Forcing false keeps the game ticking while the menu screen is shown, where vanilla
            // would otherwise report paused.
            cir.setReturnValue(false);
        }
    }
}
