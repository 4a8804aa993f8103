/*
 * Kinds that WorldParticle checks to choose damping and fade lengths.
 */
package cytelin.systems.modules.modules.visuals;

/**
 * Particle kinds. Each render pass draws only its own kind.
 */
enum WorldParticleType {
    RAIN,
    CUBE,
    APPEARANCE
}
