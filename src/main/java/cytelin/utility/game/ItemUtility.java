/*
 * One static lookup pulls the custom-data component off a stack and hands back its compound, and
 * the private constructor keeps the class from being instantiated.
 */
package cytelin.utility.game;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public final class ItemUtility {
    private ItemUtility() {
    }

    /**
     * A copy of the stack's custom-data compound, or null when the stack has none.
     */
    public static class_2487 getNBT(class_1799 stack) {
        class_9279 data = stack.method_58694(class_9334.field_49628);
        return data == null ? null : data.method_57461();
    }
}
