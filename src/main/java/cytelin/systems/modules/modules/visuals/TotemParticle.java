/*
 * Simulates and draws one short-lived tumbling cube. tick() saves pos into prev, applies gravity
 * and drag, moves one axis at a time with block collision and bounce, and advances rotation.
 * render() places the cube between prev and pos using tickDelta, adds spin that grows with age,
 * and writes a fading cube into the caller's builder. Age is wall-clock time since construction,
 * so lifetime and fade do not depend on how often tick() runs; the owner checks isDead() to drop
 * the particle.
 */
package cytelin.systems.modules.modules.visuals;

import java.awt.Color;
import java.util.concurrent.ThreadLocalRandom;

import cytelin.utility.math.MathProjection;

import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_287;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_7833;

import org.joml.Matrix4f;

/**
 * One tumbling cube that lives 2000 ms from construction: it moves and spins once per tick() and
 * fades out during render().
 */
final class TotemParticle {
    /**
     * pos is the current position and prev the position at the start of the last tick(); render()
     * reads both.
     */
    private class_243 pos, prev, velocity;
    private final long startedAt;
    /**
     * Half the edge length: render() passes it to drawCube as extent, so size 0.1 gives a cube 0.2
     * across.
     */
    private final float size;
    private final Color color;

    /**
     * Accumulated angles in degrees, grown by the spin rates on every tick.
     */
    private float rotX, rotY, rotZ;
    /**
     * Degrees added per tick; not final because every bounce scales them down.
     */
    private float spinX, spinY, spinZ;

    TotemParticle(class_243 pos, class_243 velocity, float size, Color color, float spinX, float spinY, float spinZ) {
        this.pos = pos;
        // prev starts equal to pos so the first frame's interpolation has no jump.
        this.prev = pos;
        this.velocity = velocity;
        this.size = size;
        this.color = color;
        this.spinX = spinX;
        this.spinY = spinY;
        this.spinZ = spinZ;

        // Random starting orientation, so particles spawned together do not line up.
        this.rotX = ThreadLocalRandom.current().nextFloat(0.0F, 360.0F);
        this.rotY = ThreadLocalRandom.current().nextFloat(0.0F, 360.0F);
        this.rotZ = ThreadLocalRandom.current().nextFloat(0.0F, 360.0F);

        // Both isDead() and render() measure age against this wall-clock stamp.
        this.startedAt = System.currentTimeMillis();
    }

    void tick() {
        // prev is copied before anything moves, so prev to pos spans exactly this tick's motion.
        // Starting from rest, one tick gives a vertical velocity of (0 - 0.0065) * 0.972 ≈
        // -0.00632.
        prev = pos;
        // Velocity changes before any movement, so this tick moves with the updated value. The
        // second component is damped by 0.972, harder than the other two.
        velocity = velocity.method_1031(0.0, -0.0065, 0.0).method_18805(0.982, 0.972, 0.982);

        // The axes are tried one at a time, so a block on one axis stops only that axis. Each
        // argument is read after the previous call, so a bounce on X already changes the Y and Z
        // steps of this tick.
        moveAxis(velocity.field_1352, Axis.X);
        moveAxis(velocity.field_1351, Axis.Y);
        moveAxis(velocity.field_1350, Axis.Z);

        // Rotation advances even when every axis was blocked, and it uses spin rates already
        // damped by any bounce earlier in this tick.
        rotX += spinX;
        rotY += spinY;
        rotZ += spinZ;
    }

    /**
     * Collision looks only at the single candidate point, so the drawn cube, which reaches size
     * past pos on each side, may overlap a block face.
     */
    private void moveAxis(double amount, Axis axis) {
        // A zero step needs no collision lookup.
        if (amount == 0.0) return;

        class_243 candidate = switch (axis) {
            case X -> pos.method_1031(amount, 0.0, 0.0);
            case Y -> pos.method_1031(0.0, amount, 0.0);
            case Z -> pos.method_1031(0.0, 0.0, amount);
        };

        // A blocked step leaves pos unchanged on that axis. Every bounce also multiplies all three
        // spin rates by 0.72.
        if (collides(candidate)) {
            // bounce off the block: reflect the blocked axis and damp the others
            velocity = switch (axis) {
                // Example: velocity (0.1, 0.05, 0.02) blocked on X becomes (-0.034, 0.038,
                // 0.0172).
                case X -> new class_243(-velocity.field_1352 * 0.34, velocity.field_1351 * 0.76, velocity.field_1350 * 0.86);
                // A blocked Y step keeps 42% of the vertical speed, reversed, and 74% of each of
                // the other two components.
                case Y -> new class_243(velocity.field_1352 * 0.74, -velocity.field_1351 * 0.42, velocity.field_1350 * 0.74);
                case Z -> new class_243(velocity.field_1352 * 0.86, velocity.field_1351 * 0.76, -velocity.field_1350 * 0.34);
            };
            spinX *= 0.72F;
            spinY *= 0.72F;
            spinZ *= 0.72F;
        } else {
            pos = candidate;
        }
    }

    void render(class_4587 matrices, class_287 builder, float tickDelta) {
        long now = System.currentTimeMillis();
        // Example: 1420 ms gives progress 0.71, then (0.71 - 0.42) / 0.58 = 0.5. smoothStep(0.5) =
        // 0.5, so alpha = round(235 * 0.5) = 118. The fade starts at 840 ms.
        float progress = class_3532.method_15363((now - startedAt) / 2000.0F, 0.0F, 1.0F);

        // The return comes before the push, so the matrix stack stays balanced. isDead() uses a
        // strict > 2000, so at exactly 2000 ms the particle is still alive but draws nothing.
        if (progress >= 1.0F) return;

        class_243 interpolated = MathProjection.getInterpolatedPos(prev, pos, tickDelta);
        float fade = 1.0F - smoothStep(class_3532.method_15363((progress - 0.42F) / 0.58F, 0.0F, 1.0F));
        int argb = withAlpha(color, Math.round(235.0F * fade));

        // Every translate and rotate below is undone by method_22909, so particles drawn through
        // the same stack do not build on each other's transforms.
        matrices.method_22903();
        matrices.method_22904(interpolated.field_1352, interpolated.field_1351, interpolated.field_1350);
        // The drawn angle adds progress * spin * 12 to the accumulated angle, so a spin of 4 gains
        // 24 extra degrees by progress 0.5.
        matrices.method_22907(class_7833.field_40714.rotationDegrees(rotX + progress * spinX * 12.0F));
        matrices.method_22907(class_7833.field_40716.rotationDegrees(rotY + progress * spinY * 12.0F));
        matrices.method_22907(class_7833.field_40718.rotationDegrees(rotZ + progress * spinZ * 12.0F));

        drawCube(matrices.method_23760().method_23761(), builder, size, argb);
        matrices.method_22909();
    }

    boolean isDead() {
        // Reads the clock itself, so its answer can differ from the age seen by a render() call
        // made a moment earlier.
        return System.currentTimeMillis() - startedAt > 2000L;
    }

    /**
     * Alpha is clamped to 0..255 before the shift, so it cannot spill into the sign. The Color's
     * own alpha is ignored.
     */
    private static int withAlpha(Color color, int alpha) {
        // Example: alpha 300 clamps to 255 and -5 clamps to 0; red sits in bits 16-23, green in
        // 8-15 and blue in 0-7.
        return (class_3532.method_15340(alpha, 0, 255) << 24)
                | (color.getRed() << 16)
                | (color.getGreen() << 8)
                | color.getBlue();
    }

    /**
     * 3v² - 2v³: 0 maps to 0 and 1 maps to 1, with zero slope at both ends. Callers clamp the
     * input to 0..1.
     */
    private static float smoothStep(float value) {
        // Example: 0.25 gives 0.0625 * 2.5 = 0.15625, below the linear 0.25, so the fade starts
        // slowly.
        return value * value * (3.0F - 2.0F * value);
    }

    private static boolean collides(class_243 point) {
        // While field_1687 is null, nothing collides.
        if (class_310.method_1551().field_1687 == null) return false;
        class_2338 blockPos = class_2338.method_49638(point);
        class_2680 state = class_310.method_1551().field_1687.method_8320(blockPos);
        // States for which method_26215 is true never collide; all other states collide unless
        // their method_26220 shape reports method_1110.
        return !state.method_26215() && !state.method_26220(class_310.method_1551().field_1687, blockPos).method_1110();
    }

    /**
     * Six flat faces spanning -extent..extent, so the edge is 2 * extent. The builder must take
     * vertices in groups of four.
     */
    private static void drawCube(Matrix4f matrix, class_287 builder, float extent, int color) {
        // Faces in order: z = -extent, z = +extent, y = +extent, y = -extent, x = -extent, x =
        // +extent, each given as four corners in sequence around the face.
        quad(matrix, builder, -extent, -extent, -extent, extent, -extent, -extent, extent, extent, -extent, -extent, extent, -extent, color);
        quad(matrix, builder, extent, -extent, extent, -extent, -extent, extent, -extent, extent, extent, extent, extent, extent, color);
        quad(matrix, builder, -extent, extent, -extent, extent, extent, -extent, extent, extent, extent, -extent, extent, extent, color);
        quad(matrix, builder, -extent, -extent, extent, extent, -extent, extent, extent, -extent, -extent, -extent, -extent, -extent, color);
        quad(matrix, builder, -extent, -extent, extent, -extent, -extent, -extent, -extent, extent, -extent, -extent, extent, extent, color);
        quad(matrix, builder, extent, -extent, -extent, extent, -extent, extent, extent, extent, extent, extent, extent, -extent, color);
    }

    private static void quad(Matrix4f matrix, class_287 builder, float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, float x4, float y4, float z4, int color) {
        // Each corner is passed with matrix to method_22918 and gets the same packed ARGB value,
        // so all six faces share one colour.
        builder.method_22918(matrix, x1, y1, z1).method_39415(color);
        builder.method_22918(matrix, x2, y2, z2).method_39415(color);
        builder.method_22918(matrix, x3, y3, z3).method_39415(color);
        builder.method_22918(matrix, x4, y4, z4).method_39415(color);
    }
}
