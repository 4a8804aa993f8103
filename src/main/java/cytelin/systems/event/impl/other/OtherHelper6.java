package cytelin.systems.event.impl.other;

import cytelin.systems.event.Event;

/**
 * Event subclass that has no fields.
 */
public class OtherHelper6 extends Event {
}
