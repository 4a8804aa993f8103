/*
 * Holds the start time and lifetime shared by kill effects, and reports an effect dead once its
 * lifetime has fully elapsed.
 */
package cytelin.systems.modules.modules.visuals;

abstract class KillEffectBase {
    final long startedAt;
    final long lifetimeMs;

    KillEffectBase(long startedAt, long lifetimeMs) {
        this.startedAt = startedAt;
        this.lifetimeMs = lifetimeMs;
    }

    boolean isDead(long now) {
        return now - this.startedAt >= this.lifetimeMs;
    }
}
