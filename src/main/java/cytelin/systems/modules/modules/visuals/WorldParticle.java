/*
 * Moves one particle with damping chosen by its type, and reports its alpha and life progress from
 * wall-clock age. tick() saves prev and prevRot, then adds motion to pos and rotateMotion to
 * rotate, so each pair holds the state before and after the last tick. getAlpha and getProgress
 * use the same per-type fade-in and fade-out lengths. isDead ends the particle once fade-in +
 * liveMs + fade-out has elapsed, however many ticks have run.
 */
package cytelin.systems.modules.modules.visuals;

import cytelin.utility.math.MathUtils;
import cytelin.utility.math.TimerUtil;

import net.minecraft.class_243;
import net.minecraft.class_2960;

class WorldParticle {

    final WorldParticleType type;
    class_243 prev, prevRot;
    class_243 pos;
    class_243 rotate;
    private class_243 motion;
    private class_243 rotateMotion;
    /**
     * Length of the fully visible stretch only; total life adds the type's fade-in and fade-out.
     */
    private final long liveMs;
    final float size;
    final class_2960 texture;
    final float spin;
    private final TimerUtil timer = new TimerUtil();
    /**
     * Both fade functions measure age from this stamp, not from the tick count.
     */
    private final long createdAt = System.currentTimeMillis();

    // Fades in, stays fully visible for liveMs milliseconds, then fades out
    float getAlpha(long now) {
        // Example for RAIN with liveMs 1000: age 150 gives 0.5, age 800 gives 1, and age 1525 is
        // 225 ms into the 450 ms fade-out, giving 0.5.
        long fadeIn = type == WorldParticleType.APPEARANCE ? 550L : 300L;
        long fadeOut = type == WorldParticleType.APPEARANCE ? 750L : 450L;
        long age = now - createdAt;
        if (age < fadeIn) {
            return (float) age / fadeIn;
        }
        long sinceFadeIn = age - fadeIn;
        if (sinceFadeIn < liveMs) {
            return 1f;
        }
        long sinceLive = sinceFadeIn - liveMs;
        // Reaches 0 once age passes fadeIn + liveMs + fadeOut and stays there.
        return sinceLive >= fadeOut ? 0f : 1f - (float) sinceLive / fadeOut;
    }

    /**
     * Example: APPEARANCE with liveMs 700 spans 550 + 700 + 750 = 2000 ms, so age 1000 gives 0.5.
     */
    float getProgress(long now) {
        long fadeIn = type == WorldParticleType.APPEARANCE ? 550L : 300L;
        long fadeOut = type == WorldParticleType.APPEARANCE ? 750L : 450L;
        // This is the fraction of the full fade-in, live and fade-out span. The max guard avoids
        // division by zero.
        return MathUtils.clamp((float) (now - createdAt) / Math.max(1L, fadeIn + liveMs + fadeOut), 0f, 1f);
    }

    WorldParticle(WorldParticleType type, class_243 pos, class_243 rotate, class_243 motion, class_243 rotateMotion,
                            long liveMs, float size, class_2960 texture, float spin) {
        this.type = type;
        this.pos = pos;
        this.prev = pos;
        this.rotate = rotate;
        this.prevRot = rotate;
        this.motion = motion;
        this.rotateMotion = rotateMotion;
        this.liveMs = liveMs;
        this.size = size;
        this.texture = texture;
        this.spin = spin;
    }

    void tick() {
        // The old position is saved before moving, for interpolation during rendering.
        prev = pos;
        prevRot = rotate;

        // Damping runs before the position update, so this step already uses the reduced motion.
        // RAIN never damps rotateMotion.
        if (type == WorldParticleType.RAIN) {
            // Rain keeps a constant vertical speed and only damps sideways drift.
            motion = new class_243(motion.field_1352 * 0.998, motion.field_1351, motion.field_1350 * 0.998);
        } else if (type == WorldParticleType.APPEARANCE) {
            // APPEARANCE keeps more speed than the default 0.98; after 100 ticks 0.992^100 leaves
            // about 0.45 of it.
            motion = motion.method_1021(0.992);
            rotateMotion = rotateMotion.method_1021(0.985);
        } else {
            motion = motion.method_1021(0.98);
            rotateMotion = rotateMotion.method_1021(0.98);
        }

        pos = pos.method_1019(motion);
        rotate = rotate.method_1019(rotateMotion);
    }

    boolean isDead() {
        // Dead exactly when getProgress reaches 1, which is the same age at which getAlpha reaches
        // 0.
        return getProgress(System.currentTimeMillis()) >= 1f;
    }
}
