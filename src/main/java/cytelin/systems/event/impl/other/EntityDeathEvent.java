/*
 * Holds the dying class_1309 and its class_1282 source in final fields set once by the
 * constructor. Subscribers read them and may also set the inherited cancel flag.
 */
package cytelin.systems.event.impl.other;

import cytelin.systems.event.Event;

import net.minecraft.class_1282;
import net.minecraft.class_1309;

/**
 * A living entity died from the given damage source.
 */
public class EntityDeathEvent extends Event {
    private final class_1309 entity;
    private final class_1282 source;

    public EntityDeathEvent(class_1309 entity, class_1282 source) {
        this.entity = entity;
        this.source = source;
    }

    public class_1309 getEntity() {
        return entity;
    }

    public class_1282 getSource() {
        return source;
    }
}
