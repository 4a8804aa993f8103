package cytelin.systems.modules.modules.visuals;

import com.google.common.eventbus.Subscribe;
import com.mojang.blaze3d.platform.DestFactor;
import com.mojang.blaze3d.platform.SourceFactor;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import cytelin.CyteLin;
import cytelin.port.render.BufferRenderer;
import cytelin.port.render.GuiMatrices;
import cytelin.port.render.RenderSystem;
import cytelin.port.render.ShaderProgramKeys;
import cytelin.systems.event.impl.game.AttackEvent;
import cytelin.systems.event.impl.game.ClientTickEvent;
import cytelin.systems.event.impl.render.Render2DEvent;
import cytelin.systems.event.impl.render.Render3DEvent;
import cytelin.systems.modules.impl.BaseModule;
import cytelin.systems.render.Render;
import cytelin.systems.render.Render3DUtil;
import cytelin.systems.settings.impl.BooleanSetting;
import cytelin.systems.settings.impl.ColorSetting;
import cytelin.systems.settings.impl.ModeSetting;
import cytelin.systems.settings.impl.ValueSetting;
import cytelin.utility.ease.Easings;
import cytelin.utility.math.MathProjection;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_241;
import net.minecraft.class_243;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_3966;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_7833;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.joml.Vector4i;

/**
 * Draws a marker on the player most recently attacked or aimed at while swinging. "Ромб" and
 * "Маркер" draw a rotating 2D texture in onRender2D; every other mode counts as a spirit mode and
 * draws world-space effects in onRender3D. The effect fades in over 350 ms after a target is set
 * and fades out over 350 ms after it is dropped.
 */
public class TargetESP extends BaseModule {
    private static final class_2960 DIAMOND_TEXTURE = CyteLin.id("images/target/target4.png");
    private static final class_2960 MARKER_TEXTURE = CyteLin.id("images/target/target5.png");
    private static final class_2960 SPIRIT_TEXTURE = CyteLin.id("images/target/bloom.png");

    /**
     * The option strings are also compared literally in isSpiritMode, render3DSpirits, getTexture
     * and the visibility lambdas, so renaming one means changing every comparison with it.
     */
    private final ModeSetting mode = new ModeSetting("Mode", "Ромб", "Маркер", "ПризракиV1", "ПризракиV2", "ПризракиV3", "Молния", "Призраки 1", "Призраки 2", "Круг", "Призрачные орбиты", "Кристаллы");
    private final ColorSetting color = new ColorSetting("Color");
    private final BooleanSetting rainbow = new BooleanSetting("Разноцвет")
            .setValue(false)
            .visible(() -> mode.is("ПризракиV1") || mode.is("ПризракиV2"));
    private final ValueSetting rotationSpeed = new ValueSetting("Скорость вращения", 1.3F, 0.1F, 5.0F).visible(() -> !isSpiritMode());
    private final ValueSetting size = new ValueSetting("Размер", 1.0F, 0.5F, 2.5F).visible(() -> !isSpiritMode());
    private final BooleanSetting redOnHit = new BooleanSetting("Краснеть при ударе").setValue(true);
    private final ValueSetting transparency = new ValueSetting("Прозрачность", 1.0F, 0.1F, 1.0F).visible(() -> !isSpiritMode());

    private class_1657 target;
    private class_1657 fadingTarget;
    private long lastTargetTime;
    private long targetStartTime;
    private long lastHitTime;
    private float damageAnimation;
    private long fadeOutStartTime = -1;
    private boolean wasHandSwinging;
    private float fadeOutStartAlpha;

    private long lastSpiritFrameTime;
    private float spiritTime;
    private long lastGhostTime;
    private float ghostTime;

    /**
     * Set once at construction, not on mode change; the "Призраки 1", "Призраки 2" and "Круг"
     * animations measure their phase from here.
     */
    private long modeStartTime = System.currentTimeMillis();
    /**
     * Shared by renderJavelinSpirits and renderCircle; each call consumes the interval since the
     * other's last call.
     */
    private long lastNanoTime = System.nanoTime();
    private float accumulatedHurt = 0.0f;
    private float crystalMoving = 0.0f;

    /**
     * Scale lookup indexed by percent 0..100 = 0.28 * i / 100, floored at 0.15. Every index up to
     * 53 gives 0.15 (0.28 * 0.53 = 0.148), and index 100 gives 0.28.
     */
    private static final float[] SCALE_CACHE = new float[101];
    static {
        for (int i = 0; i <= 100; i++) {
            SCALE_CACHE[i] = Math.max(0.28f * (i / 100.0f), 0.15f);
        }
    }

    private final class_243[] orbitPositions = new class_243[3];
    private final class_243[] orbitMotions = new class_243[3];
    /**
     * Generic array creation is unchecked; every slot is filled in the constructor, and
     * renderGhostOrbits reads the lists without a null check.
     */
    private final List<class_243>[] orbitTrails = new List[3];
    private float movingAngle = 0.0f;
    private long lastOrbitTime = 0;
    private float orbitShrinkValue = 0.0f;

    private static final class_2960 BLOOM = CyteLin.id("images/target/bloom.png");
    private final Random lightningRandom = new Random();
    /**
     * Fixed pool of 16 bolts; only the first boltCount slots are live, and removal swaps the last
     * live bolt into the freed slot.
     */
    private final LightningBolt[] bolts = new LightningBolt[16];
    private int boltCount = 0;
    private long lastSpawn = 0;

    public TargetESP() {
        setName("TargetESP");
        setup(mode, color, rainbow, rotationSpeed, size, redOnHit, transparency);
        for (int i = 0; i < 3; i++) {
            orbitTrails[i] = new ArrayList<>();
        }
    }

    @Subscribe
    public void onAttack(AttackEvent event) {
        // Only other players count as targets: the local player (field_1724) and players for which
        // method_5767 is true are ignored.
        if (event.getEntity() instanceof class_1657 player && (player != class_310.method_1551().field_1724 && !player.method_5767())) {
            setTarget(player, System.currentTimeMillis());
            triggerDamage();
        }
    }

    /**
     * Restarts the hit animation at full strength; onTick decays it back to zero.
     */
    private void triggerDamage() {
        lastHitTime = System.currentTimeMillis();
        damageAnimation = 1.0f;
    }

    /**
     * Touches only lastHitTime, so it tints lightning bolts red but does not start the shrink or
     * red animation driven by damageAnimation.
     */
    public void notifyHit() {
        lastHitTime = System.currentTimeMillis();
    }

    @Subscribe
    public void onTick(ClientTickEvent event) {
        // With no player or world, all target state is dropped at once, with no fade-out.
        if (class_310.method_1551().field_1724 == null || class_310.method_1551().field_1687 == null) {
            clearTarget();
            return;
        }

        long now = System.currentTimeMillis();
        // The entity under the crosshair becomes the target each tick, which keeps lastTargetTime
        // fresh while the player is aimed at.
        if (class_310.method_1551().field_1765 instanceof class_3966 entityHit && entityHit.method_17782() instanceof class_1657 hitPlayer && hitPlayer != class_310.method_1551().field_1724 && !hitPlayer.method_5767()) {
            setTarget(hitPlayer, now);
            // Counts only the tick where field_6252 turns true, so one swing held over several
            // ticks triggers the hit animation once.
            if (class_310.method_1551().field_1724.field_6252 && !wasHandSwinging) {
                triggerDamage();
            }
        }

        // Must be stored after the edge check above so the next tick compares against this tick's
        // value.
        wasHandSwinging = class_310.method_1551().field_1724.field_6252;
        // 350 ms matches the fade duration, so the fading target is released exactly when its
        // alpha reaches zero.
        if (fadingTarget != null && now - fadeOutStartTime > 350) {
            fadingTarget = null;
            fadeOutStartTime = -1;
        }

        if (damageAnimation > 0.0f) {
            // 0.083333336 is 1/12, so a full hit animation decays to zero over 12 ticks.
            damageAnimation = Math.max(0.0f, damageAnimation - 0.083333336f);
        }

        // The target starts fading when it dies, is removed, turns invisible, is in another world,
        // fails the distance check against 4096.0 (64 squared), or has not been re-aimed or re-hit
        // for 1250 ms.
        if (target != null && (!target.method_5805() || target.method_31481() || target.method_5767() || target.method_73183() != class_310.method_1551().field_1687 || target.method_5858(class_310.method_1551().field_1724) > 4096.0 || now - lastTargetTime > 1250)) {
            startFadeOut(now);
        }
    }

    /**
     * A new player resets fade and orbit state. Re-setting the same player only refreshes
     * lastTargetTime, so a fade-in already under way continues.
     */
    private void setTarget(class_1657 player, long now) {
        if (target != player) {
            targetStartTime = now;
            fadeOutStartTime = -1;
            fadingTarget = null;

            // Orbit positions and trails belong to the previous target; without this reset the
            // ghosts would streak across to the new one.
            for (int i = 0; i < 3; i++) {
                orbitPositions[i] = null;
                orbitMotions[i] = class_243.field_1353;
                if (orbitTrails[i] != null) orbitTrails[i].clear();
            }
        }
        target = player;
        lastTargetTime = now;
    }

    /**
     * Hands the current target to fadingTarget and records the alpha to fade from. Any player
     * already fading is replaced.
     */
    private void startFadeOut(long now) {
        if (target != null) {
            fadingTarget = target;
            float alpha;
            // A fade already running continues from its current faded alpha rather than jumping
            // back up.
            if (fadeOutStartTime != -1) {
                long sinceFadeStart = now - fadeOutStartTime;
                alpha = fadeOutStartAlpha * (1.0f - class_3532.method_15363(sinceFadeStart / 350.0f, 0.0f, 1.0f));
            } else {
                // With no fade running, the fade starts from the current fade-in level. A target
                // dropped 100 ms after acquisition fades from 100 / 350 ≈ 0.29, not from 1.
                long sinceTargetStart = now - targetStartTime;
                alpha = class_3532.method_15363(sinceTargetStart / 350.0f, 0.0f, 1.0f);
            }
            fadeOutStartAlpha = alpha;
            fadeOutStartTime = now;
            // Clearing target makes getCurrentAlpha take the fade branch from now on.
            target = null;
        }
    }

    private void clearTarget() {
        target = null;
        fadingTarget = null;
        fadeOutStartTime = -1;
        lastHitTime = 0;
        damageAnimation = 0.0f;
        wasHandSwinging = false;
    }

    /**
     * Alpha in 0..1 shared by both render paths. A running fade-out has priority; otherwise the
     * value ramps linearly from 0 to 1 over 350 ms after targetStartTime. With no target and no
     * fade it returns 0.
     */
    private float getCurrentAlpha(long now) {
        if (fadeOutStartTime != -1) {
            long sinceFadeStart = now - fadeOutStartTime;
            float fadeProgress = class_3532.method_15363(sinceFadeStart / 350.0f, 0.0f, 1.0f);
            return fadeOutStartAlpha * (1.0f - fadeProgress);
        } else if (target != null) {
            long sinceTargetStart = now - targetStartTime;
            return class_3532.method_15363(sinceTargetStart / 350.0f, 0.0f, 1.0f);
        }
        return 0.0f;
    }

    private float getFadeAlpha(long now) {
        return getCurrentAlpha(now);
    }

    @Subscribe
    public void onRender2D(Render2DEvent event) {
        if (class_310.method_1551().field_1724 == null || class_310.method_1551().field_1687 == null) return;

        long now = System.currentTimeMillis();
        Color baseColor = this.color.getColor();
        int baseRgb = baseColor.getRGB();

        // The live target is drawn only while the method_6057 check against it passes; the fading
        // target skips that check.
        if (target != null && !target.method_5767() && class_310.method_1551().field_1724.method_6057(target)) {
            render2DTarget(target, event, getFadeAlpha(now), now, baseColor, baseRgb);
        }

        if (fadingTarget != null && !fadingTarget.method_5767()) {
            render2DTarget(fadingTarget, event, getCurrentAlpha(now), now, baseColor, baseRgb);
        }
    }

    private void render2DTarget(class_1657 player, Render2DEvent event, float fadeAlpha, long now, Color baseColor, int baseRgb) {
        // Spirit modes draw in onRender3D, so this 2D pass does nothing for them.
        if (isSpiritMode() || fadeAlpha <= 0.0f) return;

        float tickDelta = event.getRenderTickCounter().method_60637(false);
        class_243 worldPos = this.getRenderPos(player, tickDelta);
        class_241 screenPos = this.worldToScreen(worldPos);
        if (screenPos == null) return;

        float finalSize = getScaledSize(worldPos) * this.size.getValue();
        if (finalSize <= 0.0f) return;

        float dmgEased = (float) Easings.instance.QUINT_OUT.ease(this.damageAnimation);
        if (dmgEased > 0.0f) {
            // A hit shrinks the marker by up to 2 px at the peak of the eased animation, never
            // below 1 px.
            finalSize = Math.max(1.0f, finalSize - 2.0f * dmgEased);
        }

        // The angle is a sine swing, not a steady spin: it goes back and forth within ±360° (±300°
        // for "Маркер"). One swing takes 2π / speed seconds, for example about 4.8 s at the
        // default 1.3.
        float rotation = (float) (Math.sin((double) now / 1000.0 * rotationSpeed.getValue()) * (mode.is("Маркер") ? 300.0f : 360.0f));
        // The glow border is 18% of the marker size, clamped to 1..3 px. A 10 px marker gets 1.8
        // px.
        float glowPadding = class_3532.method_15363(finalSize * 0.18f, 1.0f, 3.0f);
        float x = screenPos.field_1343 - finalSize / 2.0f;
        float y = screenPos.field_1342 - finalSize / 2.0f;
        float alphaMult = this.transparency.getValue();

        // 235 is the peak alpha. Transparency and fade multiply it, and a result of 0 skips
        // drawing.
        int alphaValue = (int) (235 * fadeAlpha * alphaMult);
        if (alphaValue <= 0) return;

        // At the peak of a hit, green and blue drop to 30% of 255, tinting the marker red.
        Color drawColor = redOnHit.isValue() && dmgEased > 0.0f
                ? new Color(255, (int) (255 * (1.0f - dmgEased * 0.7f)), (int) (255 * (1.0f - dmgEased * 0.7f)), alphaValue)
                : Render.injectAlpha(baseColor, alphaValue);

        drawColor.getRGB();

        class_332 context = event.getContext();

        // Rotates about the marker centre: translate to it, rotate, translate back. This push must
        // stay paired with the pop below.
        GuiMatrices.get(context).method_22903();
        GuiMatrices.get(context).method_46416(screenPos.field_1343, screenPos.field_1342, 0.0f);
        GuiMatrices.get(context).method_22907(class_7833.field_40718.rotationDegrees(rotation));
        GuiMatrices.get(context).method_46416(-screenPos.field_1343, -screenPos.field_1342, 0.0f);

        // A larger glow copy at a quarter of the alpha is drawn first, then the marker itself on
        // top.
        Render.drawTexture(context, getTexture(), x - glowPadding, y - glowPadding, finalSize + glowPadding * 2.0f, finalSize + glowPadding * 2.0f, 0.0f, Render.injectAlpha(drawColor, alphaValue / 4));

        Render.drawTexture(context, getTexture(), x, y, finalSize, finalSize, 0.0f, Render.injectAlpha(drawColor, alphaValue));

        GuiMatrices.get(context).method_22909();
    }

    @Subscribe
    public void onRender3D(Render3DEvent event) {
        // The 3D pass runs only in spirit modes; the two marker modes draw in onRender2D.
        if (!isSpiritMode() || class_310.method_1551().field_1724 == null || class_310.method_1551().field_1687 == null) {
            return;
        }

        long now = System.currentTimeMillis();
        Color baseColor = this.color.getColor();

        if (target != null && !target.method_5767() && class_310.method_1551().field_1724.method_6057(target)) {
            render3DSpirits(target, event, getFadeAlpha(now), now, baseColor);
        }

        if (fadingTarget != null && !fadingTarget.method_5767()) {
            render3DSpirits(fadingTarget, event, getCurrentAlpha(now), now, baseColor);
        }
    }

    private void render3DSpirits(class_1657 player, Render3DEvent event, float fadeAlpha, long now, Color baseColor) {
        if (fadeAlpha <= 0.0f) return;

        float dmgEased = (float) Easings.instance.QUINT_OUT.ease(this.damageAnimation);
        // Unlike the 2D path, the red tint keeps the base colour's own alpha and scales its green
        // and blue.
        Color finalColor = redOnHit.isValue() && dmgEased > 0.0f
                ? new Color(255, (int)(baseColor.getGreen() * (1.0f - dmgEased * 0.7f)), (int)(baseColor.getBlue() * (1.0f - dmgEased * 0.7f)), baseColor.getAlpha())
                : baseColor;

        if (mode.is("ПризракиV1")) {
            renderNewSpirits(player, event, fadeAlpha, now, finalColor);
        } else if (mode.is("ПризракиV2")) {
            renderFriendsSpirits(player, event, fadeAlpha, now, finalColor);
        } else if (mode.is("ПризракиV3")) {
            renderGhosts(player, event, fadeAlpha, now, finalColor);
        } else if (mode.is("Молния")) {
            renderLightning(player, event, fadeAlpha, now, finalColor);
        } else if (mode.is("Призраки 1")) {
            renderJavelinSpirits(player, event, fadeAlpha, now, finalColor);
        } else if (mode.is("Призраки 2")) {
            renderNursultan(player, event, fadeAlpha, now, finalColor);
        } else if (mode.is("Круг")) {
            renderCircle(player, event, fadeAlpha, now, finalColor);
        } else if (mode.is("Призрачные орбиты")) {
            renderGhostOrbits(player, event, fadeAlpha, now, finalColor);
        } else if (mode.is("Кристаллы")) {
            renderCrystals(player, event, fadeAlpha, now, finalColor);
        }
    }

    /**
     * The frame-time clocks are reset so the first frame after re-enabling does not add a large
     * elapsed gap to the animation phases.
     */
    @Override
    public void onDisable() {
        clearTarget();
        lastSpiritFrameTime = 0;
        this.spiritTime = 0;
        lastGhostTime = 0;
        this.ghostTime = 0;
        this.accumulatedHurt = 0.0f;
        this.crystalMoving = 0.0f;
        this.movingAngle = 0.0f;
        this.lastOrbitTime = 0;
        this.orbitShrinkValue = 0.0f;

        for (int i = 0; i < 3; i++) {
            orbitPositions[i] = null;
            orbitMotions[i] = class_243.field_1353;
            if (orbitTrails[i] != null) orbitTrails[i].clear();
        }
        super.onDisable();
    }

    private class_2960 getTexture() {
        return this.mode.is("Маркер") ? MARKER_TEXTURE : DIAMOND_TEXTURE;
    }

    private boolean isSpiritMode() {
        return mode.is("ПризракиV1") || mode.is("ПризракиV2") || mode.is("ПризракиV3") || mode.is("Молния") || mode.is("Призраки 1") || mode.is("Призраки 2") || mode.is("Круг") || mode.is("Призрачные орбиты") || mode.is("Кристаллы");
    }

    /**
     * The hue runs through a full cycle every 3.6 s; offset shifts it, so 0.1 is 36° ahead. The
     * result is fully opaque.
     */
    private static int getRainbowColor(long now, float offset) {
        float hue = ((now % 3600L) / 3600.0f + offset) % 1.0f;
        return Color.getHSBColor(hue, 1.0f, 1.0f).getRGB();
    }

    private void renderNewSpirits(class_1657 player, Render3DEvent event, float fadeAlpha, long now, Color baseColor) {
        // On the first frame the previous-time base is set to now, so the phase does not jump by
        // the whole clock value.
        if (this.lastSpiritFrameTime == 0L) this.lastSpiritFrameTime = now;

        // The phase advances 5 * 1.3 / 900 ≈ 0.0072 per ms, about 7.2 per second. Math.max keeps
        // it from running backwards if the clock steps back.
        this.spiritTime += (float)Math.max(0L, now - this.lastSpiritFrameTime) * 5.0f * 1.3f / 900.0f;
        this.lastSpiritFrameTime = now;

        float tickDelta = event.getPartialTicks();
        class_243 pos = player.method_30950(tickDelta);
        class_4184 camera = class_310.method_1551().field_1773.method_19418();

        int renderAlpha = (int)(235 * fadeAlpha);
        if (renderAlpha <= 0) return;

        setupSpiritRender();
        class_4587 matrices = event.getStack();
        matrices.method_22903();

        float pulse = 0.85f + 0.15f * (float) Math.sin(now / 400.0);
        float sizeScale = fadeAlpha * pulse;

        // i takes 0, 3 and 6: three rings 0.6 blocks apart vertically, whose squares 0, 9 and 36
        // shift each ring's phase.
        for (int i = 0; i < 9; i += 3) {
            int sq = i * i;
            for (int j = 0; j < 12; ++j) {
                float phase = this.spiritTime + (float) j * 0.1f;

                matrices.method_22903();
                matrices.method_22904((double) pos.field_1352 + 0.75 * Math.sin(phase + (float) sq), (double) pos.field_1351 + 0.5 + 0.30000001192092896 * Math.sin(this.spiritTime + (float) j * 0.2f) + (float) i * 0.2f, (double) pos.field_1350 + 0.75 * Math.cos(phase - (float) sq));

                // The scale is tiny because drawRawQuad draws a 50-unit square. At j = 0 the quad
                // is 0.005 * 50 = 0.25 blocks; at j = 11 it is 0.0105 * 50 ≈ 0.53 blocks, before
                // the fade and pulse scale.
                float scale = (0.005f + (float) j / 2000.0f) * sizeScale;
                matrices.method_22905(scale, scale, scale);

                // Undoes the camera yaw and pitch so each quad faces the viewer.
                matrices.method_22907(class_7833.field_40716.rotationDegrees(-camera.method_19330()));
                matrices.method_22907(class_7833.field_40714.rotationDegrees(camera.method_19329()));

                int r, g, b;
                if (this.rainbow.isValue()) {
                    int rc = getRainbowColor(now, (float)(i + j) * 0.1f);
                    r = (rc >> 16) & 255; g = (rc >> 8) & 255; b = rc & 255;
                } else {
                    r = baseColor.getRed(); g = baseColor.getGreen(); b = baseColor.getBlue();
                }

                drawRawQuad(matrices.method_23760().method_23761(), -25.0F, 50.0F, r, g, b, renderAlpha);
                matrices.method_22909();
            }
        }
        matrices.method_22909();
        finishSpiritRender();
    }

    private void renderFriendsSpirits(class_1657 player, Render3DEvent event, float fadeAlpha, long now, Color baseColor) {
        float tickDelta = event.getPartialTicks();
        class_4184 camera = class_310.method_1551().field_1773.method_19418();
        class_243 targetPos = player.method_30950(tickDelta);

        double bx = targetPos.field_1352;
        double by = targetPos.field_1351;
        double bz = targetPos.field_1350;

        // t advances about 2.6 per second; multiplied by 50° that is about 130° per second of
        // orbit. tv drives the vertical bob at 1.5 per second.
        double t = now / 384.61539872299335;
        double tv = now / 666.6666666666666;

        int renderAlpha = (int)(235 * fadeAlpha);
        float baseSize = 0.594f * fadeAlpha;

        int baseRgb = baseColor.getRGB();

        this.setupSpiritRender();
        class_4587 matrices = event.getStack();
        matrices.method_22903();

        float radius = 0.65f;
        float verticalSpeed = 1.5f;
        int trailLength = 20;
        float radiusConst = 0.65f;
        float upperPosition = 1.8f;
        float lowerPosition = 0.1f;

        // Four layers 90° apart. The radius flips sign after each layer, and even layers rise
        // while odd layers fall.
        for (int layer = 0; layer < 4; ++layer) {
            for (int i = 0; i < trailLength; ++i) {
                // Each trail step lags the head by 0.05 in both phases, which gives 20 trailing
                // copies per layer.
                double tj = t - i * 0.05;
                double tvj = tv - i * 0.05;
                double cyc = (Math.sin(tvj) + 1.0) * 0.5;

                double baseAngle = Math.toRadians(layer * 90.0 + (tj * 50.0) % 360.0);
                double x = Math.cos(baseAngle) * radius;
                double z = Math.sin(baseAngle) * radius;

                double y = (layer % 2 == 0)
                        ? (lowerPosition + (upperPosition - lowerPosition) * cyc)
                        : (upperPosition - (upperPosition - lowerPosition) * cyc);

                // Size and alpha fall toward the tail: the last of 20 samples has 1 - 0.95 * 0.6 =
                // 0.43 of the head's size.
                float factor = (float)i / trailLength;
                float sizeFactor = 1.0f - factor * 0.6f;
                float dynSize = baseSize * sizeFactor;

                int targetColor;
                if (rainbow.isValue()) {
                    targetColor = getRainbowColor(now, (layer * trailLength + i) * 0.05f);
                } else {
                    targetColor = baseRgb;
                }

                targetColor = withAlpha(targetColor, renderAlpha);
                // The four corners get progressively darker copies of the colour, giving the quad
                // a gradient.
                int color1 = multAlpha(targetColor, sizeFactor);
                int color2 = multAlpha(multDark(targetColor, 0.9f), sizeFactor);
                int color3 = multAlpha(multDark(targetColor, 0.8f), sizeFactor);
                int color4 = multAlpha(multDark(targetColor, 0.7f), sizeFactor);

                matrices.method_22903();
                matrices.method_22904(bx + x, by + y, bz + z);
                matrices.method_22907(camera.method_23767());
                // drawSpiritsQuad spans -size..0 on both axes; shifting by half the size centres
                // the quad on the point.
                matrices.method_22904(dynSize / 2.0f, dynSize / 2.0f, 0.0);
                this.drawSpiritsQuad(matrices.method_23760().method_23761(), color1, color2, color3, color4, dynSize);
                matrices.method_22909();
            }
            radius *= -1.0f;
        }
        matrices.method_22909();
        this.finishSpiritRender();
    }

    private void renderGhosts(class_1657 player, Render3DEvent event, float fadeAlpha, long now, Color baseColor) {
        if (this.lastGhostTime == 0L) this.lastGhostTime = now;

        float tickDelta = event.getPartialTicks();
        class_243 pos = player.method_30950(tickDelta);
        class_4184 camera = class_310.method_1551().field_1773.method_19418();

        int renderAlpha = (int)(235 * fadeAlpha);
        if (renderAlpha <= 0) return;

        // The orbit radius is half the entity width plus 0.3 blocks.
        double radius = 0.3 + (double)player.method_17681() / 2.0;
        float size = 0.4f;
        double distance = 6.0;
        int length = 40;

        int baseRgb = baseColor.getRGB();

        this.setupSpiritRender();
        class_4587 matrices = event.getStack();
        matrices.method_22903();
        matrices.method_22904(pos.field_1352, pos.field_1351 + 0.32 + (double)(player.method_17682() / 2.0f), pos.field_1350);

        float sfz = 0.3f;

        for (int pass = 0; pass < 3; ++pass) {
            for (int i = 0; i < length; ++i) {
                // The phase grows by 0.05 / 30 per ms, and angle * π makes a full circle every
                // 1200 ms. Each trail sample lags 6 ms.
                double angle = 0.05000000074505806 * (now - this.lastGhostTime - i * distance) / 30.0;
                double sinOffset = Math.sin(angle * Math.PI) * radius;
                double cosOffset = Math.cos(angle * Math.PI) * radius;
                // Pass 1 mirrors the sine axis and pass 2 flips the z sign, giving three
                // differently tilted orbits.
                if (pass == 1) sinOffset = -sinOffset;

                float progress = (float)i / length;
                float scale = 1.0f - progress * sfz;
                float curSize = size * scale;
                double zPos = pass == 2 ? cosOffset : -cosOffset;

                matrices.method_22903();
                matrices.method_22904(sinOffset, cosOffset, zPos);
                matrices.method_22907(class_7833.field_40716.rotationDegrees(-camera.method_19330()));
                matrices.method_22907(class_7833.field_40714.rotationDegrees(camera.method_19329()));
                matrices.method_22904(curSize / 2.0f, curSize / 2.0f, 0.0);

                // Alpha is scaled by the tail factor here and again by multAlpha, so the tail
                // fades faster than it shrinks.
                int targetColor = withAlpha(baseRgb, (int)(renderAlpha * scale));

                int c1 = multAlpha(targetColor, scale);
                int c2 = multAlpha(multDark(targetColor, 0.8f), scale);
                int c3 = multAlpha(multDark(targetColor, 0.6f), scale);
                int c4 = multAlpha(multDark(targetColor, 0.4f), scale);

                drawSpiritsQuad(matrices.method_23760().method_23761(), c1, c2, c3, c4, curSize);
                matrices.method_22909();
            }
        }
        matrices.method_22909();
        this.finishSpiritRender();
    }

    private void renderLightning(class_1657 player, Render3DEvent event, float fadeAlpha, long now, Color baseColor) {
        // Nearly invisible: the pool is cleared, so a later fade-in starts with no leftover bolts.
        if (fadeAlpha <= 0.01f) {
            boltCount = 0;
            return;
        }

        class_243 pos = player.method_30950(event.getPartialTicks());
        // Spawns up to two bolts once more than 42 ms have passed since the last spawn, never
        // exceeding the 16-slot pool.
        if (now - lastSpawn > 42 && boltCount < 16) {
            for (int s = 0; s < 2 && boltCount < 16; ++s) {
                bolts[boltCount++] = spawnBolt(player, pos);
            }
            lastSpawn = now;
        }

        float hitT = 0f;
        if (redOnHit.isValue()) {
            long sinceHit = now - lastHitTime;
            // The red tint lasts 350 ms after lastHitTime and weakens linearly over that time.
            if (sinceHit < 350L) {
                // Use 1.0 - progress so hit starts red and fades to base color
                hitT = 1f - ((float)sinceHit / 350f);
            }
        }

        int customColor = baseColor.getRGB();

        for (int i = 0; i < boltCount; i++) {
            LightningBolt bolt = bolts[i];
            // Expired bolt: the last live bolt moves into this slot, and i is stepped back so the
            // moved bolt is checked too. Bolt order is not kept.
            if (now - bolt.spawnTime > bolt.lifetimeMs) {
                bolts[i] = bolts[--boltCount];
                i--;
                continue;
            }

            float life = (float)(now - bolt.spawnTime) / bolt.lifetimeMs;
            float fade = 1f - life;
            // Random per frame, so bolt brightness flickers between 65% and 100%.
            float flicker = 0.65f + lightningRandom.nextFloat() * 0.35f;
            float boltAlpha = fadeAlpha * fade * flicker;
            if (boltAlpha <= 0.02f) continue;

            // Both the glow and the white core blend toward 0xFF3B30 while the hit tint lasts.
            int glowRgb = lerpRgb(customColor, 0xFF3B30, hitT);
            int coreRgb = lerpRgb(0xFFFFFF, 0xFF3B30, hitT);

            // The glow peaks at alpha 150 and the core at 255.
            int glowColor = withAlpha(glowRgb, (int)(boltAlpha * 150f));
            int coreColor = withAlpha(coreRgb, (int)(boltAlpha * 255f));

            for (class_243 point : bolt.points) {
                float blobScale = 0.16f + lightningRandom.nextFloat() * 0.10f;
                drawGlowBlob(point, blobScale, glowColor);
            }
            drawPath(bolt.points, coreColor, 1.6f);
        }
    }

    private void drawPath(List<class_243> points, int color, float width) {
        for (int i = 0; i < points.size() - 1; i++) {
            Render3DUtil.drawLine(points.get(i), points.get(i + 1), color, width, false);
        }
    }

    private void drawGlowBlob(class_243 pos, float scale, int color) {
        class_4184 camera = class_310.method_1551().field_1773.method_19418();
        // Uses a fresh matrix stack positioned relative to the camera instead of the event stack.
        class_243 offset = pos.method_1020(camera.method_71156());

        class_4587 matrices = new class_4587();
        matrices.method_22903();

        matrices.method_22907(class_7833.field_40714.rotationDegrees(camera.method_19329()));
        matrices.method_22907(class_7833.field_40716.rotationDegrees(camera.method_19330() + 180.0f));

        // The first two rotations put the camera-relative offset into view space; the last two
        // undo the camera rotation so the texture faces the viewer.
        matrices.method_22904(offset.field_1352, offset.field_1351, offset.field_1350);
        matrices.method_22907(class_7833.field_40716.rotationDegrees(-camera.method_19330()));
        matrices.method_22907(class_7833.field_40714.rotationDegrees(camera.method_19329()));

        Render3DUtil.drawTexture(matrices.method_23760(), BLOOM, -scale / 2.0f, -scale / 2.0f, scale, scale, new Vector4i(color), false);
        matrices.method_22909();
    }

    private LightningBolt spawnBolt(class_1309 target, class_243 basePos) {
        double width = target.method_17681();
        double height = target.method_17682();
        // Bolts start on a cylinder 0.05 blocks outside the hitbox width, at a random height along
        // the body.
        double surfaceRadius = width * 0.5 + 0.05;

        double angle = lightningRandom.nextDouble() * Math.PI * 2.0;
        double h = lightningRandom.nextDouble() * height;
        class_243 start = basePos.method_1031(Math.cos(angle) * surfaceRadius, h, Math.sin(angle) * surfaceRadius);

        double theta = lightningRandom.nextDouble() * Math.PI * 2.0;
        // Elevation is limited to ±70°, so bolts never point straight up or down.
        double phi = Math.toRadians((lightningRandom.nextDouble() - 0.5) * 140.0);
        double dx = Math.cos(phi) * Math.cos(theta);
        double dy = Math.sin(phi);
        double dz = Math.cos(phi) * Math.sin(theta);

        // Bolt length is 0.25..0.55 blocks, and the path jitter starts at 40% of that length.
        double spikeLength = 0.25 + lightningRandom.nextDouble() * 0.30;
        class_243 end = start.method_1031(dx * spikeLength, dy * spikeLength, dz * spikeLength);

        // Three levels of subdivision give 2^3 = 8 segments, 9 points.
        List<class_243> points = generateLightningPath(start, end, 3, spikeLength * 0.4);

        LightningBolt bolt = new LightningBolt();
        bolt.points = points;
        bolt.spawnTime = System.currentTimeMillis();
        // Lifetime is 130..269 ms.
        bolt.lifetimeMs = 130 + lightningRandom.nextInt(140);
        return bolt;
    }

    /**
     * Midpoint displacement: each level moves the midpoint sideways by up to ±maxOffset, then
     * recurses on both halves with half the offset. Depth 0 returns the straight segment.
     */
    private List<class_243> generateLightningPath(class_243 start, class_243 end, int depth, double maxOffset) {
        if (depth <= 0) {
            ArrayList<class_243> single = new ArrayList<>(2);
            single.add(start);
            single.add(end);
            return single;
        }

        class_243 dir = end.method_1020(start);
        class_243 mid = start.method_1019(dir.method_1021(0.5));

        class_243 perp = randomPerpendicular(dir);
        double offset = (lightningRandom.nextDouble() - 0.5) * 2.0 * maxOffset;
        class_243 displaced = mid.method_1019(perp.method_1021(offset));

        List<class_243> left = generateLightningPath(start, displaced, depth - 1, maxOffset * 0.5);
        List<class_243> right = generateLightningPath(displaced, end, depth - 1, maxOffset * 0.5);

        // The left half's last point is the same as the right half's first, so it is dropped to
        // avoid a duplicate vertex.
        left.remove(left.size() - 1);
        left.addAll(right);
        return left;
    }

    private class_243 randomPerpendicular(class_243 dir) {
        class_243 unit = dir.method_1029();
        // A helper axis that is nearly parallel to the direction would make the cross product
        // nearly zero, so the X axis is used when the direction is close to vertical.
        class_243 helper = Math.abs(unit.field_1351) < 0.9 ? new class_243(0.0, 1.0, 0.0) : new class_243(1.0, 0.0, 0.0);
        class_243 first = unit.method_1036(helper).method_1029();
        class_243 second = unit.method_1036(first).method_1029();

        double angle = lightningRandom.nextDouble() * Math.PI * 2.0;
        // A random direction in the plane perpendicular to dir, built from the two orthogonal unit
        // vectors.
        return first.method_1021(Math.cos(angle)).method_1019(second.method_1021(Math.sin(angle)));
    }

    /**
     * Interpolates only RGB and returns no alpha; callers add it with withAlpha. t is clamped at
     * both ends.
     */
    private int lerpRgb(int rgbA, int rgbB, float t) {
        if (t <= 0.0f) return rgbA;
        if (t >= 1.0f) return rgbB;

        int aR = (rgbA >> 16) & 0xFF;
        int aG = (rgbA >> 8) & 0xFF;
        int aB = rgbA & 0xFF;

        int bR = (rgbB >> 16) & 0xFF;
        int bG = (rgbB >> 8) & 0xFF;
        int bB = rgbB & 0xFF;

        int outR = (int)(aR + (bR - aR) * t);
        int outG = (int)(aG + (bG - aG) * t);
        int outB = (int)(aB + (bB - aB) * t);

        return (outR << 16) | (outG << 8) | outB;
    }

    /**
     * Additive blending (SRC_ALPHA, ONE) with depth test and depth writes off, so effects glow and
     * show through blocks. Every call must be followed by finishSpiritRender to restore this
     * state.
     */
    private void setupSpiritRender() {
        RenderSystem.enableBlend();
        RenderSystem.blendFunc(SourceFactor.SRC_ALPHA, DestFactor.ONE);
        RenderSystem.disableCull();
        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);
        RenderSystem.setShader(ShaderProgramKeys.POSITION_TEX_COLOR);
        RenderSystem.setShaderTexture(0, SPIRIT_TEXTURE);
    }

    private void finishSpiritRender() {
        RenderSystem.depthMask(true);
        RenderSystem.enableDepthTest();
        RenderSystem.enableCull();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableBlend();
    }

    /**
     * Quad spanning -size..0 on x and y, with one colour per corner; drawn on its own.
     */
    private void drawSpiritsQuad(Matrix4f matrix, int c1, int c2, int c3, int c4, float size) {
        class_287 buffer = class_289.method_1348().method_60827(VertexFormat.class_5596.field_27382, class_290.field_1575);
        buffer.method_22918(matrix, 0.0f, -size, 0.0f).method_22913(0.0f, 0.0f).method_1336((c1 >> 16) & 0xFF, (c1 >> 8) & 0xFF, c1 & 0xFF, (c1 >> 24) & 0xFF);
        buffer.method_22918(matrix, -size, -size, 0.0f).method_22913(0.0f, 1.0f).method_1336((c2 >> 16) & 0xFF, (c2 >> 8) & 0xFF, c2 & 0xFF, (c2 >> 24) & 0xFF);
        buffer.method_22918(matrix, -size, 0.0f, 0.0f).method_22913(1.0f, 1.0f).method_1336((c3 >> 16) & 0xFF, (c3 >> 8) & 0xFF, c3 & 0xFF, (c3 >> 24) & 0xFF);
        buffer.method_22918(matrix, 0.0f, 0.0f, 0.0f).method_22913(1.0f, 0.0f).method_1336((c4 >> 16) & 0xFF, (c4 >> 8) & 0xFF, c4 & 0xFF, (c4 >> 24) & 0xFF);
        BufferRenderer.drawWithGlobalProgram(buffer.method_60800());
    }

    /**
     * Square from start to start + size on both axes; with start -25 and size 50 it is centred on
     * the origin.
     */
    private void drawRawQuad(Matrix4f matrix, float start, float size, int red, int green, int blue, int alpha) {
        class_287 buffer = class_289.method_1348().method_60827(VertexFormat.class_5596.field_27382, class_290.field_1575);
        buffer.method_22918(matrix, start, start + size, 0.0f).method_22913(0.0f, 1.0f).method_1336(red, green, blue, alpha);
        buffer.method_22918(matrix, start + size, start + size, 0.0f).method_22913(1.0f, 1.0f).method_1336(red, green, blue, alpha);
        buffer.method_22918(matrix, start + size, start, 0.0f).method_22913(1.0f, 0.0f).method_1336(red, green, blue, alpha);
        buffer.method_22918(matrix, start, start, 0.0f).method_22913(0.0f, 0.0f).method_1336(red, green, blue, alpha);
        BufferRenderer.drawWithGlobalProgram(buffer.method_60800());
    }

    private int withAlpha(int color, int alpha) {
        // Alpha is clamped to 0..255 before being packed into the top byte.
        return (class_3532.method_15340(alpha, 0, 255) << 24) | (color & 0xFFFFFF);
    }

    private int multAlpha(int color, float alpha) {
        // Scales the existing alpha with truncation and no clamp, so factors must stay within
        // 0..1; every caller here passes at most 1.
        return (((int)(((color >> 24) & 0xFF) * alpha)) << 24) | (color & 0xFFFFFF);
    }

    private int multDark(int color, float factor) {
        // Scales only RGB and keeps the alpha byte unchanged.
        return (((color >> 24) & 0xFF) << 24) |
                (((int)(((color >> 16) & 0xFF) * factor)) << 16) |
                (((int)(((color >> 8) & 0xFF) * factor)) << 8) |
                ((int)((color & 0xFF) * factor));
    }

    private class_243 getRenderPos(class_1657 player, float tickDelta) {
        class_243 pos = player.method_30950(tickDelta);
        // The marker anchor is the interpolated position raised by half of method_17940 of the
        // bounding box.
        return pos.method_1031(0.0, player.method_5829().method_17940() * 0.5, 0.0);
    }

    /**
     * Returns a screen point within 64 px beyond the window edges, or null.
     */
    private class_241 worldToScreen(class_243 worldPos) {
        if (class_310.method_1551().field_1773 == null || class_310.method_1551().field_1773.method_19418() == null) return null;

        class_241 screen = MathProjection.worldToScreen(worldPos);
        if (screen != null && (screen.field_1343 >= -64 && screen.field_1343 <= class_310.method_1551().method_22683().method_4486() + 64) && (screen.field_1342 >= -64 && screen.field_1342 <= class_310.method_1551().method_22683().method_4502() + 64)) {
            return screen;
        }

        // Fall back to a manual perspective projection when the projected point is off screen
        class_4184 camera = class_310.method_1551().field_1773.method_19418();
        class_243 offset = worldPos.method_1020(camera.method_71156());

        Quaternionf inverseRotation = new Quaternionf(camera.method_23767()).conjugate();
        Vector3f view = offset.method_46409();
        view.rotate(inverseRotation);

        // In view space the camera looks down -z, so z >= 0 is level with or behind the camera and
        // cannot be projected.
        if (view.z >= 0.0f) return null;

        float halfWidth = class_310.method_1551().method_22683().method_4486() / 2.0f;
        float halfHeight = class_310.method_1551().method_22683().method_4502() / 2.0f;
        float fov = class_310.method_1551().field_1690.method_41808().method_41753().intValue();
        // Pixels per block at this depth = halfHeight / (depth * tan(fov / 2)). With fov 70, depth
        // 10 and halfHeight 270 that is 270 / 7.0 ≈ 38.6 px.
        float focal = (float) (halfHeight / (-view.z * Math.tan(Math.toRadians(fov / 2.0f))));

        float screenX = halfWidth + view.x * focal;
        float screenY = halfHeight - view.y * focal;

        if (screenX < -64 || screenX > class_310.method_1551().method_22683().method_4486() + 64 || screenY < -64 || screenY > class_310.method_1551().method_22683().method_4502() + 64) {
            return null;
        }

        return new class_241(screenX, screenY);
    }

    private float getScaledSize(class_243 position) {
        class_243 cameraPos = class_310.method_1551().field_1773.method_19418().method_71156();
        double distance = cameraPos.method_1022(position);
        if (distance <= 0.01) return 0.0f;
        double fov = class_310.method_1551().field_1690.method_41808().method_41753().intValue();

        // Size = max(10, 1000 / distance) * 0.5, scaled by 70 / fov. At 20 blocks that is 25 px;
        // from 100 blocks on it stays at 5 px.
        double scale = Math.max(10.0, 1000.0 / distance) * 0.5 / (fov == 70.0 ? 1.0 : fov / 70.0);
        return (float) scale;
    }

    private static double interpolate(double current, double old, double scale) {
        return old + (current - old) * scale;
    }

    private void renderJavelinSpirits(class_1657 player, Render3DEvent event, float fadeAlpha, long now, Color baseColor) {
        class_4587 matrices = event.getStack();
        class_4184 camera = class_310.method_1551().field_1773.method_19418();
        float tickDelta = event.getPartialTicks();

        class_243 pos = player.method_30950(tickDelta);
        double cx = pos.field_1352;
        double cy = pos.field_1351 + player.method_17682() / 2.0;
        double cz = pos.field_1350;

        float hurtTime = 0.0f;
        if (player.field_6235 > 0) {
            // Divides the remaining method_6235 counter, less the partial tick, by 10, giving
            // about 0..1 while it runs.
            hurtTime = (float)(player.field_6235 - (player.field_6235 != 0 ? tickDelta : 0.0f)) / 10.0f;
        }

        float animValue = -0.15f * fadeAlpha + 0.65f;
        long time = (long)((now - modeStartTime) / 2.0f);
        long nanoTime = System.nanoTime();
        // Elapsed time in units of 2 ms since the last call in this mode or in "Круг".
        float deltaTime = (float)(nanoTime - lastNanoTime) / 2000000.0f;
        lastNanoTime = nanoTime;

        // While the target's counter runs, the spiral phase is pushed forward, so hits visibly
        // speed it up. It is reset only in onDisable.
        accumulatedHurt += hurtTime * deltaTime;

        matrices.method_22903();
        matrices.method_22904(cx, cy, cz);
        matrices.method_22905(1.5f, 1.5f, 1.5f);

        this.setupSpiritRender();
        // All quads go into one buffer and are drawn in one call after the loops.
        class_287 buffer = class_289.method_1348().method_60827(VertexFormat.class_5596.field_27382, class_290.field_1575);

        int baseRgb = baseColor.getRGB();
        int baseR = baseRgb >> 16 & 0xFF;
        int baseG = baseRgb >> 8 & 0xFF;
        int baseB = baseRgb & 0xFF;

        for (int layer = 0; layer < 3; layer++) {
            for (int i = 0; i < 14; i++) {
                matrices.method_22903();

                float progress = (float)i / 13.0f;
                float size = 0.55f * (1.0f - progress) + 0.2f * progress;
                size *= fadeAlpha;

                double angle = (double)(0.2f * (time + accumulatedHurt - (float)i * 7.0f) / 15.0f);
                boolean firstHalf = progress < 0.5f;
                float wave = firstHalf ? progress * 2.0f : (1.0f - progress) * 2.0f;
                double amplitude = Math.sin((double)wave * Math.PI) * 2.0;

                // A fixed seed per index gives every particle the same scatter direction on every
                // frame, so it does not jitter.
                Random random = new Random(i * 12345L);
                double offsetX = (random.nextDouble() - 0.5) * amplitude;
                double offsetY = (random.nextDouble() - 0.5) * amplitude;
                double offsetZ = (random.nextDouble() - 0.5) * amplitude;

                // offset * (fadeAlpha - 1) is zero at full alpha and -offset at zero alpha, so
                // particles scatter as the effect fades.
                double animOffsetX = offsetX * fadeAlpha - offsetX;
                double animOffsetY = offsetY * fadeAlpha - offsetY;
                double animOffsetZ = offsetZ * fadeAlpha - offsetZ;

                double pX = -Math.sin(angle) * (double)animValue;
                double pZ = -Math.cos(angle) * (double)animValue;

                switch (layer) {
                    case 0:
                        animOffsetY += (double)i * 0.02;
                        matrices.method_22904(pX + animOffsetX, pZ + animOffsetY, -pZ + animOffsetZ);
                        break;
                    case 1:
                        animOffsetY -= (double)i * 0.02;
                        matrices.method_22904(-pX + animOffsetX, pX + animOffsetY, -pZ + animOffsetZ);
                        break;
                    case 2:
                        matrices.method_22904(-pX + animOffsetX, -pX + animOffsetY, pZ + animOffsetZ);
                        break;
                }

                float particleSize = size * 0.5f;
                // 600 * fadeAlpha, clamped to 255, is already fully opaque at fadeAlpha ≥ 0.425.
                int alpha = (int)(600 * fadeAlpha);
                int color = class_3532.method_15340(alpha, 0, 255) << 24 | baseR << 16 | baseG << 8 | baseB;

                matrices.method_22907(camera.method_23767());
                Matrix4f matrix = matrices.method_23760().method_23761();

                buffer.method_22918(matrix, -particleSize, -particleSize, 0.0f).method_22913(1.0f, 1.0f).method_39415(color);
                buffer.method_22918(matrix, particleSize, -particleSize, 0.0f).method_22913(0.0f, 1.0f).method_39415(color);
                buffer.method_22918(matrix, particleSize, particleSize, 0.0f).method_22913(0.0f, 0.0f).method_39415(color);
                buffer.method_22918(matrix, -particleSize, particleSize, 0.0f).method_22913(1.0f, 0.0f).method_39415(color);

                matrices.method_22909();
            }
        }

        BufferRenderer.drawWithGlobalProgram(buffer.method_60800());
        this.finishSpiritRender();
        // The vertices were transformed when added, so popping after the draw does not change
        // them.
        matrices.method_22909();
    }

    /**
     * Spiral of 130 quads in four layers. Unlike the other modes, it pushes the matrix only per
     * quad and never around the whole method.
     */
    private void renderNursultan(class_1657 player, Render3DEvent event, float fadeAlpha, long now, Color baseColor) {
        class_4587 matrices = event.getStack();
        class_4184 camera = class_310.method_1551().field_1773.method_19418();
        float tickDelta = event.getPartialTicks();

        class_243 pos = player.method_30950(tickDelta);
        double cx = pos.field_1352;
        double cy = pos.field_1351 + player.method_17682() / 2.0;
        double cz = pos.field_1350;

        // One full revolution every 1.1 s.
        float time = (float)(now - modeStartTime) / 1100.0f;
        float rotation = time * 360.0f;
        float radius = 0.5f;

        this.setupSpiritRender();
        class_287 buffer = class_289.method_1348().method_60827(VertexFormat.class_5596.field_27382, class_290.field_1575);

        int baseRgb = baseColor.getRGB();
        int baseR = baseRgb >> 16 & 0xFF;
        int baseG = baseRgb >> 8 & 0xFF;
        int baseB = baseRgb & 0xFF;

        for (int layer = 0; layer < 4; layer++) {
            // Layer offsets are -0.4, 0, 0.4 and 0.8; they shift both the phase and the vertical
            // wave.
            float layerOffset = (float)(layer - 1) * 0.4f;
            float prevSize = -1.0f;

            for (float i = 0.0f; i < 130.0f; i += 1.0f) {
                float angle = rotation + i + layerOffset * 360.0f;
                double radians = Math.toRadians(-angle);
                double yOffset = Math.sin(radians + 2.0) * (double)layerOffset;
                // Quads grow linearly along the spiral, up to 0.5 * 129 / 140 ≈ 0.46. Each is
                // averaged with the previous size to smooth the steps.
                float size = radius * (i / 140.0f);
                float finalSize = prevSize >= 0.0f ? (prevSize + size) / 2.0f : size;
                prevSize = size;
                finalSize *= fadeAlpha;

                float alpha = class_3532.method_15363(finalSize, 0.0f, 1.0f);
                // Since a quad is smaller than 0.5, this is at most about 276 and is clamped to
                // 255.
                int colorAlpha = (int)(600.0 * (double)fadeAlpha * (double)alpha);
                int color = class_3532.method_15340(colorAlpha, 0, 255) << 24 | baseR << 16 | baseG << 8 | baseB;

                matrices.method_22903();
                matrices.method_22904(cx, cy + yOffset, cz);
                matrices.method_22907(camera.method_23767());

                float halfSize = finalSize / 2.0f;
                double cosAngle = Math.cos(radians) * (double) radius - (double)halfSize;
                double sinAngle = Math.sin(radians) * (double) radius - (double)halfSize;
                Matrix4f matrix = matrices.method_23760().method_23761();

                buffer.method_22918(matrix, (float)cosAngle, -halfSize, (float)sinAngle).method_22913(0.0f, 1.0f).method_39415(color);
                buffer.method_22918(matrix, (float)(cosAngle + (double)finalSize), -halfSize, (float)sinAngle).method_22913(1.0f, 1.0f).method_39415(color);
                buffer.method_22918(matrix, (float)(cosAngle + (double)finalSize), halfSize, (float)sinAngle).method_22913(1.0f, 0.0f).method_39415(color);
                buffer.method_22918(matrix, (float)cosAngle, halfSize, (float)sinAngle).method_22913(0.0f, 0.0f).method_39415(color);

                matrices.method_22909();
            }
        }

        BufferRenderer.drawWithGlobalProgram(buffer.method_60800());
        this.finishSpiritRender();
    }

    private void renderCircle(class_1657 player, Render3DEvent event, float fadeAlpha, long now, Color baseColor) {
        class_4587 matrices = event.getStack();
        class_4184 camera = class_310.method_1551().field_1773.method_19418();
        float tickDelta = event.getPartialTicks();

        class_243 pos = player.method_30950(tickDelta);
        float height = player.method_17682();

        // 1.5 s cycle. In the first half, progress runs 1 to 0 and the ring descends; in the
        // second half it runs 0 to 1 and the ring rises.
        short period = 1500;
        double time = now % period;
        boolean ascending = time > (double)(period / 2);
        float progress = (float)(time / (double)(period / 2));
        if (ascending) progress -= 1.0f;
        else progress = 1.0f - progress;

        // Quadratic ease-in-out
        progress = progress < 0.5 ? 2.0f * progress * progress : (float)(1.0 - Math.pow(-2.0f * progress + 2.0f, 2.0) / 2.0);

        // Extra offset is zero at the ends and height / 4 at the midpoint, with its sign following
        // the direction of travel.
        double yOffset = (double)(height / 2.0f) * (progress > 0.5 ? 1.0f - progress : progress) * (ascending ? -1.0f : 1.0f);

        matrices.method_22903();
        matrices.method_22904(pos.field_1352, pos.field_1351 + (double)(height * progress) + yOffset, pos.field_1350);

        float hurtTime = 0.0f;
        if (player.field_6235 > 0) {
            hurtTime = (float)(player.field_6235 - (player.field_6235 != 0 ? tickDelta : 0.0f)) / 10.0f;
        }

        // A 2.5 divisor against 2.0 in "Призраки 1" makes this rotation slower.
        long timeMs = (long)((now - modeStartTime) / 2.5f);
        long nanoTime = System.nanoTime();
        float deltaTime = (float)(nanoTime - lastNanoTime) / 2000000.0f;
        lastNanoTime = nanoTime;

        accumulatedHurt += hurtTime * deltaTime;

        this.setupSpiritRender();
        class_287 buffer = class_289.method_1348().method_60827(VertexFormat.class_5596.field_27382, class_290.field_1575);

        int baseRgb = baseColor.getRGB();
        int baseR = baseRgb >> 16 & 0xFF;
        int baseG = baseRgb >> 8 & 0xFF;
        int baseB = baseRgb & 0xFF;

        for (int layer = 0; layer < 4; layer++) {
            for (int i = 0; i < 15; i++) {
                matrices.method_22903();

                float particleProgress = (float)i / 14.0f;
                float size = 0.5f * (1.0f - particleProgress) + 0.5f * particleProgress;
                size *= fadeAlpha;

                float angle = (float)(0.2f * (timeMs + accumulatedHurt - (float)i * 3.5f) / 15.0f);
                boolean firstHalf = particleProgress < 0.5f;
                float wave = firstHalf ? particleProgress * 2.0f : (1.0f - particleProgress) * 2.0f;
                double amplitude = Math.sin((double)wave * Math.PI) * 2.0;

                Random random = new Random(i * 12345L);
                double offsetX = (random.nextDouble() - 0.5) * amplitude;
                double offsetY = (random.nextDouble() - 0.5) * amplitude;
                double offsetZ = (random.nextDouble() - 0.5) * amplitude;

                double animOffsetX = offsetX * fadeAlpha - offsetX;
                double animOffsetY = offsetY * fadeAlpha - offsetY;
                double animOffsetZ = offsetZ * fadeAlpha - offsetZ;

                double radius = 0.7;
                // Four layers 90° apart on the same 0.7-block circle.
                switch (layer) {
                    case 0: matrices.method_22904(Math.cos(angle) * radius + animOffsetX, animOffsetY, Math.sin(angle) * radius + animOffsetZ); break;
                    case 1: matrices.method_22904(-Math.sin(angle) * radius + animOffsetX, animOffsetY, Math.cos(angle) * radius + animOffsetZ); break;
                    case 2: matrices.method_22904(-Math.cos(angle) * radius + animOffsetX, animOffsetY, -Math.sin(angle) * radius + animOffsetZ); break;
                    case 3: matrices.method_22904(Math.sin(angle) * radius + animOffsetX, animOffsetY, -Math.cos(angle) * radius + animOffsetZ); break;
                }

                float particleSize = size * 0.5f;
                // 400 * fadeAlpha reaches full alpha at fadeAlpha ≥ 0.6375.
                int alpha = (int)(400 * fadeAlpha);
                int color = class_3532.method_15340(alpha, 0, 255) << 24 | baseR << 16 | baseG << 8 | baseB;

                matrices.method_22907(camera.method_23767());
                Matrix4f matrix = matrices.method_23760().method_23761();

                buffer.method_22918(matrix, -particleSize, -particleSize, 0.0f).method_22913(1.0f, 1.0f).method_39415(color);
                buffer.method_22918(matrix, particleSize, -particleSize, 0.0f).method_22913(0.0f, 1.0f).method_39415(color);
                buffer.method_22918(matrix, particleSize, particleSize, 0.0f).method_22913(0.0f, 0.0f).method_39415(color);
                buffer.method_22918(matrix, -particleSize, particleSize, 0.0f).method_22913(1.0f, 0.0f).method_39415(color);

                matrices.method_22909();
            }
        }

        BufferRenderer.drawWithGlobalProgram(buffer.method_60800());
        this.finishSpiritRender();
        matrices.method_22909();
    }

    private void renderGhostOrbits(class_1657 player, Render3DEvent event, float fadeAlpha, long now, Color baseColor) {
        if (fadeAlpha <= 0.01f) return;

        class_4587 matrices = event.getStack();
        class_4184 camera = class_310.method_1551().field_1773.method_19418();
        float tickDelta = event.getPartialTicks();

        class_243 pos = player.method_30950(tickDelta);
        class_243 targetCenter = new class_243(pos.field_1352, pos.field_1351 + player.method_17682() / 2.0, pos.field_1350);

        // The orbit angle advances 360 * 0.2727 ≈ 98° every 10 s of wall time.
        // Wrapped at 2160° (6 × 360) so the bob terms timeAngle / (i + 1) also stay continuous.
        float timeAngle = (float)(((double) now / 10000.0 * 360.0 * 0.27272728) % 2160.0);
        // The orbits shrink while method_6235 is above 7. The value eases 10% toward its goal each
        // frame, so the speed depends on frame rate.
        boolean isHurt = player.field_6235 > 7;
        float shrinkTarget = isHurt ? 1.0f : 0.0f;
        this.orbitShrinkValue += (shrinkTarget - this.orbitShrinkValue) * 0.1f;
        this.orbitShrinkValue = class_3532.method_15363(this.orbitShrinkValue, 0.0f, 1.0f);

        this.setupSpiritRender();
        class_287 buffer = class_289.method_1348().method_60827(VertexFormat.class_5596.field_27382, class_290.field_1575);

        int baseRgb = baseColor.getRGB();
        int baseR = baseRgb >> 16 & 0xFF;
        int baseG = baseRgb >> 8 & 0xFF;
        int baseB = baseRgb & 0xFF;

        for (int i = 0; i < 3; i++) {
            float angleOffset = i * 360.0f / 3.0f;
            float currentAngle = timeAngle + angleOffset;
            double radian = Math.toRadians(currentAngle);

            // The radius goes from 0.40 down to 0 when fully shrunk.
            float orbitRadius = 0.40f - (this.orbitShrinkValue * 0.40f);
            float ox = (float)Math.sin(radian) * orbitRadius;
            float oz = (float)Math.cos(radian) * orbitRadius;
            double oy = 0.30 * Math.sin(Math.toRadians(timeAngle / (i + 1f)));

            class_243 targetGhostPos = targetCenter.method_1031(ox, oy, oz);

            // On first use or a jump of more than 10 blocks, the ghost snaps to its goal instead
            // of streaking across.
            if (orbitPositions[i] == null || orbitPositions[i].method_1022(targetGhostPos) > 10.0) {
                orbitPositions[i] = targetGhostPos;
                orbitMotions[i] = class_243.field_1353;
            }

            class_243 diff = targetGhostPos.method_1020(orbitPositions[i]);
            // Each frame the ghost moves half the remaining distance to its goal.
            orbitMotions[i] = diff.method_18805(0.5, 0.5, 0.5);
            orbitPositions[i] = orbitPositions[i].method_1019(orbitMotions[i]);

            // A trail point is added only when the head has moved more than 0.01. The newest point
            // is at index 0, and at most 40 are kept.
            if (orbitTrails[i].isEmpty() || orbitTrails[i].get(0).method_1022(orbitPositions[i]) > 0.01) {
                orbitTrails[i].add(0, orbitPositions[i]);
                while (orbitTrails[i].size() > 40) {
                    orbitTrails[i].remove(orbitTrails[i].size() - 1);
                }
            }

            for (int j = 0; j < orbitTrails[i].size(); j++) {
                class_243 p = orbitTrails[i].get(j);
                // 1 at the head, down to 1/40 at the oldest of 40 points.
                float offset = 1.0f - ((float)j / 40.0f);

                matrices.method_22903();
                matrices.method_22904(p.field_1352, p.field_1351, p.field_1350);
                matrices.method_22907(class_7833.field_40716.rotationDegrees(-camera.method_19330()));
                matrices.method_22907(class_7833.field_40714.rotationDegrees(camera.method_19329()));

                Matrix4f matrix = matrices.method_23760().method_23761();

                // Fade out along the tail
                float opacity = (float)Math.pow(offset, 1.8) * fadeAlpha * 0.70f;
                int alpha = (int)(opacity * 255.0f);

                int color = class_3532.method_15340(alpha, 0, 255) << 24 | baseR << 16 | baseG << 8 | baseB;

                // The index is clamped to the 101-entry cache.
                float scale = SCALE_CACHE[Math.min((int)(offset * 100.0f), 100)] * 0.8f;
                float hs = scale;

                buffer.method_22918(matrix, -hs, hs, 0.0f).method_22913(0.0f, 1.0f).method_39415(color);
                buffer.method_22918(matrix, hs, hs, 0.0f).method_22913(1.0f, 1.0f).method_39415(color);
                buffer.method_22918(matrix, hs, -hs, 0.0f).method_22913(1.0f, 0.0f).method_39415(color);
                buffer.method_22918(matrix, -hs, -hs, 0.0f).method_22913(0.0f, 0.0f).method_39415(color);

                matrices.method_22909();
            }

            // Larger quad at the head of the trail
            if (!orbitTrails[i].isEmpty()) {
                class_243 head = orbitTrails[i].get(0);
                matrices.method_22903();
                matrices.method_22904(head.field_1352, head.field_1351, head.field_1350);
                matrices.method_22907(class_7833.field_40716.rotationDegrees(-camera.method_19330()));
                matrices.method_22907(class_7833.field_40714.rotationDegrees(camera.method_19329()));

                Matrix4f matrix = matrices.method_23760().method_23761();
                float headScale = 0.35f * fadeAlpha;
                int headAlpha = (int)(120.0f * fadeAlpha);
                int headColor = class_3532.method_15340(headAlpha, 0, 255) << 24 | baseR << 16 | baseG << 8 | baseB;
                float hs = headScale;

                buffer.method_22918(matrix, -hs, hs, 0.0f).method_22913(0.0f, 1.0f).method_39415(headColor);
                buffer.method_22918(matrix, hs, hs, 0.0f).method_22913(1.0f, 1.0f).method_39415(headColor);
                buffer.method_22918(matrix, hs, -hs, 0.0f).method_22913(1.0f, 0.0f).method_39415(headColor);
                buffer.method_22918(matrix, -hs, -hs, 0.0f).method_22913(0.0f, 0.0f).method_39415(headColor);

                matrices.method_22909();
            }
        }

        BufferRenderer.drawWithGlobalProgram(buffer.method_60800());
        this.finishSpiritRender();
    }

    private void renderCrystals(class_1657 player, Render3DEvent event, float fadeAlpha, long now, Color baseColor) {
        if (fadeAlpha <= 0.0f) return;

        class_4587 matrices = event.getStack();
        class_4184 camera = class_310.method_1551().field_1773.method_19418();
        float tickDelta = event.getPartialTicks();

        class_243 pos = player.method_30950(tickDelta);
        double tx = pos.field_1352;
        double ty = pos.field_1351;
        double tz = pos.field_1350;

        // Advances once per frame, so crystal rotation (0.3° per frame) depends on frame rate.
        crystalMoving += 1.0f;
        float entityHeight = player.method_17682();
        float entityWidth = player.method_17681();
        float width = entityWidth * 1.5f;

        int baseRgb = baseColor.getRGB();
        int cr = (baseRgb >> 16) & 0xFF;
        int cg = (baseRgb >> 8) & 0xFF;
        int cb = baseRgb & 0xFF;

        matrices.method_22903();
        matrices.method_22904(tx, ty, tz);

        RenderSystem.enableBlend();
        // GL constants 770 and 771 are SRC_ALPHA and ONE_MINUS_SRC_ALPHA: normal alpha blending
        // for the solid crystals.
        RenderSystem.blendFunc(770, 771);
        RenderSystem.disableCull();
        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);
        RenderSystem.setShader(ShaderProgramKeys.POSITION_COLOR);

        // A non-textured triangle buffer for the POSITION_COLOR shader set above.
        class_287 crystalBuffer = class_289.method_1348().method_60827(VertexFormat.class_5596.field_27379, class_290.field_1576);

        int crystalAlpha = Math.min(255, (int)(fadeAlpha * 255.0f));

        // Top faces are lightened by 60, sides by 30, and bottoms darkened by 30, each clamped to
        // 0..255.
        int cTop = (crystalAlpha << 24) | (Math.min(255, cr + 60) << 16) | (Math.min(255, cg + 60) << 8) | Math.min(255, cb + 60);
        int cSide1 = (crystalAlpha << 24) | (Math.min(255, cr + 30) << 16) | (Math.min(255, cg + 30) << 8) | Math.min(255, cb + 30);
        int cSide2 = (crystalAlpha << 24) | (cr << 16) | (cg << 8) | cb;
        int cBot = (crystalAlpha << 24) | (Math.max(0, cr - 30) << 16) | (Math.max(0, cg - 30) << 8) | Math.max(0, cb - 30);

        float cw = 0.075f;
        float ch = 0.2f;

        // Steps of 19 give 19 crystals (0..342°). The fractional golden-ratio sequence spreads
        // their heights over the body.
        for (int i = 0; i < 360; i += 19) {
            // 0.7 at full alpha, rising to 1.2 as the effect fades, so the ring spreads outward
            // while fading.
            float val = 1.2f - (0.5f * fadeAlpha);

            float angleDeg = (float) i + (crystalMoving * 0.3f);
            float angleRad = (float) Math.toRadians(angleDeg);

            float sin = (float) (Math.sin(angleRad) * width * val);
            float cos = (float) (Math.cos(angleRad) * width * val);

            float heightPrc = ((i / 20f) * 0.6180339f) % 1.0f;
            float crystalY = entityHeight * heightPrc;

            matrices.method_22903();
            matrices.method_46416(sin, crystalY, cos);

            // Rotates the crystal's +Y axis onto the direction toward the entity axis, so the
            // upper spike points inward.
            Vector3f dir = new Vector3f(-sin, 0, -cos).normalize();
            Quaternionf rotation = new Quaternionf().rotationTo(new Vector3f(0, 1, 0), dir);
            matrices.method_22907(rotation);

            Matrix4f matrix = matrices.method_23760().method_23761();

            // The four base corners form a diamond with half-width cw; each pyramid below uses
            // them as a shared base.
            float[] crystalBackSpikeExpansionX = {cw, 0, -cw, 0};
            float[] crystalBackSpikeExpansionZ = {0, cw, 0, -cw};

            for (int j = 0; j < 4; j++) {
                int next = (j + 1) % 4;
                int fc = (j % 2 == 0) ? cTop : cSide1;
                crystalBuffer.method_22918(matrix, 0, ch, 0).method_39415(fc);
                crystalBuffer.method_22918(matrix, crystalBackSpikeExpansionX[j], 0, crystalBackSpikeExpansionZ[j]).method_39415(fc);
                crystalBuffer.method_22918(matrix, crystalBackSpikeExpansionX[next], 0, crystalBackSpikeExpansionZ[next]).method_39415(fc);
            }

            // The lower spike uses the base corners in reverse order, mirroring the upper one.
            for (int j = 0; j < 4; j++) {
                int next = (j + 1) % 4;
                int fc = (j % 2 == 0) ? cBot : cSide2;
                crystalBuffer.method_22918(matrix, 0, -ch, 0).method_39415(fc);
                crystalBuffer.method_22918(matrix, crystalBackSpikeExpansionX[next], 0, crystalBackSpikeExpansionZ[next]).method_39415(fc);
                crystalBuffer.method_22918(matrix, crystalBackSpikeExpansionX[j], 0, crystalBackSpikeExpansionZ[j]).method_39415(fc);
            }

            matrices.method_22909();
        }

        BufferRenderer.drawWithGlobalProgram(crystalBuffer.method_60800());

        RenderSystem.setShader(ShaderProgramKeys.POSITION_TEX_COLOR);
        RenderSystem.setShaderTexture(0, SPIRIT_TEXTURE);
        // 770 with 1 is SRC_ALPHA, ONE: additive blending for the glow sprites.
        RenderSystem.blendFunc(770, 1);

        class_287 glowBuffer = class_289.method_1348().method_60827(VertexFormat.class_5596.field_27382, class_290.field_1575);

        // Repeats the placement math of the crystal loop so each glow sits on its crystal; both
        // loops must change together.
        for (int i = 0; i < 360; i += 19) {
            float val = 1.2f - (0.5f * fadeAlpha);

            float angleDeg = (float) i + (crystalMoving * 0.3f);
            float angleRad = (float) Math.toRadians(angleDeg);

            float sin = (float) (Math.sin(angleRad) * width * val);
            float cos = (float) (Math.cos(angleRad) * width * val);

            float heightPrc = ((i / 20f) * 0.6180339f) % 1.0f;
            float crystalY = entityHeight * heightPrc;

            matrices.method_22903();
            matrices.method_46416(sin, crystalY, cos);
            matrices.method_22907(camera.method_23767());

            Matrix4f matrix = matrices.method_23760().method_23761();
            float glowSize = 0.15f * fadeAlpha;

            int glowAlpha = (int)(fadeAlpha * 100.0f);
            int glowColor = class_3532.method_15340(glowAlpha, 0, 255) << 24 | cr << 16 | cg << 8 | cb;

            glowBuffer.method_22918(matrix, -glowSize, glowSize, 0).method_22913(0f, 1f).method_39415(glowColor);
            glowBuffer.method_22918(matrix, glowSize, glowSize, 0).method_22913(1f, 1f).method_39415(glowColor);
            glowBuffer.method_22918(matrix, glowSize, -glowSize, 0).method_22913(1f, 0f).method_39415(glowColor);
            glowBuffer.method_22918(matrix, -glowSize, -glowSize, 0).method_22913(0f, 0f).method_39415(glowColor);

            matrices.method_22909();
        }

        BufferRenderer.drawWithGlobalProgram(glowBuffer.method_60800());
        matrices.method_22909();

        // Restores the same state that finishSpiritRender restores, since this mode sets its own
        // render state instead of using setupSpiritRender.
        RenderSystem.enableCull();
        RenderSystem.depthMask(true);
        RenderSystem.enableDepthTest();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableBlend();
    }
}
