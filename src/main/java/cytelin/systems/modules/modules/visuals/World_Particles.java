/*
 * Runs a cosmetic particle effect around the player in one of three modes: falling textured
 * sprites, spinning outlined cubes with a glow sprite, or drifting textured sprites that grow and
 * spin. Client ticks age, trim and spawn particles in the shared particles list, and 3D render
 * events draw that list. Positions and rotations are interpolated between each particle's previous
 * and current values using the event's partial ticks. Each render pass pushes the matrix stack,
 * sets blend and depth state, fills one vertex buffer per texture, draws it, then restores the
 * state and pops the stack.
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
import cytelin.systems.event.impl.game.ClientTickEvent;
import cytelin.systems.event.impl.render.Render3DEvent;
import cytelin.systems.modules.impl.BaseModule;
import cytelin.systems.render.Render;
import cytelin.systems.render.Render3DUtil;
import cytelin.systems.settings.impl.ColorSetting;
import cytelin.systems.settings.impl.ModeSetting;
import cytelin.systems.settings.impl.ValueSetting;
import cytelin.utility.math.MathProjection;
import cytelin.utility.math.MathUtils;

import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_287;
import net.minecraft.class_290;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_9801;

import org.joml.Quaternionf;

public class World_Particles extends BaseModule {

    private static final class_2960 glow = CyteLin.id("images/particles/glow.png");
    private static final class_2960 snow = CyteLin.id("images/particles/snow.png");
    private static final class_2960 snowflake = CyteLin.id("images/particles/snowflake.png");
    private static final class_2960 star = CyteLin.id("images/particles/star.png");
    private static final class_2960 sparkle = CyteLin.id("images/particles/sparkle.png");
    private static final class_2960 heart = CyteLin.id("images/particles/heart.png");
    private static final class_2960 dollar = CyteLin.id("images/particles/dollar.png");
    private static final class_2960 firefly = CyteLin.id("images/particles/firefly.png");

    /**
     * Also sets the draw order of the Явление batches; every texture that particleTexture can
     * return is in this array, so every such particle is drawn by one of the batches.
     */
    private static final class_2960[] appearanceTextures = new class_2960[]{snow, snowflake, star, glow, sparkle, heart, dollar, firefly};

    /**
     * Oldest particles sit at the front, because new ones are appended; the trim loop in tick
     * relies on this order to drop the oldest first.
     */
    private final List<WorldParticle> particles = new ArrayList<>();
    private final ModeSetting mode = new ModeSetting("Режим", "Кубики", "Дождь", "Явление");
    private final ValueSetting amount = new ValueSetting("Количество").range(20, 250).setValue(100);
    private final ValueSetting size = new ValueSetting("Размер").range(0.5f, 2f).setValue(1f);
    private final ValueSetting blend = new ValueSetting("Блендинг").range(0f, 1f).setValue(0.65f);
    /**
     * Only shown while the mode is Дождь or Явление; the Кубики mode ignores it.
     */
    private final ModeSetting texture = new ModeSetting("Вид текстуры", () -> mode.is("Дождь") || mode.is("Явление"),
            new String[]{"snow", "snowflake", "star", "glow", "sparkle", "heart", "dollar", "firefly", "random"}
    );
    private final ColorSetting color = new ColorSetting("Color");
    /**
     * Starts equal to the default mode so the first tick does not clear the list needlessly.
     */
    private String lastMode = "Кубики";

    public World_Particles() {
        setup(mode, amount, size, blend, texture, color);
    }

    @Subscribe
    public void onRender3D(Render3DEvent event) {
        // If any of the three client fields is missing the list is emptied, so stale particles are
        // not drawn in a new world.
        if (class_310.method_1551().field_1724 == null || class_310.method_1551().field_1687 == null
                || class_310.method_1551().field_1773 == null) {
            particles.clear();
            return;
        }

        class_4184 camera = class_310.method_1551().field_1773.method_19418();
        if (camera == null || particles.isEmpty()) {
            return;
        }

        // The mode chooses the pass, and each pass also skips particles of other types, so
        // leftovers from a previous mode are never drawn.
        if (mode.is("Дождь")) {
            renderRain(event, camera);
        } else if (mode.is("Явление")) {
            renderAppearance(event, camera);
        } else {
            renderCubes(event, camera);
        }
    }

    @Subscribe
    public void tick(ClientTickEvent tickEvent) {
        if (class_310.method_1551().field_1724 == null || class_310.method_1551().field_1687 == null) {
            particles.clear();
            return;
        }

        // A mode switch discards all particles at once instead of letting the old type age out.
        if (!lastMode.equals(mode.get())) {
            particles.clear();
            lastMode = mode.get();
        }

        // Dead particles are removed before ticking, so tick() is only called on live ones.
        particles.removeIf(WorldParticle::isDead);
        for (WorldParticle particle : particles) {
            particle.tick();
        }

        // If the amount setting is lowered, for example from 250 to 20, this loop removes the 230
        // oldest particles in one tick.
        int maxAmount = (int) amount.getValue();
        while (particles.size() > maxAmount && !particles.isEmpty()) {
            particles.remove(0);
        }

        WorldParticleType currentMode = mode.is("Дождь") ? WorldParticleType.RAIN : mode.is("Явление") ? WorldParticleType.APPEARANCE : WorldParticleType.CUBE;
        // Spawn rate per tick: 6 for Дождь, 2 for Явление, 1 for Кубики, always capped by the
        // amount setting; with amount 100 and 98 rain particles, only 2 are added.
        int i = switch (currentMode) {
            case RAIN -> 6;
            case CUBE -> 1;
            case APPEARANCE -> 2;
        };
        byte spawnCount = (byte) i;
        for (int spawned = 0; spawned < spawnCount && particles.size() < maxAmount; spawned++) {
            particles.add(spawnParticle(currentMode));
        }
    }

    @Override
    public void onDisable() {
        particles.clear();
        super.onDisable();
    }

    /**
     * Maps the 0 to 1 blend setting to three modes: up to 0.33 is normal alpha blending, up to
     * 0.66 is additive, and above that adds colour while blending alpha separately. The default
     * 0.65 falls into the additive branch.
     */
    private void setupBlend() {
        RenderSystem.enableBlend();
        float blendValue = blend.getValue();
        if (blendValue <= 0.33f) {
            RenderSystem.blendFunc(SourceFactor.SRC_ALPHA, DestFactor.ONE_MINUS_SRC_ALPHA);
        } else if (blendValue <= 0.66f) {
            RenderSystem.blendFunc(SourceFactor.SRC_ALPHA, DestFactor.ONE);
        } else {
            RenderSystem.blendFuncSeparate(SourceFactor.SRC_ALPHA, DestFactor.ONE, SourceFactor.ONE, DestFactor.ONE_MINUS_SRC_ALPHA);
        }
    }

    /**
     * Draws all rain particles in one batch with a texture read from the texture setting at draw
     * time, so changing that setting restyles particles already falling.
     */
    private void renderRain(Render3DEvent event, class_4184 camera) {
        class_4587 stack = event.getStack();
        stack.method_22903();
        setupBlend();
        RenderSystem.enableDepthTest();
        RenderSystem.disableCull();
        // Depth is tested but not written, so overlapping translucent sprites do not hide one
        // another; the mask is restored to true at the end.
        RenderSystem.depthMask(false);

        RenderSystem.setShaderTexture(0, rainTexture());
        RenderSystem.setShader(ShaderProgramKeys.POSITION_TEX_COLOR);
        class_287 buffer = RenderSystem.renderThreadTesselator().method_60827(VertexFormat.class_5596.field_27382, class_290.field_1575);
        long now = System.currentTimeMillis();
        for (WorldParticle particle : particles) {
            if (particle.type != WorldParticleType.RAIN) {
                continue;
            }

            float alpha = particle.getAlpha(now);
            if (alpha <= 0f) {
                continue;
            }

            class_243 position = MathProjection.getInterpolatedPos(particle.prev, particle.pos, event.getPartialTicks());
            // Example: a particle of size 0.15 is drawn 0.2175 wide with the glow texture and
            // 0.1725 with any other.
            float drawSize = particle.size * (texture.is("glow") ? 1.45f : 1.15f);
            stack.method_22903();
            stack.method_22904(position.field_1352, position.field_1351, position.field_1350);
            // The quad is offset by half its size and turned by the camera rotation, so it stays
            // centred on the particle.
            stack.method_22907(camera.method_23767());
            // The colour's alpha is 255 times the particle's alpha, clamped by withAlpha.
            Render.drawImage(stack, buffer, -drawSize / 2f, -drawSize / 2f, 0.0, drawSize, drawSize, withAlpha(color.getColor(), 255f * alpha));
            stack.method_22909();
        }

        // The built buffer is checked for null before drawing; it is only submitted when a buffer
        // comes back.
        class_9801 builtBuffer = buffer.method_60794();
        if (builtBuffer != null) {
            BufferRenderer.drawWithGlobalProgram(builtBuffer);
        }

        // State is reset in the same way at the end of every pass so later rendering is not left
        // with depth writes off or culling disabled.
        RenderSystem.depthMask(true);
        RenderSystem.defaultBlendFunc();
        RenderSystem.enableCull();
        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();
        stack.method_22909();
    }

    /**
     * Two passes over the same particles: first a textured glow quad four times the cube size,
     * then untextured box geometry in a second buffer.
     */
    private void renderCubes(Render3DEvent event, class_4184 camera) {
        class_4587 stack = event.getStack();
        stack.method_22903();
        setupBlend();
        RenderSystem.enableDepthTest();
        RenderSystem.disableCull();
        RenderSystem.depthMask(false);

        // Glow sprites behind each cube
        RenderSystem.setShaderTexture(0, glow);
        RenderSystem.setShader(ShaderProgramKeys.POSITION_TEX_COLOR);
        class_287 buffer = RenderSystem.renderThreadTesselator().method_60827(VertexFormat.class_5596.field_27382, class_290.field_1575);
        long now = System.currentTimeMillis();
        for (WorldParticle particle : particles) {
            if (particle.type != WorldParticleType.CUBE) {
                continue;
            }

            float alpha = particle.getAlpha(now);
            if (alpha <= 0f) {
                continue;
            }

            class_243 position = MathProjection.getInterpolatedPos(particle.prev, particle.pos, event.getPartialTicks());
            float drawSize = particle.size * 4f;
            stack.method_22903();
            stack.method_22904(position.field_1352, position.field_1351, position.field_1350);
            stack.method_22907(camera.method_23767());
            // Glow alpha peaks at 135, so the halo stays fainter than the solid outline drawn
            // later at 255.
            Render.drawImage(stack, buffer, -drawSize / 2f, -drawSize / 2f, 0.0, drawSize, drawSize, withAlpha(color.getColor(), 135f * alpha));
            stack.method_22909();
        }
        class_9801 builtBuffer = buffer.method_60794();
        if (builtBuffer != null) {
            BufferRenderer.drawWithGlobalProgram(builtBuffer);
        }

        // Cube geometry
        RenderSystem.setShaderTexture(0, 0);
        RenderSystem.setShader(ShaderProgramKeys.POSITION_COLOR);
        class_287 outlineBuffer = RenderSystem.renderThreadTesselator().method_60827(VertexFormat.class_5596.field_29344, class_290.field_1576);
        long outlineNow = System.currentTimeMillis();
        for (WorldParticle particle : particles) {
            if (particle.type != WorldParticleType.CUBE) {
                continue;
            }

            float alpha = particle.getAlpha(outlineNow);
            if (alpha <= 0f) {
                continue;
            }

            class_243 position = MathProjection.getInterpolatedPos(particle.prev, particle.pos, event.getPartialTicks());
            // Rotation is stored as three angles in a vector, so the same interpolation helper
            // used for positions smooths it between ticks.
            class_243 rotation = MathProjection.getInterpolatedPos(particle.prevRot, particle.rotate, event.getPartialTicks());
            stack.method_22903();
            stack.method_22904(position.field_1352, position.field_1351, position.field_1350);
            stack.method_22907(new Quaternionf().rotationXYZ((float) rotation.field_1352, (float) rotation.field_1351, (float) rotation.field_1350));
            // The unit box from -0.5 to 0.5 is scaled by particle.size, so with the default size
            // setting of 1 each cube is 0.20 wide and its glow 0.80.
            stack.method_22905(particle.size, particle.size, particle.size);
            Render3DUtil.renderBoxInternalDiagonals(
                    stack,
                    outlineBuffer,
                    new class_238(-0.5, -0.5, -0.5, 0.5, 0.5, 0.5),
                    withAlpha(color.getColor(), 115f * alpha)
            );
            Render3DUtil.renderOutlinedBox(
                    stack,
                    outlineBuffer,
                    new class_238(-0.5, -0.5, -0.5, 0.5, 0.5, 0.5),
                    withAlpha(color.getColor(), 255f * alpha)
            );
            stack.method_22909();
        }
        class_9801 outlineBuiltBuffer = outlineBuffer.method_60794();
        if (outlineBuiltBuffer != null) {
            BufferRenderer.drawWithGlobalProgram(outlineBuiltBuffer);
        }

        RenderSystem.depthMask(true);
        RenderSystem.defaultBlendFunc();
        RenderSystem.enableCull();
        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();
        stack.method_22909();
    }

    /**
     * Particles carry their own texture, so they are grouped into one buffer per entry of
     * appearanceTextures and drawn in that array's order.
     */
    private void renderAppearance(Render3DEvent event, class_4184 camera) {
        class_4587 stack = event.getStack();
        stack.method_22903();
        setupBlend();
        RenderSystem.enableDepthTest();
        RenderSystem.disableCull();
        RenderSystem.depthMask(false);
        RenderSystem.setShader(ShaderProgramKeys.POSITION_TEX_COLOR);

        long now = System.currentTimeMillis();
        // One batch per texture, since the shader texture is bound per draw
        for (class_2960 appearanceTexture : appearanceTextures) {
            RenderSystem.setShaderTexture(0, appearanceTexture);
            class_287 buffer = RenderSystem.renderThreadTesselator().method_60827(VertexFormat.class_5596.field_27382, class_290.field_1575);
            for (WorldParticle particle : particles) {
                if (particle.type != WorldParticleType.APPEARANCE || !appearanceTexture.equals(particle.texture)) {
                    continue;
                }

                float alpha = particle.getAlpha(now);
                if (alpha <= 0f) {
                    continue;
                }

                class_243 position = MathProjection.getInterpolatedPos(particle.prev, particle.pos, event.getPartialTicks());
                float progress = particle.getProgress(now);
                // Size grows linearly with progress: at progress 0 it is 0.88 of the particle
                // size, at progress 1 it is 1.10.
                float drawSize = particle.size * (0.88f + progress * 0.22f);
                stack.method_22903();
                stack.method_22904(position.field_1352, position.field_1351, position.field_1350);
                stack.method_22907(camera.method_23767());
                // The spin angle is spin times progress times pi; a spin of 0.2 at progress 0.5
                // turns the quad by 0.1 pi around its facing axis.
                stack.method_22907(new Quaternionf().rotationZ(particle.spin * progress * ((float) Math.PI)));
                Render.drawImage(stack, buffer, -drawSize / 2f, -drawSize / 2f, 0.0, drawSize, drawSize, withAlpha(color.getColor(), 235f * alpha));
                stack.method_22909();
            }

            class_9801 builtBuffer = buffer.method_60794();
            if (builtBuffer != null) {
                BufferRenderer.drawWithGlobalProgram(builtBuffer);
            }
        }

        RenderSystem.depthMask(true);
        RenderSystem.defaultBlendFunc();
        RenderSystem.enableCull();
        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();
        stack.method_22909();
    }

    /**
     * Builds one particle around the position from field_1724.method_73189(), with spread, height,
     * motion, lifetime and size chosen by type.
     */
    private WorldParticle spawnParticle(WorldParticleType type) {
        double spreadDistance = switch (type) {
            case RAIN -> 26.0;
            case CUBE -> 20.0;
            case APPEARANCE -> 14.0;
        };
        double spawnHeightOffset = switch (type) {
            // Дождь starts 13 to 27 above the player within ±26 horizontally; Кубики start 0 to 5
            // above within ±20; Явление start 1 to 4.5 above within ±14.
            case RAIN -> MathUtils.random(13.0, 27.0);
            case CUBE -> MathUtils.random(0.0, 5.0);
            case APPEARANCE -> MathUtils.random(1.0, 4.5);
        };
        class_243 spawnPos = class_310.method_1551().field_1724.method_73189().method_1031(
                MathUtils.random(-spreadDistance, spreadDistance),
                spawnHeightOffset,
                MathUtils.random(-spreadDistance, spreadDistance)
        );
        class_243 motion;
        if (type == WorldParticleType.RAIN) {
            motion = new class_243(MathUtils.random(-0.018, 0.018), -MathUtils.random(0.12, 0.22), MathUtils.random(-0.018, 0.018));
        } else if (type == WorldParticleType.APPEARANCE) {
            // The yaw is converted from degrees to radians, and the random sign sends the sprite
            // one way or the other along (cos yaw, 0, sin yaw) at 0.035 to 0.07, with a small
            // jitter and a slight upward drift of 0.003 to 0.018.
            double yaw = Math.toRadians(class_310.method_1551().field_1724.method_36454());
            class_243 forward = new class_243(Math.cos(yaw), 0.0, Math.sin(yaw));
            double side = Math.random() > 0.5 ? 1.0 : -1.0;
            double speed = MathUtils.random(0.035, 0.07);
            motion = forward.method_1021(side * speed).method_1031(MathUtils.random(-0.006, 0.006), MathUtils.random(0.003, 0.018), MathUtils.random(-0.006, 0.006));
        } else {
            // Each axis gets a value from -0.02 to 0.02, since the random range of -0.5 to 0.5 is
            // scaled by 0.04.
            motion = new class_243(
                    MathUtils.random(-0.5, 0.5) * 0.04,
                    MathUtils.random(-0.5, 0.5) * 0.04,
                    MathUtils.random(-0.5, 0.5) * 0.04
            );
        }
        class_243 rotation = new class_243(MathUtils.random(0, Math.PI), MathUtils.random(0, Math.PI), MathUtils.random(0, Math.PI));
        // Явление sprites only spin around z, by up to ±0.025; the other types tumble on all three
        // axes by up to ±0.05.
        class_243 rotateMotion = type == WorldParticleType.APPEARANCE ? new class_243(0.0, 0.0, MathUtils.random(-0.025, 0.025)) : new class_243(
                MathUtils.random(-0.5, 0.5) * 0.1,
                MathUtils.random(-0.5, 0.5) * 0.1,
                MathUtils.random(-0.5, 0.5) * 0.1
        );

        // The lifetime is given in milliseconds, since render passes compare it against
        // System.currentTimeMillis through getAlpha and getProgress.
        long liveMs = switch (type) {
            case RAIN -> (long) MathUtils.random(3500.0, 6500.0);
            case CUBE -> (long) MathUtils.random(1500.0, 4500.0);
            case APPEARANCE -> (long) MathUtils.random(1800.0, 3400.0);
        };
        // The size setting is read only here, so changing it affects only particles spawned
        // afterwards.
        float particleSize = switch (type) {
            case RAIN -> MathUtils.random(0.11f, 0.18f) * size.getValue();
            case CUBE -> 0.20f * size.getValue();
            case APPEARANCE -> MathUtils.random(0.35f, 0.75) * size.getValue();
        };
        return new WorldParticle(type, spawnPos, rotation, motion, rotateMotion, liveMs, particleSize, particleTexture(type), MathUtils.random(-0.35f, 0.35f));
    }

    /**
     * Any value not matched below, including snow and random, returns the snow texture.
     */
    private class_2960 rainTexture() {
        if (texture.is("snowflake")) {
            return snowflake;
        }
        if (texture.is("star")) {
            return star;
        }
        if (texture.is("glow")) {
            return glow;
        }
        if (texture.is("sparkle")) {
            return sparkle;
        }
        if (texture.is("heart")) {
            return heart;
        }
        if (texture.is("dollar")) {
            return dollar;
        }
        if (texture.is("firefly")) {
            return firefly;
        }
        return snow;
    }

    /**
     * Only Явление particles store a texture at spawn and keep it for life; other types get null
     * because their passes bind textures themselves.
     */
    private class_2960 particleTexture(WorldParticleType type) {
        if (type != WorldParticleType.APPEARANCE) {
            return null;
        }
        // Math.random() is below 1, so the index always falls in 0 to 7 for the eight-entry array.
        return texture.is("random") ? appearanceTextures[(int) (Math.random() * appearanceTextures.length)] : rainTexture();
    }

    /**
     * Alpha is clamped to 0 to 255 and then truncated, so 255 times 0.5 gives 127, and negative
     * values give 0.
     */
    private static Color withAlpha(Color base, float alpha) {
        int alphaValue = (int) MathUtils.clamp(alpha, 0f, 255f);
        return new Color(base.getRed(), base.getGreen(), base.getBlue(), alphaValue);
    }
}
