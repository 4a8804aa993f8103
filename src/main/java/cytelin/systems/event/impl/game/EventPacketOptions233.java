package cytelin.systems.event.impl.game;

/**
 * Direction of an EventPacket, either Send or Receive.
 */
public enum EventPacketOptions233 {
    Send,
    Receive
}
