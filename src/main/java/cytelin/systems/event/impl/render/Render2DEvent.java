/*
 * Carries a class_332 context and a class_9779 counter given at construction, both read back
 * through getters; renderTickCounter is package-private and not final.
 */
package cytelin.systems.event.impl.render;

import cytelin.systems.event.Event;

import net.minecraft.class_332;
import net.minecraft.class_9779;

public class Render2DEvent extends Event {

    private final class_332 context;
    class_9779 renderTickCounter;

    public class_332 getContext() {
        return context;
    }
    public class_9779 getRenderTickCounter() {
        return renderTickCounter;
    }

    public Render2DEvent(final class_332 context, class_9779 renderTickCounter) {
        this.context = context;
        this.renderTickCounter = renderTickCounter;
    }
}
