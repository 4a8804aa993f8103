// Stand-in for Fabric API's ClientReceiveMessageEvents: only the members this project calls.
package net.fabricmc.fabric.api.client.message.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2561;

public final class ClientReceiveMessageEvents {
    public static final Event<Game> GAME = new Event<>(handlers -> (message, overlay) -> {
        for (Game handler : handlers) {
            handler.onReceiveGameMessage(message, overlay);
        }
    });

    private ClientReceiveMessageEvents() {
    }

    @FunctionalInterface
    public interface Game {
        void onReceiveGameMessage(class_2561 message, boolean overlay);
    }
}
