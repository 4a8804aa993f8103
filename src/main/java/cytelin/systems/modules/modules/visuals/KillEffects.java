/*
 * Plays a visual effect, in one of four modes, when an entity hit earlier dies. onAttack stamps
 * the target's UUID in recentHits. onDeath and onPacket both call trigger, which drops repeats for
 * one UUID within 350 ms and adds a ghost, ray burst, particle cloud or lightning effect to its
 * list. Each frame onRender3D prunes old hits, kills and effects, draws ghosts with
 * renderGhostModels, then draws the other three kinds as additive textured quads in one shared
 * buffer. The static helpers give the effect classes timing, easing and colour.
 */
package cytelin.systems.modules.modules.visuals;

import com.google.common.eventbus.Subscribe;
import com.mojang.blaze3d.platform.DestFactor;
import com.mojang.blaze3d.platform.SourceFactor;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import cytelin.CyteLin;
import cytelin.port.render.BufferRenderer;
import cytelin.port.render.RenderSystem;
import cytelin.port.render.ShaderProgramKeys;
import cytelin.systems.event.impl.game.AttackEvent;
import cytelin.systems.event.impl.game.EventPacket;
import cytelin.systems.event.impl.other.EntityDeathEvent;
import cytelin.systems.event.impl.render.Render3DEvent;
import cytelin.systems.modules.impl.BaseModule;
import cytelin.systems.settings.impl.BooleanSetting;
import cytelin.systems.settings.impl.ColorSetting;
import cytelin.systems.settings.impl.ModeSetting;
import cytelin.systems.settings.impl.ValueSetting;
import cytelin.utility.render.KillEffectGhostRenderContext;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1538;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2663;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_898;
import net.minecraft.class_9801;

public class KillEffects extends BaseModule {

    /**
     * The one texture bound for every glow quad drawn by rays, particles and lightning.
     */
    private static final class_2960 BLOOM = CyteLin.id("images/target/bloom.png");

    private final ModeSetting mode = new ModeSetting("Режим", "Призрак", "Лучи", "Частицы", "Молния");
    private final ColorSetting color = new ColorSetting("Цвет");
    private final BooleanSetting playersOnly = new BooleanSetting("Только игроки").setValue(false);
    private final BooleanSetting gravity = new BooleanSetting("Гравитация").setValue(true).visible(() -> mode.is("Частицы"));

    private final ValueSetting bulk = new ValueSetting("Мощность", 1F, 0.5F, 3F).visible(() -> mode.is("Лучи"));
    private final ValueSetting rayHeight = new ValueSetting("Высота лучей", 2.5F, 0.5F, 6F).visible(() -> mode.is("Лучи"));
    private final ValueSetting rayThickness = new ValueSetting("Толщина лучей", 0.35F, 0.05F, 1.5F).visible(() -> mode.is("Лучи"));
    private final ValueSetting rayCount = new ValueSetting("Количество лучей", 7F, 1F, 16F).visible(() -> mode.is("Лучи"));
    private final ValueSetting spread = new ValueSetting("Разброс", 0.65F, 0F, 2.5F).visible(() -> mode.is("Лучи") || mode.is("Частицы"));
    private final ValueSetting lifetime = new ValueSetting("Время", 1.4F, 0.3F, 4F).visible(() -> mode.is("Лучи") || mode.is("Частицы") || mode.is("Призрак"));
    private final ValueSetting particleCount = new ValueSetting("Количество частиц", 90F, 10F, 260F).visible(() -> mode.is("Частицы"));
    private final ValueSetting particleSize = new ValueSetting("Размер частиц", 0.16F, 0.04F, 0.45F).visible(() -> mode.is("Частицы"));

    /**
     * Maps a UUID to the time it was last hit; entries are kept for 8000 ms, the same window
     * wasRecentlyHit checks.
     */
    private final Map<UUID, Long> recentHits = new HashMap<>();
    /**
     * Maps a UUID to the time of its last trigger, so onDeath and onPacket firing for one entity
     * start only one effect; entries are pruned after 2000 ms.
     */
    private final Map<UUID, Long> recentKills = new HashMap<>();

    private final List<KillEffectGhost> ghosts = new ArrayList<>();
    private final List<KillEffectBurst> rays = new ArrayList<>();
    private final List<KillEffectParticles> particles = new ArrayList<>();
    private final List<KillEffectLightning> lightnings = new ArrayList<>();

    public KillEffects() {
        setup(mode, color, playersOnly, gravity, bulk, rayHeight, rayThickness, rayCount, spread,
                lifetime, particleCount, particleSize);
    }

    @Subscribe
    public void onAttack(AttackEvent event) {
        // Entities equal to field_1724 are never recorded, so they cannot pass wasRecentlyHit.
        if (event.getEntity() instanceof class_1309 living && living != class_310.method_1551().field_1724)
            recentHits.put(living.method_5667(), System.currentTimeMillis());
    }

    @Subscribe
    public void onDeath(EntityDeathEvent event) {
        class_1309 entity = event.getEntity();
        if (entity == null || !canUseEntity(entity)) return;

        // A death counts when method_5529 of the source is field_1724. It also counts when the
        // entity was hit within 8000 ms, whatever the source is, null included.
        class_1297 source = event.getSource() != null ? event.getSource().method_5529() : null;
        if (source == class_310.method_1551().field_1724 || wasRecentlyHit(entity)) trigger(entity);
    }

    @Subscribe
    public void onPacket(EventPacket event) {
        // The second route to trigger is a class_2663 whose method_11470 is 3, resolved against
        // field_1687. Unlike onDeath, it always needs a recent hit and never looks at a source.
        if (event.getPacket() instanceof class_2663 packet
                && packet.method_11470() == 3
                && class_310.method_1551().field_1687 != null
                && packet.method_11469(class_310.method_1551().field_1687) instanceof class_1309 entity
                && canUseEntity(entity)
                && wasRecentlyHit(entity))
            trigger(entity);
    }

    @Subscribe
    public void onRender3D(Render3DEvent e) {
        long now = System.currentTimeMillis();
        // Pruning runs before the empty check, so expired effects and stale map entries are
        // removed even on frames that draw nothing.
        prune(now);
        if (ghosts.isEmpty() && rays.isEmpty() && particles.isEmpty() && lightnings.isEmpty()) return;

        class_4587 stack = e.getStack();
        // One push covers both passes; each return path below pops it, keeping the caller's stack
        // balanced.
        stack.method_22903();
        if (!ghosts.isEmpty()) renderGhostModels(stack, now, e.getPartialTicks());
        if (rays.isEmpty() && particles.isEmpty() && lightnings.isEmpty()) {
            stack.method_22909();
            return;
        }

        RenderSystem.enableBlend();
        // Source alpha times colour is added to what is already drawn, so overlapping glows
        // brighten rather than cover each other.
        RenderSystem.blendFuncSeparate(SourceFactor.SRC_ALPHA, DestFactor.ONE, SourceFactor.ONE, DestFactor.ONE);
        RenderSystem.disableCull();
        // With depth test and depth writes off, glows show over terrain and never hide one
        // another; both are restored after the draw.
        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);
        RenderSystem.setShaderTexture(0, BLOOM);
        RenderSystem.setShader(ShaderProgramKeys.POSITION_TEX_COLOR);

        // One buffer collects the quads of every ray, particle and lightning effect, so the whole
        // batch goes out in a single draw after the loops.
        class_287 buffer = class_289.method_1348().method_60827(VertexFormat.class_5596.field_27382, class_290.field_1575);
        for (KillEffectBurst effect : rays) effect.render(stack, buffer, now, getColor());
        for (KillEffectParticles effect : particles) effect.render(stack, buffer, now, getColor());
        for (KillEffectLightning effect : lightnings) effect.render(stack, buffer, now, getColor());

        class_9801 built = buffer.method_60794();
        // Effects below their 0.01 alpha cut-off add no quads, so the built result is checked for
        // null before drawing.
        if (built != null) BufferRenderer.drawWithGlobalProgram(built);

        RenderSystem.depthMask(true);
        RenderSystem.enableDepthTest();
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
        stack.method_22909();
    }

    /**
     * Uses normal alpha blending, unlike the additive glow pass. The finally block pops
     * KillEffectGhostRenderContext and sets the shader colour back to white even if a ghost
     * throws, so the tint cannot carry into later rendering.
     */
    private void renderGhostModels(class_4587 stack, long now, float partialTicks) {
        class_898 dispatcher = class_310.method_1551().method_1561();
        class_4597.class_4598 consumers = class_310.method_1551().method_22940().method_23000();

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();
        try {
            for (KillEffectGhost ghost : ghosts) ghost.renderModel(stack, consumers, dispatcher, now, partialTicks, getColor());
            consumers.method_22993();
        } finally {
            KillEffectGhostRenderContext.pop();
            RenderSystem.setShaderColor(1F, 1F, 1F, 1F);
            RenderSystem.enableCull();
            RenderSystem.disableBlend();
        }
    }

    @Override
    public void onDisable() {
        // Clearing everything means re-enabling starts with no stale hits, debounce entries or
        // half-played effects.
        super.onDisable();
        recentHits.clear();
        recentKills.clear();
        ghosts.clear();
        rays.clear();
        particles.clear();
        lightnings.clear();
    }

    private boolean canUseEntity(class_1309 entity) {
        // Fails when field_1724 or field_1687 is null or when the entity is field_1724 itself.
        // With playersOnly on, it also fails for anything that is not a class_1657.
        return class_310.method_1551().field_1724 != null && class_310.method_1551().field_1687 != null
                && entity != class_310.method_1551().field_1724 && (!playersOnly.isValue() || entity instanceof class_1657);
    }

    private boolean wasRecentlyHit(class_1309 entity) {
        Long hit = recentHits.get(entity.method_5667());
        // Inclusive 8000 ms window: a hit at 1000 passes at 9000 and fails at 9001.
        return hit != null && System.currentTimeMillis() - hit <= 8000L;
    }

    private void trigger(class_1309 entity) {
        long now = System.currentTimeMillis();
        Long last = recentKills.get(entity.method_5667());
        // Debounce: a second trigger 200 ms after the first returns here, while one 400 ms later
        // starts another effect.
        if (last != null && now - last < 350L) return;
        recentKills.put(entity.method_5667(), now);
        // Dropping the hit means a later event for this UUID needs a fresh attack to pass
        // wasRecentlyHit again, unless the source is field_1724.
        recentHits.remove(entity.method_5667());

        if (mode.is("Призрак")) {
            ghosts.add(new KillEffectGhost(entity, now, seconds(lifetime)));
        } else if (mode.is("Лучи")) {
            rays.add(new KillEffectBurst(entity, now, seconds(lifetime),
                    Math.round(rayCount.getValue()), bulk.getValue(), rayHeight.getValue(), rayThickness.getValue(), spread.getValue()));
        } else if (mode.is("Частицы")) {
            particles.add(new KillEffectParticles(entity, now, seconds(lifetime),
                    Math.round(particleCount.getValue()), particleSize.getValue(), spread.getValue(), gravity.isValue()));
        } else {
            spawnLightning(entity);
        }
    }

    private void spawnLightning(class_1309 entity) {
        // The bolt ends 0.45 of method_17682 above method_73189. It starts 35 to 55 higher, with
        // up to 1 of drift on the other two components.
        class_243 target = entity.method_73189().method_1031(0D, entity.method_17682() * 0.45D, 0D);
        class_243 start = target.method_1031(random(-1F, 1F), random(35F, 55F), random(-1F, 1F));
        // Lifetime is fixed at 1200 ms; the lifetime setting is not used in this mode.
        lightnings.add(new KillEffectLightning(start, target, System.currentTimeMillis(), 1200L));

        // Alongside the drawn bolt, a class_1538 with method_29498(true) is added to field_1687 at
        // the entity's coordinates. method_8396 then plays class_3417.field_14865 with 0.6 and a
        // random 0.8–1.2.
        class_1538 lightning = new class_1538(class_1299.field_6112, class_310.method_1551().field_1687);
        lightning.method_29498(true);
        lightning.method_23327(entity.method_23317(), entity.method_23318(), entity.method_23321());
        class_310.method_1551().field_1687.method_53875(lightning);
        class_310.method_1551().field_1687.method_8396(class_310.method_1551().field_1724, class_2338.method_49637(entity.method_23317(), entity.method_23318(), entity.method_23321()), class_3417.field_14865, class_3419.field_15252, 0.6F, random(0.8F, 1.2F));
    }

    private void prune(long now) {
        // 8000 ms matches wasRecentlyHit. 2000 ms outlasts the 350 ms debounce, so a kill entry is
        // never pruned while it can still block a trigger.
        recentHits.entrySet().removeIf(entry -> now - entry.getValue() > 8000L);
        recentKills.entrySet().removeIf(entry -> now - entry.getValue() > 2000L);
        ghosts.removeIf(effect -> effect.isDead(now));
        rays.removeIf(effect -> effect.isDead(now));
        particles.removeIf(effect -> effect.isDead(now));
        lightnings.removeIf(effect -> effect.isDead(now));
    }

    private Color getColor() {
        return color.getColor();
    }

    private static long seconds(ValueSetting setting) {
        // The 100 ms floor keeps lifetimeMs above zero, which progress divides by: a setting of
        // 1.4 gives 1400, and 0.05 gives 100.
        return Math.max(100L, (long) (setting.getValue() * 1000F));
    }

    static float progress(long now, long startedAt, long lifetimeMs) {
        // Elapsed share of the lifetime, with bounds 0 and 1: 700 ms into a 1400 ms effect gives
        // 0.5.
        return class_3532.method_15363((float) (now - startedAt) / lifetimeMs, 0F, 1F);
    }

    static float easeOut(float value) {
        float anti = 1F - value;
        // Cubic ease-out, 1 − (1 − v)³: 0.5 maps to 0.875, so change is quick at first and slow
        // near 1.
        return 1F - anti * anti * anti;
    }

    static float fade(float progress) {
        // Fades in over the first 18% of progress and out over the last 32%. At p = 0.09, in is
        // 0.5, easeOut gives 0.875 and out stays at its bound 1. At p = 0.84, in is at 1 and out
        // is 0.16 / 0.32 = 0.5.
        float in = class_3532.method_15363(progress / 0.18F, 0F, 1F);
        float out = class_3532.method_15363((1F - progress) / 0.32F, 0F, 1F);
        return easeOut(in) * out;
    }

    static float random(float min, float max) {
        // nextFloat needs min below max and never returns max itself.
        return ThreadLocalRandom.current().nextFloat(min, max);
    }

    static Color alpha(Color color, float alpha) {
        // Rounding and the 0–255 bounds keep the value valid for Color, whose constructor rejects
        // components outside that range: 0.18 × 255 = 45.9 gives 46.
        int a = class_3532.method_15340(Math.round(alpha * 255F), 0, 255);
        return new Color(color.getRed(), color.getGreen(), color.getBlue(), a);
    }

    static Color white(float alpha) {
        // Same alpha mapping as alpha(Color, float), with full-white RGB for the bright cores of
        // the glow layers.
        int a = class_3532.method_15340(Math.round(alpha * 255F), 0, 255);
        return new Color(255, 255, 255, a);
    }
}
