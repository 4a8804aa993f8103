/*
 * Holds the kind of a logged pickup and the text showing its count.
 */
package cytelin.systems.modules.modules.utility;

import net.minecraft.class_2561;

public record ItemPickupEntry( ItemPickupType type, class_2561 text) {

}
