/*
 * Carries a class_4587 stack and a partialTicks float given at construction; no setters exist, so
 * handlers only read them through the getters.
 */
package cytelin.systems.event.impl.render;

import cytelin.systems.event.Event;

import net.minecraft.class_4587;

public class Render3DEvent extends Event {
    private class_4587 stack;
    private float partialTicks;

    public Render3DEvent(final class_4587 stack, final float partialTicks) {
        this.stack = stack;
        this.partialTicks = partialTicks;
    }

    public class_4587 getStack() {
        return stack;
    }

    public float getPartialTicks() {
        return partialTicks;
    }
}
