/*
 * Declares an Event subclass that adds no fields or methods.
 */
package cytelin.systems.event.impl.game;

import cytelin.systems.event.Event;

public class ClientTickEvent extends Event {
}
