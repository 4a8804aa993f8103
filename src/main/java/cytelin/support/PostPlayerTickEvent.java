package cytelin.support;

import cytelin.systems.event.Event;

/**
 * Posted when the local player's tick returns.
 */
public class PostPlayerTickEvent extends Event {
}
