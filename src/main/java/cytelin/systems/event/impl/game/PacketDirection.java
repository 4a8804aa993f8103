/*
 * Two constants spelled Send and Receive, which valueOf lookups must match exactly.
 */
package cytelin.systems.event.impl.game;

/**
 * Direction of an EventPacket, either Send or Receive.
 */
public enum PacketDirection {
    Send,
    Receive
}
