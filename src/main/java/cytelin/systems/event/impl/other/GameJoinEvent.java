package cytelin.systems.event.impl.other;

import cytelin.systems.event.Event;

/**
 * Event subclass that has no fields.
 * Posted by ClientPlayNetworkHandlerMixin at the end of each game join: a server, a world, or another server behind a proxy.
 */
public class GameJoinEvent extends Event {
}
