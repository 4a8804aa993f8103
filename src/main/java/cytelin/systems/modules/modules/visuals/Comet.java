/*
 * Each comet keeps its current and previous head positions. tick moves the head by a fixed
 * velocity and appends four CometSpark objects to the caller's list. render draws three
 * camera-facing quads at the point interpolated between prev and pos. Lifetime is measured in
 * wall-clock time from construction: render fades by the elapsed fraction and isDead reports
 * expiry. Removing dead comets and sparks is left to the caller.
 */
package cytelin.systems.modules.modules.visuals;

import java.awt.Color;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import cytelin.systems.render.Render;
import cytelin.utility.math.MathProjection;

import net.minecraft.class_243;
import net.minecraft.class_287;
import net.minecraft.class_3532;
import net.minecraft.class_4184;
import net.minecraft.class_4587;

/**
 * A comet head moving at constant velocity and shedding 4 sparks behind it every tick.
 */
final class Comet {

    private class_243 pos;
    private class_243 prev;
    private final class_243 velocity;
    private final long startedAt;
    private final long lifeMs;
    /**
     * Random per comet in [0.9, 1.45), and it scales all three quads.
     */
    private final float size;

    Comet(class_243 pos, class_243 velocity, long lifeMs) {
        this.pos = pos;
        this.prev = pos;
        this.velocity = velocity;
        this.lifeMs = lifeMs;
        this.startedAt = System.currentTimeMillis();
        this.size = ThreadLocalRandom.current().nextFloat(0.9f, 1.45f);
    }

    void tick(List<CometSpark> sparks) {
        // Saving prev before moving lets render interpolate across this tick.
        prev = pos;
        // Position updates before the sparks spawn, so they trail the new head position.
        pos = pos.method_1019(velocity);

        ThreadLocalRandom random = ThreadLocalRandom.current();
        // A unit vector pointing backwards. spawnComet always gives an x speed of at least 0.95,
        // so normalizing never divides by zero.
        class_243 tailDir = velocity.method_1029().method_1021(-1D);
        for (int i = 0; i < 4; i++) {
            // Each spark sits 0.25 to 1.65 behind the head with up to 0.18 of jitter per axis. It
            // drifts slowly backwards.
            class_243 offset = tailDir.method_1021(random.nextDouble(0.25D, 1.65D))
                    .method_1031(random.nextDouble(-0.18D, 0.18D), random.nextDouble(-0.18D, 0.18D), random.nextDouble(-0.18D, 0.18D));
            class_243 sparkVelocity = tailDir.method_1021(random.nextDouble(0.02D, 0.08D))
                    .method_1031(random.nextDouble(-0.035D, 0.035D), random.nextDouble(-0.025D, 0.035D), random.nextDouble(-0.035D, 0.035D));
            // Each spark gets a size of 0.055 to 0.13 and a life of 420 to 880 ms. The list grows
            // by four every tick, so the caller must prune dead sparks.
            sparks.add(new CometSpark(pos.method_1019(offset), sparkVelocity, random.nextFloat(0.055f, 0.13f), random.nextLong(420L, 880L)));
        }
    }

    void render(class_4587 matrices, class_287 buffer, class_4184 camera, float tickDelta, Color color, long now) {
        // Clamped to 0..1, so a render after lifeMs still yields valid alpha.
        float life = class_3532.method_15363((float) (now - startedAt) / lifeMs, 0f, 1f);
        // The comet stays fully opaque until 74% of its life, then smoothstep-fades over the last
        // 26%. For example, life 0.87 gives alpha 0.5.
        float alpha = 1f - Ambience.smoothStep(class_3532.method_15363((life - 0.74f) / 0.26f, 0f, 1f));
        // Alpha drops this low only at the very end of life, so those frames are skipped.
        if (alpha <= 0.01f) return;

        class_243 world = MathProjection.getInterpolatedPos(prev, pos, tickDelta);
        matrices.method_22903();
        matrices.method_22904(world.field_1352, world.field_1351, world.field_1350);
        // Rotating by the camera orientation turns the quads to face the viewer.
        matrices.method_22907(camera.method_23767());
        // Three stacked quads: a wide faint glow, a mid core and a small white centre.
        Render.drawImage(matrices, buffer, -size * 1.35f, -size * 1.35f, 0D, size * 2.7f, size * 2.7f, Ambience.withAlpha(color, alpha * 0.24f));
        Render.drawImage(matrices, buffer, -size * 0.62f, -size * 0.62f, 0.01f, size * 1.24f, size * 1.24f, Ambience.withAlpha(color, alpha * 0.78f));
        Render.drawImage(matrices, buffer, -size * 0.22f, -size * 0.22f, 0.02f, size * 0.44f, size * 0.44f, Ambience.withAlpha(Color.WHITE, alpha * 0.90f));
        // Pops the push above, so the matrix stack is balanced for the next object drawn.
        matrices.method_22909();
    }

    boolean isDead(long now) {
        // Strictly greater, the same test CometSpark.isDead uses.
        return now - startedAt > lifeMs;
    }
}
