/*
 * Carries the click's window id, slot id, button and class_1713 action as final fields. Only the
 * inherited cancel flag can change after construction.
 */
package cytelin.systems.event.impl.other;

import cytelin.systems.event.Event;

import net.minecraft.class_1713;

/**
 * A click on a slot of the open screen handler, before it is sent; cancelling stops the click.
 */
public class ClickSlotEvent extends Event {
    /**
     * Stored exactly as given, with no range checks, so subscribers see whatever ids the poster
     * supplied.
     */
    private final int windowId;
    private final int slotId;
    private final int button;
    private final class_1713 actionType;

    public ClickSlotEvent(int windowId, int slotId, int button, class_1713 actionType) {
        this.windowId = windowId;
        this.slotId = slotId;
        this.button = button;
        this.actionType = actionType;
    }

    public int getWindowId() {
        return windowId;
    }

    public int getSlotId() {
        return slotId;
    }

    public int getButton() {
        return button;
    }

    public class_1713 getActionType() {
        return actionType;
    }
}
