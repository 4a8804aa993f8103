package cytelin.systems.event.impl.game;

import cytelin.systems.event.Event;

/**
 * Event subclass that has no state of its own.
 */
public class GameHelper236 extends Event {
}
