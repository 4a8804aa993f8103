/*
 * A spark with its own velocity, which gravity and damping change every tick. It spins about the
 * view axis, and its size grows while its alpha falls. The owner calls tick once per game tick,
 * render every frame, and drops the spark once isDead is true.
 */
package cytelin.systems.modules.modules.visuals;

import java.awt.Color;
import java.util.concurrent.ThreadLocalRandom;

import cytelin.systems.render.Render;
import cytelin.utility.math.MathProjection;

import net.minecraft.class_243;
import net.minecraft.class_287;
import net.minecraft.class_3532;
import net.minecraft.class_4184;
import net.minecraft.class_4587;

import org.joml.Quaternionf;

/**
 * A single spark shed by a comet. It moves every tick and expires after lifeMs of wall-clock time.
 */
final class CometSpark {

    private class_243 pos;
    private class_243 prev;
    private class_243 velocity;
    private final long startedAt;
    private final long lifeMs;
    private final float size;
    private final float spin;

    CometSpark(class_243 pos, class_243 velocity, float size, long lifeMs) {
        this.pos = pos;
        // prev starts equal to pos so the first interpolated frame does not jump.
        this.prev = pos;
        this.velocity = velocity;
        this.size = size;
        this.lifeMs = lifeMs;
        this.startedAt = System.currentTimeMillis();
        // A random value in [-0.22, 0.22); its sign sets the spin direction and its size sets the
        // speed.
        this.spin = ThreadLocalRandom.current().nextFloat(-0.22f, 0.22f);
    }

    void tick() {
        prev = pos;
        // Adds a slight downward pull, then damps the velocity. The vertical damping is a little
        // stronger.
        velocity = velocity.method_1031(0D, -0.0012D, 0D).method_18805(0.96D, 0.95D, 0.96D);
        // Moves by the damped velocity, so steps shrink. Without gravity, horizontal speed after n
        // ticks is 0.96^n of its start.
        pos = pos.method_1019(velocity);
    }

    void render(class_4587 matrices, class_287 buffer, class_4184 camera, float tickDelta, Color color, long now) {
        float life = class_3532.method_15363((float) (now - startedAt) / lifeMs, 0f, 1f);
        // Quadratic fade. At half its life the spark's alpha is 0.25.
        float alpha = (1f - life) * (1f - life);
        // (1 - life)² reaches 0.01 at life 0.9, so the last tenth of the life is never drawn.
        if (alpha <= 0.01f) return;

        class_243 world = MathProjection.getInterpolatedPos(prev, pos, tickDelta);
        // Grows from 0.72 to 1.10 times its size over its life.
        float currentSize = size * (0.72f + life * 0.38f);
        matrices.method_22903();
        matrices.method_22904(world.field_1352, world.field_1351, world.field_1350);
        matrices.method_22907(camera.method_23767());
        // The angle in radians is elapsed ms × spin × 0.01. At spin 0.2 after 500 ms, that is 1.0
        // rad.
        matrices.method_22907(new Quaternionf().rotationZ((now - startedAt) * spin * 0.01f));
        // The alpha handed to warmSpark is capped at 0.76 of the fade value.
        Render.drawImage(matrices, buffer, -currentSize, -currentSize, 0D, currentSize * 2f, currentSize * 2f, Ambience.warmSpark(color, alpha * 0.76f));
        matrices.method_22909();
    }

    boolean isDead(long now) {
        return now - startedAt > lifeMs;
    }
}
