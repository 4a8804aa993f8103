/*
 * Record holding one particle's start, velocity, size, gravity flag and rotation.
 */
package cytelin.systems.modules.modules.visuals;

import net.minecraft.class_243;

record KillEffectParticle(class_243 start, class_243 velocity, float size, boolean gravity, float rotation) {
}
