/*
 * Spawns textured particles when the player hits another living entity, when the player jumps, and
 * when a projectile hits, depending on the selected triggers. Particles live in one list that
 * ticks age, advance and prune. The list is emptied when the player or world is missing. Each 3D
 * render pass draws all particles into one batched quad buffer using the texture for the chosen
 * mode, with blending on and depth writes off, and then restores render state.
 */
package cytelin.systems.modules.modules.visuals;

import com.google.common.eventbus.Subscribe;
import com.mojang.blaze3d.platform.DestFactor;
import com.mojang.blaze3d.platform.SourceFactor;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import cytelin.CyteLin;
import cytelin.port.render.BufferRenderer;
import cytelin.port.render.RenderSystem;
import cytelin.port.render.ShaderProgramKeys;
import cytelin.systems.event.impl.game.AttackEvent;
import cytelin.systems.event.impl.game.ClientTickEvent;
import cytelin.systems.event.impl.render.Render3DEvent;
import cytelin.systems.modules.impl.BaseModule;
import cytelin.systems.settings.impl.ColorSetting;
import cytelin.systems.settings.impl.ModeSetting;
import cytelin.systems.settings.impl.MultiBooleanSetting;
import cytelin.systems.settings.impl.ValueSetting;
import cytelin.utility.math.MathUtils;

import net.minecraft.class_1309;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_287;
import net.minecraft.class_290;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_9801;

public class Particles extends BaseModule {
    private final MultiBooleanSetting triggerMode = MultiBooleanSetting.create("Тип", List.of("Удары", "Прыжки", "Стрелы")).setSelected("Удары");
    private final ModeSetting particleMode = new ModeSetting("Партиклы", "Сердечки", "Искры", "Звезды", "Снежинки", "Доллары", "Свечение");
    private final ColorSetting color = new ColorSetting("Color");
    private final ValueSetting amount = new ValueSetting("Количество").range(4, 35).setValue(18.0f);
    private final ValueSetting size = new ValueSetting("Размер").range(0.05f, 0.35f).setValue(0.16f);
    private final ValueSetting life = new ValueSetting("Жизнь").range(300, 3000).setValue(1250.0f);
    /**
     * Particles are appended at the end, so the front of the list holds the oldest ones.
     */
    private final List<HitParticle> particles = new ArrayList<>();
    /**
     * wasOnGround and lastGroundY carry the grounded state from one tick to the next for jump
     * detection.
     */
    private boolean wasOnGround;
    private double lastGroundY;

    public Particles() {
        setName("Particles");
        setDescription("Hit particles with physics");
        setup(triggerMode, particleMode, color, amount, size, life);
    }

    @Subscribe
    public void onAttack(AttackEvent event) {
        if (!triggerMode.isEnable("Удары") || class_310.method_1551().field_1724 == null || class_310.method_1551().field_1687 == null) {
            return;
        }
        // Hits on non-living entities and on the player itself spawn nothing.
        if (!(event.getEntity() instanceof class_1309 living) || living == class_310.method_1551().field_1724) {
            return;
        }
        // The spawn point is 55% of the target's height above its position. A 1.8-tall entity gets
        // particles 0.99 above its feet.
        class_243 top = living.method_73189().method_1031(0.0, living.method_17682() * 0.55, 0.0);
        spawnAt(top);
    }

    @Subscribe
    public void onTick(ClientTickEvent event) {
        if (class_310.method_1551().field_1724 == null || class_310.method_1551().field_1687 == null) {
            // Clearing here drops particles left over when the player or world goes away, such as
            // on leaving a world.
            particles.clear();
            wasOnGround = false;
            return;
        }

        long lifeMs = (long) life.getValue();
        // Dead particles are removed before the rest are ticked, using the current life setting.
        particles.removeIf(particle -> particle.dead(lifeMs));
        for (HitParticle particle : particles) {
            particle.tick();
        }
        // The cap is 220. Removing index 0 discards the oldest particles first.
        while (particles.size() > 220) {
            particles.remove(0);
        }

        if (triggerMode.isEnable("Прыжки")) {
            boolean onGround = class_310.method_1551().field_1724.method_24828();
            if (onGround) {
                // Y is recorded only while grounded, so a jump spawns at the ground it left rather
                // than at the current height.
                lastGroundY = class_310.method_1551().field_1724.method_23318();
            }
            // A jump is a grounded-to-airborne change with upward velocity above 0.045. Stepping
            // off a ledge, with no upward velocity, does not count.
            if (wasOnGround && !onGround && class_310.method_1551().field_1724.method_18798().field_1351 > 0.045) {
                class_243 landing = new class_243(
                        class_310.method_1551().field_1724.method_23317(),
                        lastGroundY + 0.10,
                        class_310.method_1551().field_1724.method_23321()
                );
                spawnAt(landing);
            }
            wasOnGround = onGround;
        }
    }

    @Subscribe
    public void onRender3D(Render3DEvent event) {
        if (class_310.method_1551().field_1724 == null || class_310.method_1551().field_1687 == null || this.particles.isEmpty()) {
            return;
        }

        class_4184 camera = class_310.method_1551().field_1773.method_19418();
        // A null color falls back to white.
        Color tint = color.getColor() == null ? Color.WHITE : color.getColor();
        long lifeMs = (long) life.getValue();
        RenderSystem.enableBlend();
        // With these factors, particle color is added to the scene weighted by its alpha instead
        // of replacing it.
        RenderSystem.blendFuncSeparate(SourceFactor.SRC_ALPHA, DestFactor.ONE, SourceFactor.ONE, DestFactor.ONE_MINUS_SRC_ALPHA);
        RenderSystem.enableDepthTest();
        // The depth test stays on so terrain hides particles, but depth writes are off so
        // particles do not hide one another.
        RenderSystem.depthMask(false);
        // Culling is disabled so quads show from either side.
        RenderSystem.disableCull();
        // One texture is chosen per frame from the mode, so every particle in the batch shares it.
        RenderSystem.setShaderTexture(0, texture());
        RenderSystem.setShader(ShaderProgramKeys.POSITION_TEX_COLOR);
        class_287 buffer = RenderSystem.renderThreadTesselator().method_60827(VertexFormat.class_5596.field_27382, class_290.field_1575);
        for (HitParticle particle : this.particles) {
            particle.render(buffer, event, camera, tint, lifeMs);
        }
        class_9801 built = buffer.method_60794();
        // The draw is skipped when the builder returns null.
        if (built != null) {
            BufferRenderer.drawWithGlobalProgram(built);
        }
        // The changed render state is restored after drawing, so later rendering is unaffected.
        RenderSystem.depthMask(true);
        RenderSystem.enableCull();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableBlend();
    }

    @Override
    public void onDisable() {
        particles.clear();
        wasOnGround = false;
        super.onDisable();
    }

    private void spawnAt(class_243 pos) {
        spawnAt(pos, null);
    }

    /**
     * A null arrowDir selects the non-directional factory. Each call adds round(amount) particles,
     * so 18.4 adds 18.
     */
    private void spawnAt(class_243 pos, class_243 arrowDir) {
        boolean hasArrow = arrowDir != null;
        int count = Math.round(amount.getValue());
        for (int i = 0; i < count; i++) {
            particles.add(hasArrow ? HitParticle.createArrow(pos, size.getValue(), arrowDir) : HitParticle.create(pos, size.getValue()));
        }
    }

    /**
     * This static entry point does nothing unless the instance exists, is enabled, and has the
     * "Стрелы" trigger selected. The velocity is normalized into a direction first.
     */
    public static void onProjectileHit(class_243 pos, class_243 velocity) {
        Particles particles = BaseModule.instance(Particles.class);
        if (particles == null || !particles.isEnable() || !particles.triggerMode.isEnable("Стрелы")) {
            return;
        }
        particles.spawnAt(pos, velocity.method_1029());
    }

    /**
     * Each mode is checked in turn. "Сердечки", or any label not matched, falls through to the
     * heart texture.
     */
    private class_2960 texture() {
        if (particleMode.is("Искры")) return CyteLin.id("images/particles/sparkle.png");
        if (particleMode.is("Звезды")) return CyteLin.id("images/particles/star.png");
        if (particleMode.is("Снежинки")) return CyteLin.id("images/particles/snowflake.png");
        if (particleMode.is("Доллары")) return CyteLin.id("images/particles/dollar.png");
        if (particleMode.is("Свечение")) return CyteLin.id("images/particles/glow.png");
        return CyteLin.id("images/particles/heart.png");
    }

    /**
     * Returns true when the block containing the point is not air and has a non-empty collision
     * shape. It returns false when there is no world.
     */
    static boolean collides(class_243 point) {
        if (class_310.method_1551().field_1687 == null) {
            return false;
        }
        class_2338 blockPos = class_2338.method_49638(point);
        class_2680 state = class_310.method_1551().field_1687.method_8320(blockPos);
        return !state.method_26215() && !state.method_26220(class_310.method_1551().field_1687, blockPos).method_1110();
    }

    /**
     * Alpha is on a 0..255 scale and is clamped and truncated, so 300 becomes 255 and 0.5 becomes
     * 0.
     */
    static Color withAlpha(Color color, float alpha) {
        int alpha2 = (int) MathUtils.clamp(alpha, 0.0f, 255.0f);
        return new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha2);
    }
}
