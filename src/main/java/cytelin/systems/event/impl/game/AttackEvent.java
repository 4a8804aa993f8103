/*
 * Carries the class_1297 entity passed at construction, read through the getter that Lombok's
 * @Getter generates.
 */
package cytelin.systems.event.impl.game;

import lombok.Getter;

import cytelin.systems.event.Event;

import net.minecraft.class_1297;

@Getter
public class AttackEvent extends Event {
    private final class_1297 entity;

    public AttackEvent(class_1297 entity) {
        this.entity = entity;
    }
}
