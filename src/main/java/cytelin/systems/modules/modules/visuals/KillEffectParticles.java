/*
 * Spawns a cloud of sprites around a killed entity's body and moves them along straight or falling
 * paths while they shrink, spin and fade. The constructor rolls each particle once into a
 * KillEffectParticle. render then recomputes every position from elapsed seconds alone, so no
 * particle state changes between frames.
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
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_7833;

final class KillEffectParticles extends KillEffectBase {
    private final List<KillEffectParticle> particles = new ArrayList<>();

    KillEffectParticles(class_1309 entity, long startedAt, long lifetimeMs, int count, float size, float spread, boolean gravity) {
        super(startedAt, lifetimeMs);
        ThreadLocalRandom random = ThreadLocalRandom.current();
        class_243 base = entity.method_73189();
        // Floors of 0.6 and 1 give small entities a usable cloud. They also keep the horizontal
        // range positive for nextFloat, which needs its origin below its bound.
        float width = Math.max(0.6F, entity.method_17681());
        float height = Math.max(1F, entity.method_17682());

        int amount = class_3532.method_15340(count, 1, 320);
        for (int i = 0; i < amount; i++) {
            float y = height * random.nextFloat();
            // Horizontal start spread is ±width·(0.6 + spread·0.25): width 0.6 and spread 0.65
            // give ±0.4575. The vertical start lies anywhere below the entity height.
            class_243 start = base.method_1031(
                    random.nextFloat(-width * (0.6F + spread * 0.25F), width * (0.6F + spread * 0.25F)),
                    y,
                    random.nextFloat(-width * (0.6F + spread * 0.25F), width * (0.6F + spread * 0.25F))
            );
            // Horizontal speed is scaled by 0.5 + spread, giving ±0.805 at spread 0.65. With
            // gravity the vertical speed is 0.25 to 1.15, later pulled down in render.
            class_243 velocity = new class_243(
                    random.nextFloat(-0.7F, 0.7F) * (0.5F + spread),
                    gravity ? random.nextFloat(0.25F, 1.15F) : random.nextFloat(-0.45F, 0.9F),
                    random.nextFloat(-0.7F, 0.7F) * (0.5F + spread)
            );
            // Each particle's size varies from 0.65 to 1.75 times the setting, and its start
            // rotation is random within a full turn.
            particles.add(new KillEffectParticle(start, velocity, size * random.nextFloat(0.65F, 1.75F), gravity, random.nextFloat(0F, 360F)));
        }
    }

    void render(class_4587 stack, class_287 buffer, long now, Color color) {
        float p = KillEffects.progress(now, startedAt, lifetimeMs);
        float alpha = KillEffects.fade(p);
        if (alpha <= 0.01F) return;

        // Seconds since the start, not the clamped progress, so motion keeps the same speed
        // whatever the lifetime.
        float t = (now - startedAt) / 1000F;
        for (KillEffectParticle particle : particles) {
            class_243 offset = particle.start().method_1019(particle.velocity().method_1021(t));
            // The −1.15·t² term bends gravity particles downward: a vertical speed of 0.7 gives
            // 0.7 − 1.15 = −0.45 after one second.
            if (particle.gravity()) offset = offset.method_1031(0D, -1.15F * t * t, 0D);
            // Size shrinks from 1.40× at p = 0 to 0.75× at p = 1.
            float size = particle.size() * (0.75F + (1F - p) * 0.65F);
            stack.method_22903();
            stack.method_22904(offset.field_1352, offset.field_1351, offset.field_1350);
            stack.method_22907(class_310.method_1551().field_1773.method_19418().method_23767());
            // Adds half a turn over the whole life on top of each sprite's random start rotation.
            stack.method_22907(class_7833.field_40718.rotationDegrees(particle.rotation() + p * 180F));
            Render.drawImage(stack, buffer, -size, -size, 0D, size * 2F, size * 2F, KillEffects.alpha(color, alpha * 0.72F));
            // A smaller white core at 0.42 of the size is drawn 0.01 in front of the coloured
            // quad.
            Render.drawImage(stack, buffer, -size * 0.42F, -size * 0.42F, 0.01F, size * 0.84F, size * 0.84F, KillEffects.white(alpha * 0.35F));
            stack.method_22909();
        }
    }
}
