/*
 * Wraps one class_2960 id given at construction; the final field means getId always returns it.
 */
package cytelin.systems.render.draw;

import net.minecraft.class_2960;

/** Identifier under which a dynamic texture is registered. */
public final class Texture {
    private final class_2960 id;

    public Texture(class_2960 id) {
        this.id = id;
    }

    public class_2960 getId() {
        return id;
    }
}
