/*
 * Watches incoming class_7439 packets and sends the tpaccept command when their text contains one
 * of three request phrases.
 */
package cytelin.systems.modules.modules.utility;

import com.google.common.eventbus.Subscribe;

import cytelin.systems.event.impl.game.EventPacket;
import cytelin.systems.modules.impl.BaseModule;

import net.minecraft.class_310;
import net.minecraft.class_7439;

/**
 * Accepts an incoming teleport request: a server chat line that asks for a teleport is answered
 * with the tpaccept command.
 */
public class AutoTpaccept extends BaseModule {

    @Subscribe
    public void packet(EventPacket event) {
        // The reply goes through method_1562(), so nothing happens while it is null.
        if (event.getPacket() instanceof class_7439 packet && class_310.method_1551().method_1562() != null) {
            // Removes each § together with the character after it, then lowercases, so coloured or
            // capitalised text still matches.
            String message = packet.comp_763().getString().replaceAll("§.", "").toLowerCase();
            if (message.contains("/tpaccept") || message.contains("телепортироваться к вам") || message.contains("requested to teleport")) {
                class_310.method_1551().method_1562().method_45730("tpaccept");
            }
        }
    }
}
