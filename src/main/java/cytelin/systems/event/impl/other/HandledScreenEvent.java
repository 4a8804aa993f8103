/*
 * Wraps one nullable class_1735, so a subscriber must null-check getSlotHover before using it.
 */
package cytelin.systems.event.impl.other;

import cytelin.systems.event.Event;

import net.minecraft.class_1735;

/**
 * Posted while a container screen is open, with the slot under the cursor (null when none).
 */
public class HandledScreenEvent extends Event {
    private final class_1735 slotHover;

    public HandledScreenEvent(class_1735 slotHover) {
        this.slotHover = slotHover;
    }

    public class_1735 getSlotHover() {
        return slotHover;
    }
}
