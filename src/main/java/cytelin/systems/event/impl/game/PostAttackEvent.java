/*
 * Same shape as AttackEvent: holds one final class_1297 entity with a Lombok-generated getter.
 */
package cytelin.systems.event.impl.game;

import lombok.Getter;

import cytelin.systems.event.Event;

import net.minecraft.class_1297;

@Getter
public class PostAttackEvent extends Event {
    private final class_1297 entity;
    public PostAttackEvent(class_1297 entity) {
        this.entity = entity;
    }
}
