/*
 * Draws a translucent, tinted copy of a killed entity that rises from where it stood. The
 * constructor stores the entity and its method_73189 value at that moment. renderModel is called
 * each frame by KillEffects.renderGhostModels: it fades the copy with KillEffects.fade, lifts it
 * by up to 1.35, and sets tint and alpha on KillEffectGhostRenderContext and RenderSystem before
 * the dispatcher builds the state. renderGhostModels pops the context and resets the colour after
 * every ghost has drawn.
 */
package cytelin.systems.modules.modules.visuals;

import java.awt.Color;

import cytelin.port.render.RenderSystem;
import cytelin.utility.render.KillEffectGhostRenderContext;

import net.minecraft.class_10017;
import net.minecraft.class_12075;
import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_898;

final class KillEffectGhost extends KillEffectBase {
    private final class_1309 entity;
    private final class_243 pos;

    KillEffectGhost(class_1309 entity, long startedAt, long lifetimeMs) {
        super(startedAt, lifetimeMs);
        this.entity = entity;
        // Read once here; renderModel always draws at this stored value plus the rise, not at a
        // fresh method_73189 result.
        this.pos = entity.method_73189();
    }

    void renderModel(class_4587 stack, class_4597.class_4598 consumers, class_898 dispatcher, long now, float partialTicks, Color color) {
        float p = KillEffects.progress(now, startedAt, lifetimeMs);
        float alpha = KillEffects.fade(p);
        if (alpha <= 0.01F) return;

        // easeOut makes the climb quick early and slow late: at p = 0.5 the rise is 0.875 × 1.35 ≈
        // 1.18.
        float rise = KillEffects.easeOut(p) * 1.35F;
        entity.field_6213 = 0;
        entity.field_6235 = 0;

        // The same alpha, 0.58 of the fade, goes both to the context and to the shader colour.
        KillEffectGhostRenderContext.push(color, alpha * 0.58F);
        RenderSystem.setShaderColor(color.getRed() / 255F, color.getGreen() / 255F, color.getBlue() / 255F, alpha * 0.58F);
        class_10017 state = dispatcher.method_72977(entity, partialTicks);
        state.field_61820 = KillEffectGhostRenderContext.getFullBrightLight();
        state.field_61823.clear();
        class_12075 camera = new class_12075();
        camera.field_63081 = class_310.method_1551().field_1773.method_19418().method_23767();
        camera.field_63078 = class_310.method_1551().field_1773.method_19418().method_71156();
        dispatcher.method_72976(state, camera, pos.field_1352, pos.field_1351 + rise, pos.field_1350, stack, class_310.method_1551().field_1773.method_72910());
    }
}
