/*
 * Declares one method, hachclient4_0$args, that returns a class_542 value.
 */
package cytelin.utility.mixins;

import net.minecraft.class_542;

public interface IMinecraftClient {
    class_542 hachclient4_0$args();
}
