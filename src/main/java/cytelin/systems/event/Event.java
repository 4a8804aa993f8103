/*
 * A mutable cancel flag shared by every event type. It starts false, and any subscriber can set or
 * clear it, so the last write stands.
 */
package cytelin.systems.event;

/**
 * Base of every event posted on the event bus. A subscriber may cancel it; the poster decides what
 * a cancel means.
 */
public class Event {
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
