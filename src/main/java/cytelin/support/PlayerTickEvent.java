package cytelin.support;

import cytelin.systems.event.Event;

/**
 * Posted at the start of the local player's tick.
 */
public class PlayerTickEvent extends Event {
}
