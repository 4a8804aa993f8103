/*
 * Records where and when a jump circle appeared and tells whether its lifetime in milliseconds has
 * run out.
 */
package cytelin.systems.modules.modules.visuals;

import net.minecraft.class_243;

record Circle(class_243 pos, long startedAt) {
    boolean dead(long lifeMs) {
        return System.currentTimeMillis() - startedAt > lifeMs;
    }
}
