/*
 * Builds a jagged bolt from 58 randomly jittered points between two positions and draws each point
 * as three stacked glow quads that fade out. KillEffects.spawnLightning creates it with a fixed
 * 1200 ms lifetime. render writes into the buffer that KillEffects shares with the other glow
 * effects and draws once after all of them.
 */
package cytelin.systems.modules.modules.visuals;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import cytelin.systems.render.Render;

import net.minecraft.class_243;
import net.minecraft.class_287;
import net.minecraft.class_310;
import net.minecraft.class_4587;

final class KillEffectLightning extends KillEffectBase {
    private final List<class_243> points = new ArrayList<>();

    KillEffectLightning(class_243 start, class_243 end, long startedAt, long lifetimeMs) {
        super(startedAt, lifetimeMs);
        for (int i = 0; i < 58; i++) {
            // t runs from 0 at i = 0 to 1 at i = 57. Each point then gets a random offset of up to
            // 0.25 on the first and third components and 0.08 on the second.
            float t = i / 57F;
            class_243 point = start.method_35590(end, t).method_1031(KillEffects.random(-0.25F, 0.25F), KillEffects.random(-0.08F, 0.08F), KillEffects.random(-0.25F, 0.25F));
            points.add(point);
        }
    }

    void render(class_4587 stack, class_287 buffer, long now, Color color) {
        float p = KillEffects.progress(now, startedAt, lifetimeMs);
        // Quadratic fade: at p = 0.5 alpha is 0.25, and near p = 0.9 it reaches the 0.01 cut-off,
        // so the bolt stops drawing before its lifetime ends.
        float alpha = (1F - p) * (1F - p);
        if (alpha <= 0.01F) return;

        // pulse swings between 0.84 and 1.0 with a period of about 628 ms and scales all three
        // layers together.
        float pulse = 0.92F + 0.08F * (float) Math.sin(now * 0.01D);
        float outer = 2.25F * pulse;
        float mid = 1.35F * pulse;
        float core = 0.58F * pulse;

        for (class_243 point : points) {
            // Push and pop per point keep each translation and rotation from adding onto the next
            // point's.
            stack.method_22903();
            stack.method_22904(point.field_1352, point.field_1351, point.field_1350);
            stack.method_22907(class_310.method_1551().field_1773.method_19418().method_23767());
            Render.drawImage(stack, buffer, -outer, -outer, 0D, outer * 2F, outer * 2F, KillEffects.alpha(color, alpha * 0.18F));
            Render.drawImage(stack, buffer, -mid, -mid, 0.01F, mid * 2F, mid * 2F, KillEffects.alpha(color, alpha * 0.42F));
            Render.drawImage(stack, buffer, -core, -core, 0.02F, core * 2F, core * 2F, KillEffects.white(alpha * 0.88F));
            stack.method_22909();
        }
    }
}
