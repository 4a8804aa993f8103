/*
 * Broadcasts a GameJoinEvent with no payload once the play network handler has finished processing
 * the join packet; subscribers read whatever they need from the game at that point.
 */
package cytelin.mixin;

import cytelin.CyteLin;
import cytelin.systems.event.impl.other.GameJoinEvent;

import net.minecraft.class_2678;
import net.minecraft.class_634;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Posted at the end of each game join, once the player and its network handler exist: joining a server or a world,
 * or another server behind a proxy. A dimension change is no game join.
 */
@Mixin(class_634.class)
public class ClientPlayNetworkHandlerMixin {
    @Inject(method = "onGameJoin", at = @At("TAIL"))
    private void cytelin$gameJoined(class_2678 packet, CallbackInfo ci) {
        // Injected at TAIL, so it fires only after the game's own join handling has run.
        CyteLin.getInstance().getEventBus().post(new GameJoinEvent());
    }
}
