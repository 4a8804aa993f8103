/*
 * Builds a randomized burst at a living entity's position out of upright strips and a few glow
 * quads. Each piece gets a random offset, rotation, size, alpha and phase once, at construction.
 * render redraws the pieces every frame, growing, spinning and fading them by the progress through
 * the inherited lifetime, with a time-based sine wobble. Each piece is drawn as a caller-colored
 * quad with a smaller white quad on top.
 */
package cytelin.systems.modules.modules.visuals;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import cytelin.systems.render.Render;

import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_287;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_7833;

final class KillEffectBurst extends KillEffectBase {
    private final class_243 pos;
    private final List<KillEffectShard> strips = new ArrayList<>();
    private final List<KillEffectMote> glows = new ArrayList<>();

    KillEffectBurst(class_1309 entity, long startedAt, long lifetimeMs, int count, float bulk, float height, float thickness, float spread) {
        super(startedAt, lifetimeMs);
        this.pos = entity.method_73189();
        ThreadLocalRandom random = ThreadLocalRandom.current();
        // The strip count is clamped to 1..24, so a count of 0 still gives one strip and 40 gives
        // 24.
        int stripCount = class_3532.method_15340(count, 1, 24);
        for (int i = 0; i < stripCount; i++) {
            // The thickness factor grows with bulk: bulk 0 gives 0.8 and bulk 1 gives 1.0, before
            // the random 0.70..1.50 spread.
            this.strips.add(new KillEffectShard(
                    random.nextFloat(-spread, spread),
                    random.nextFloat(-spread, spread),
                    random.nextFloat(0.0f, 360.0f),
                    random.nextFloat(-130.0f, 130.0f),
                    thickness * random.nextFloat(0.70f, 1.50f) * (0.8f + bulk * 0.2f),
                    height * random.nextFloat(0.75f, 1.35f),
                    random.nextFloat(0.55f, 1.00f),
                    random.nextFloat(0.0f, 6.28f)
            ));
        }
        // The glow count is 2 + round(bulk * 2), clamped to 3..7. Bulk 0 gives 2, raised to 3, and
        // bulk 1 gives 4.
        int glowCount = class_3532.method_15340(2 + Math.round(bulk * 2.0f), 3, 7);
        for (int i = 0; i < glowCount; i++) {
            // Glows stay within 60% of the strip spread. Their size adds 0.18 per index, so later
            // glows tend to be larger.
            this.glows.add(new KillEffectMote(
                    random.nextFloat(-spread * 0.60f, spread * 0.60f),
                    random.nextFloat(-spread * 0.60f, spread * 0.60f),
                    random.nextFloat(0.80f, 1.60f) + i * 0.18f,
                    random.nextFloat(0.35f, 0.80f),
                    random.nextFloat(0.0f, 360.0f),
                    random.nextFloat(0.0f, 6.28f)
            ));
        }
    }

    void render(class_4587 matrices, class_287 builder, long now, Color color) {
        float progress = KillEffects.progress(now, this.startedAt, this.lifetimeMs);
        float fade = KillEffects.fade(progress);
        // Drawing is skipped once fade is 0.01 or less, so nearly invisible quads are not pushed
        // into the builder.
        if (fade <= 0.01f) {
            return;
        }

        // Wall-clock time in units of 240 ms drives the pulsing. Each piece's random phase keeps
        // the pieces from pulsing in step.
        double time = now / 240.0;
        for (KillEffectMote glow : this.glows) {
            // The sine term keeps the pulse between 0.84 and 1.00 of the size. The easeOut term
            // adds up to 0.65 more as progress eases.
            float size = glow.size() * (0.80f + KillEffects.easeOut(progress) * 0.65f) * (0.92f + 0.08f * (float) Math.sin(time + glow.phase()));
            // The push and pop pair keeps each glow's translation and rotations from leaking into
            // the next piece.
            matrices.method_22903();
            matrices.method_22904(this.pos.field_1352 + glow.x(), this.pos.field_1351 + 0.03f, this.pos.field_1350 + glow.z());
            // The spin about field_40716 comes first, then the fixed 90-degree turn about
            // field_40714. Each call multiplies onto the current matrix, so swapping them changes
            // the result.
            matrices.method_22907(class_7833.field_40716.rotationDegrees(glow.rotation() + progress * 120.0f));
            matrices.method_22907(class_7833.field_40714.rotationDegrees(90.0f));
            Render.drawImage(matrices, builder, -size, -size, 0.0, size * 2.0f, size * 2.0f, KillEffects.alpha(color, fade * glow.alpha() * 0.42f));
            // The white core is 45% of the glow's extent and sits 0.01 forward, so it draws over
            // the colored quad.
            Render.drawImage(matrices, builder, -size * 0.45f, -size * 0.45f, 0.01f, size * 0.90f, size * 0.90f, KillEffects.white(fade * glow.alpha() * 0.18f));
            matrices.method_22909();
        }

        for (KillEffectShard strip : this.strips) {
            // The strip wobble runs 1.4 times faster than the glow pulse and scales width between
            // 0.82 and 1.06.
            float wobble = 0.94f + 0.12f * (float) Math.sin(time * 1.4 + strip.phase());
            float width = strip.width() * (0.55f + KillEffects.easeOut(progress) * 0.55f) * wobble;
            float height = strip.height() * (0.65f + KillEffects.easeOut(progress) * 0.50f);
            matrices.method_22903();
            // Strips start at the entity's own Y. Each quad spans y from 0 to its height, so the
            // strips rise upward from that point.
            matrices.method_22904(this.pos.field_1352 + strip.x(), this.pos.field_1351, this.pos.field_1350 + strip.z());
            // The spin is scaled by progress, so a strip with spin 130 has turned a further 130
            // degrees by the end of its life.
            matrices.method_22907(class_7833.field_40716.rotationDegrees(strip.rotation() + strip.spin() * progress));
            Render.drawImage(matrices, builder, -width * 0.5f, 0.0, 0.0, width, height, KillEffects.alpha(color, fade * strip.alpha() * 0.76f));
            // The white core is 36% of the strip width, centered from -0.18 to +0.18 of the width.
            Render.drawImage(matrices, builder, -width * 0.18f, 0.0, 0.01f, width * 0.36f, height, KillEffects.white(fade * strip.alpha() * 0.42f));
            matrices.method_22909();
        }
    }
}
