/*
 * Carries a class_2596 packet and its PacketDirection; both fields are public and non-final, so
 * handlers can reassign them as well as read them through the getters.
 */
package cytelin.systems.event.impl.game;

import cytelin.systems.event.Event;

import net.minecraft.class_2596;

public class EventPacket extends Event {
    public class_2596<?> packet;
    public PacketDirection type;

    public EventPacket(final class_2596<?> packet, final PacketDirection type) {
        this.packet = packet;
        this.type = type;
    }

    public class_2596<?> getPacket() {
        return packet;
    }

    public PacketDirection getType() {
        return type;
    }
}
