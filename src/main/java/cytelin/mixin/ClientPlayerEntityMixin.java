package cytelin.mixin;

import cytelin.CyteLin;
import cytelin.support.PlayerTickEvent;
import cytelin.support.PostPlayerTickEvent;
import cytelin.utility.interfaces.IMinecraft;

import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_746.class)
public class ClientPlayerEntityMixin implements IMinecraft {

    /**
     * A new PlayerTickEvent is posted at the start and a new PostPlayerTickEvent at every return of
     * tick, so listeners run before and after the player's tick.
     */
    @Inject(method = "tick", at = @At("HEAD"))
    public void triggerTickEvent(CallbackInfo ci) {
        CyteLin.getInstance().getEventBus().post(new PlayerTickEvent());
    }

    @Inject(method = "tick", at = @At("RETURN"))
    public void triggerTickEndEvent(CallbackInfo ci) {
        CyteLin.getInstance().getEventBus().post(new PostPlayerTickEvent());
    }
}
