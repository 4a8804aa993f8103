/*
 * Hooks the connection's static packet dispatch so subscribers see every incoming packet through
 * the event bus. The event is built, posted synchronously and then inspected, so any subscriber
 * that cancels it keeps the listener from handling the packet.
 */
package cytelin.mixin;

import cytelin.CyteLin;
import cytelin.systems.event.impl.game.EventPacket;
import cytelin.systems.event.impl.game.PacketDirection;

import net.minecraft.class_2535;
import net.minecraft.class_2547;
import net.minecraft.class_2596;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2535.class)
public class ClientConnectionMixin {
    /**
     * Every packet received from the server is posted before it is applied; a cancelled event
     * drops the packet. Only the receive direction is posted, since no subscriber reads sent packets.
     */
    @Inject(method = "handlePacket", at = @At("HEAD"), cancellable = true)
    private static void onHandlePacket(class_2596<?> packet, class_2547 listener, CallbackInfo ci) {
        EventPacket event = new EventPacket(packet, PacketDirection.Receive);
        CyteLin.getInstance().getEventBus().post(event);
        // Cancellation is read only after post returns, so every subscriber runs before the
        // decision is made.
        if (event.isCancelled()) {
            ci.cancel();
        }
    }
}
