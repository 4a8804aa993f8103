/*
 * Marks the world class as implementing IMinecraft, adding no members.
 */
package cytelin.mixin;

import cytelin.utility.interfaces.IMinecraft;

import net.minecraft.class_1937;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(class_1937.class)
public abstract class WorldMixin implements IMinecraft {

}
