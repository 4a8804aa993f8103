/*
 * Particles are made only through create or createArrow, which choose a random start velocity and
 * scale the size by 0.7 to 1.3. tick applies gravity and drag and asks Particles.collides about
 * the next position. render interpolates between prev and pos and fades with elapsed wall-clock
 * time. dead tells the owner when to drop the particle; it should get the same lifeMs that render
 * gets.
 */
package cytelin.systems.modules.modules.visuals;

import java.awt.Color;
import java.util.concurrent.ThreadLocalRandom;

import cytelin.systems.event.impl.render.Render3DEvent;
import cytelin.systems.render.Render;
import cytelin.utility.math.MathProjection;

import net.minecraft.class_243;
import net.minecraft.class_287;
import net.minecraft.class_4184;
import net.minecraft.class_4587;

/**
 * One particle of the Particles module: a camera-facing textured quad that moves once per tick()
 * with gravity and drag, stops against blocks, and fades out over its life.
 */
final class HitParticle {
    private class_243 pos, prev, velocity;
    private final float size;
    /**
     * Taken when the instance is built, so age counts from creation rather than from the first
     * tick.
     */
    private final long createdAt = System.currentTimeMillis();

    private HitParticle(class_243 pos, class_243 velocity, float size) {
        this.pos = pos;
        // prev equals pos at first, so the first frame draws at the spawn point.
        this.prev = pos;
        this.velocity = velocity;
        this.size = size;
    }

    /**
     * A burst in every direction, mostly upwards.
     */
    static HitParticle create(class_243 pos, float size) {
        ThreadLocalRandom random = ThreadLocalRandom.current();
        // Horizontal speed is within ±0.12 and vertical speed is 0.02 to 0.22, so every particle
        // starts out rising.
        class_243 velocity = new class_243(random.nextDouble(-0.12, 0.12), random.nextDouble(0.02, 0.22), random.nextDouble(-0.12, 0.12));
        return new HitParticle(pos, velocity, size * random.nextFloat(0.7f, 1.3f));
    }

    /**
     * A burst thrown back along the arrow's direction (dir is normalized).
     */
    static HitParticle createArrow(class_243 pos, float size, class_243 dir) {
        ThreadLocalRandom random = ThreadLocalRandom.current();
        // Scaling dir by -0.15 throws the particle backwards. Vertical jitter is 0 to 0.15, never
        // downward.
        class_243 velocity = dir.method_1021(-0.15).method_1031(random.nextDouble(-0.08, 0.08), random.nextDouble(0.0, 0.15), random.nextDouble(-0.08, 0.08));
        return new HitParticle(pos, velocity, size * random.nextFloat(0.7f, 1.3f));
    }

    void tick() {
        prev = pos;
        // Gravity is added before drag: a vertical speed of 0.1 becomes (0.1 - 0.02) × 0.96 =
        // 0.0768.
        velocity = velocity.method_1031(0.0, -0.02, 0.0).method_1021(0.96);
        class_243 next = pos.method_1019(velocity);
        if (Particles.collides(next)) {
            // A blocked step stops the particle where it is.
            velocity = new class_243(0.0, 0.0, 0.0);
        } else {
            pos = next;
        }
    }

    boolean dead(long lifeMs) {
        return System.currentTimeMillis() - createdAt > lifeMs;
    }

    void render(class_287 buffer, Render3DEvent event, class_4184 camera, Color tint, long lifeMs) {
        // Math.max keeps a zero lifeMs from dividing by zero, and min caps progress at 1 so alpha
        // never goes negative.
        float progress = Math.min(1.0f, (System.currentTimeMillis() - createdAt) / (float) Math.max(1L, lifeMs));
        class_243 position = MathProjection.getInterpolatedPos(prev, pos, event.getPartialTicks());
        class_4587 stack = event.getStack();
        stack.method_22903();
        stack.method_22904(position.field_1352, position.field_1351, position.field_1350);
        // Rotating by the camera orientation turns the quad to face the viewer.
        stack.method_22907(camera.method_23767());
        // Centred on the position; alpha falls linearly from 255 to 0 over the life.
        Render.drawImage(stack, buffer, -size / 2f, -size / 2f, 0.0, size, size, Particles.withAlpha(tint, 255f * (1.0f - progress)));
        stack.method_22909();
    }
}
