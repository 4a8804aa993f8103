package cytelin.systems.modules.modules.visuals;

import com.google.common.eventbus.Subscribe;
import com.mojang.blaze3d.platform.DestFactor;
import com.mojang.blaze3d.platform.SourceFactor;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import cytelin.CyteLin;
import cytelin.port.render.BufferRenderer;
import cytelin.port.render.RenderSystem;
import cytelin.port.render.ShaderProgramKeys;
import cytelin.systems.event.impl.game.ClientTickEvent;
import cytelin.systems.event.impl.render.Render3DEvent;
import cytelin.systems.modules.impl.BaseModule;
import cytelin.systems.settings.impl.BooleanSetting;
import cytelin.systems.settings.impl.ColorSetting;
import cytelin.systems.settings.impl.ModeSetting;
import cytelin.systems.settings.impl.ValueSetting;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_243;
import net.minecraft.class_287;
import net.minecraft.class_290;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4184;
import net.minecraft.class_9801;

public class Ambience extends BaseModule {

    /**
     * One texture serves comets and sparks alike; it is bound to slot 0 before the shared batch is
     * built.
     */
    private static final class_2960 COMET_TEXTURE = CyteLin.id("images/target/bloom.png");

    public BooleanSetting change_sky = new BooleanSetting("Менять небо").setValue(true);
    public ColorSetting sky_color = new ColorSetting("Цвет неба").visible(change_sky::isValue);
    public BooleanSetting sky_shader = new BooleanSetting("Шейдер").setValue(true).visible(change_sky::isValue);
    public ModeSetting sky_shader_mode = new ModeSetting("Режим шейдера", "1", "2", "3").visible(() -> change_sky.isValue() && sky_shader.isValue());

    public BooleanSetting change_fog = new BooleanSetting("Менять туман").setValue(true);
    public ColorSetting fog_color = new ColorSetting("Цвет тумана").visible(change_fog::isValue);
    public ValueSetting fog_distance = new ValueSetting("Дистанция тумана").range(30, 120).setValue(65F).visible(change_fog::isValue);

    public BooleanSetting change_stars = new BooleanSetting("Менять звезды").setValue(true);
    public ColorSetting stars_color = new ColorSetting("Цвет звезд").visible(change_stars::isValue);
    public BooleanSetting comets = new BooleanSetting("Кометы").setValue(false);
    public ColorSetting comets_color = new ColorSetting("Цвет комет").visible(comets::isValue);

    public BooleanSetting bright = new BooleanSetting("Освещение").setValue(true);
    public ModeSetting bright_modes = new ModeSetting("Режим", "Зелье", "Гамма").visible(bright::isValue);

    /**
     * Comets spawned by spawnComet, capped at 4 with the oldest dropped first.
     */
    private final List<Comet> activeComets = new ArrayList<>();
    /**
     * Sparks that comets add during their tick, capped at 520 with the oldest dropped first.
     */
    private final List<CometSpark> cometSparks = new ArrayList<>();
    /**
     * Ticks since the last night-vision check; the check runs when it reaches 40.
     */
    private int nightVisionCheckTicks;
    /**
     * True only while this module added the effect, so it never removes one it did not add.
     */
    private boolean nightVisionApplied;
    /**
     * Countdown in ticks to the next comet spawn, reloaded with a random 45 to 94 after each
     * spawn.
     */
    private int cometSpawnTicks;

    public Ambience() {
        setup(change_sky, sky_color, sky_shader, sky_shader_mode, change_fog, fog_distance, fog_color, change_stars, stars_color, comets, comets_color, bright, bright_modes);
    }

    @Subscribe
    public void tick(ClientTickEvent tickEvent) {
        // With no player or world, leftover comets are dropped so they do not reappear in the next
        // world.
        if (class_310.method_1551().field_1724 == null || class_310.method_1551().field_1687 == null) {
            activeComets.clear();
            cometSparks.clear();
            return;
        }
        tickComets();

        // Outside the potion mode the effect is taken back only if this module added it, and the
        // check counter restarts.
        if (!bright.isValue() || !bright_modes.is("Зелье")) {
            if (nightVisionApplied) {
                class_310.method_1551().field_1724.method_6016(class_1294.field_5925);
                nightVisionApplied = false;
            }
            nightVisionCheckTicks = 0;
            return;
        }

        // Night vision is only re-checked every 40 ticks
        if (++nightVisionCheckTicks < 40) return;
        nightVisionCheckTicks = 0;

        class_1293 effect = class_310.method_1551().field_1724.method_6112(class_1294.field_5925);
        // A fresh instance built with 600 and 1 is applied when none exists, when method_5584 has
        // fallen below 220, or when method_5578 is not 1, so one check every 40 ticks refreshes it
        // well before 600 runs out.
        if (effect == null || effect.method_5584() < 220 || effect.method_5578() != 1) {
            class_310.method_1551().field_1724.method_6092(new class_1293(class_1294.field_5925, 600, 1, false, false, false));
            nightVisionApplied = true;
        }
    }

    @Subscribe
    public void render(Render3DEvent event) {
        // Comets still alive after the setting is turned off keep rendering until they die,
        // because the handler only skips when both lists are also empty.
        if (class_310.method_1551().field_1724 == null || class_310.method_1551().field_1687 == null || (!comets.isValue() && activeComets.isEmpty() && cometSparks.isEmpty())) return;

        class_4184 camera = class_310.method_1551().field_1773.method_19418();
        Color cometColor = comets_color.getColor() == null ? Color.WHITE : comets_color.getColor();

        RenderSystem.enableBlend();
        // Source alpha times one is added to the colour, so overlapping comets brighten one
        // another instead of covering each other.
        RenderSystem.blendFuncSeparate(SourceFactor.SRC_ALPHA, DestFactor.ONE, SourceFactor.ONE, DestFactor.ONE_MINUS_SRC_ALPHA);
        // Depth test, depth writes and culling are off so the quads draw over terrain and from
        // both sides; the same state is restored after the draw.
        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);
        RenderSystem.disableCull();
        RenderSystem.setShaderTexture(0, COMET_TEXTURE);
        RenderSystem.setShader(ShaderProgramKeys.POSITION_TEX_COLOR);

        class_287 buffer = RenderSystem.renderThreadTesselator().method_60827(VertexFormat.class_5596.field_27382, class_290.field_1575);
        // One timestamp is shared by every comet and spark, so all fades in this frame use the
        // same time.
        long now = System.currentTimeMillis();
        for (Comet comet : activeComets) {
            comet.render(event.getStack(), buffer, camera, event.getPartialTicks(), cometColor, now);
        }
        for (CometSpark spark : cometSparks) {
            spark.render(event.getStack(), buffer, camera, event.getPartialTicks(), cometColor, now);
        }

        // When method_60794 yields null the draw is skipped, but the render state below is still
        // restored.
        class_9801 builtBuffer = buffer.method_60794();
        if (builtBuffer != null) {
            BufferRenderer.drawWithGlobalProgram(builtBuffer);
        }

        RenderSystem.depthMask(true);
        RenderSystem.enableDepthTest();
        RenderSystem.enableCull();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableBlend();
    }

    private void tickComets() {
        long now = System.currentTimeMillis();
        // Expired comets and sparks go first, so dead entries are never ticked or drawn.
        activeComets.removeIf(comet -> comet.isDead(now));
        cometSparks.removeIf(spark -> spark.isDead(now));

        for (Comet comet : activeComets) {
            // Each comet receives the spark list and may add to it; sparks added here are then
            // ticked in the loop below during the same pass.
            comet.tick(cometSparks);
        }
        for (CometSpark spark : cometSparks) {
            spark.tick();
        }
        while (cometSparks.size() > 520) {
            cometSparks.removeFirst();
        }

        if (!comets.isValue()) {
            cometSpawnTicks = 0;
            return;
        }
        // A spawn happens when the countdown reaches zero or no comet is alive; after reloading
        // with 60, ticks 1 to 59 return here and tick 60 spawns.
        if (--cometSpawnTicks > 0 && !activeComets.isEmpty()) return;

        spawnComet();
        cometSpawnTicks = ThreadLocalRandom.current().nextInt(45, 95);
    }

    private void spawnComet() {
        ThreadLocalRandom random = ThreadLocalRandom.current();
        class_243 cameraPos = class_310.method_1551().field_1773.method_19418().method_71156();
        // The comet starts 92 to 145 blocks to one side of the camera, 88 to 128 blocks above it,
        // and within 115 blocks forward or back.
        double side = random.nextBoolean() ? -1D : 1D;
        double x = cameraPos.field_1352 + side * random.nextDouble(92D, 145D);
        double y = cameraPos.field_1351 + random.nextDouble(88D, 128D);
        double z = cameraPos.field_1350 + random.nextDouble(-115D, 115D);
        // The x velocity is opposite to the side, so a comet spawned on the negative side moves
        // toward positive x across the view, sinking slightly.
        class_243 velocity = new class_243(-side * random.nextDouble(0.95D, 1.55D), random.nextDouble(-0.22D, -0.04D), random.nextDouble(-0.34D, 0.34D));

        activeComets.add(new Comet(new class_243(x, y, z), velocity, random.nextLong(2900L, 4600L)));
        while (activeComets.size() > 4) {
            activeComets.removeFirst();
        }
    }

    public boolean shouldChangeSky() {
        return isEnable() && change_sky.isValue();
    }

    public boolean shouldRenderSkyShader() {
        return shouldChangeSky() && sky_shader.isValue();
    }

    public boolean shouldChangeFog() {
        return isEnable() && change_fog.isValue();
    }

    public boolean shouldChangeStars() {
        return isEnable() && change_stars.isValue();
    }

    /**
     * Packs the colour as opaque ARGB; red (255, 0, 0) becomes 0xFFFF0000.
     */
    public int getSkyColorRgb() {
        int r = sky_color.getColor().getRed();
        int g = sky_color.getColor().getGreen();
        int b = sky_color.getColor().getBlue();
        return (0xFF << 24) | (r << 16) | (g << 8) | b;
    }

    public int getFogColorRgb() {
        int r = fog_color.getColor().getRed();
        int g = fog_color.getColor().getGreen();
        int b = fog_color.getColor().getBlue();
        return (0xFF << 24) | (r << 16) | (g << 8) | b;
    }

    @Override
    public void onEnable() {
        // Starting at 39 makes the first tick after enabling reach 40 and check night vision at
        // once.
        nightVisionCheckTicks = 39;
        super.onEnable();
    }

    @Override
    public void onDisable() {
        // Tears down only what this module created, then resets every counter and list so a later
        // enable starts clean.
        if (class_310.method_1551().field_1724 != null && nightVisionApplied) {
            class_310.method_1551().field_1724.method_6016(class_1294.field_5925);
        }
        nightVisionApplied = false;
        nightVisionCheckTicks = 0;
        cometSpawnTicks = 0;
        activeComets.clear();
        cometSparks.clear();
        super.onDisable();
    }

    public static Ambience getInstance() {
        return instance(Ambience.class);
    }

    static Color withAlpha(Color color, float alpha) {
        // Alpha 0..1 is scaled to 0..255, rounded and bounded by method_15340; 0.5 gives 128.
        int a = class_3532.method_15340(Math.round(alpha * 255f), 0, 255);
        return new Color(color.getRed(), color.getGreen(), color.getBlue(), a);
    }

    static Color warmSpark(Color color, float alpha) {
        // Each channel is raised toward white and capped at 255; (230, 100, 50) becomes (255, 138,
        // 68).
        int r = Math.min(255, color.getRed() + 55);
        int g = Math.min(255, color.getGreen() + 38);
        int b = Math.min(255, color.getBlue() + 18);
        int a = class_3532.method_15340(Math.round(alpha * 255f), 0, 255);
        return new Color(r, g, b, a);
    }

    static float smoothStep(float t) {
        // Cubic ease that expects t in 0..1 and does not clamp it; 0.25 gives 0.15625 and 0.5
        // gives 0.5.
        return t * t * (3f - 2f * t);
    }
}
