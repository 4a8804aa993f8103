/*
 * Spawns a burst of small green and yellow cubes around a living entity when a totem use is
 * reported, either by an incoming entity-status packet or by the static onTotemPop hook, then
 * advances and draws them. The particles list is the shared state. spawn appends to it; onTick
 * drops dead entries, ticks the rest and caps the count; onRender3D draws every entry in one
 * batch. The list is emptied when there is no player or world, and when the module is disabled.
 */
package cytelin.systems.modules.modules.visuals;

import com.google.common.eventbus.Subscribe;
import com.mojang.blaze3d.platform.DestFactor;
import com.mojang.blaze3d.platform.SourceFactor;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import cytelin.port.render.BufferRenderer;
import cytelin.port.render.RenderSystem;
import cytelin.port.render.ShaderProgramKeys;
import cytelin.systems.event.impl.game.EventPacket;
import cytelin.systems.event.impl.game.PacketDirection;
import cytelin.systems.event.impl.game.ClientTickEvent;
import cytelin.systems.event.impl.render.Render3DEvent;
import cytelin.systems.modules.impl.BaseModule;
import cytelin.systems.settings.impl.ModeSetting;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_2663;
import net.minecraft.class_287;
import net.minecraft.class_290;
import net.minecraft.class_310;
import net.minecraft.class_9801;

public class TotemParticles extends BaseModule {
    private static final Color GREEN = new Color(83, 255, 103);
    private static final Color YELLOW = new Color(255, 225, 66);

    /**
     * Кубики is the only option, and both spawning and drawing check for it.
     */
    private final ModeSetting mode = new ModeSetting("Режим", "Кубики");
    /**
     * New particles are appended, so the oldest sit at the front, which is the end the 480 cap in
     * onTick trims.
     */
    private final List<TotemParticle> particles = new ArrayList<>();

    public TotemParticles() {
        setup(mode);
    }

    @Subscribe
    public void onPacket(EventPacket event) {
        // Only received packets are examined, and the world is required because the packet
        // resolves its entity against it.
        if (event.getType() != PacketDirection.Receive || class_310.method_1551().field_1687 == null) return;
        // entity status 35: totem of undying used
        if (event.getPacket() instanceof class_2663 statusPacket
                && statusPacket.method_11470() == 35
                && statusPacket.method_11469(class_310.method_1551().field_1687) instanceof class_1309 entity) {
            spawn(entity);
        }
    }

    @Subscribe
    public void onTick(ClientTickEvent event) {
        // Clearing here keeps particles from an old world from reappearing in the next one.
        if (class_310.method_1551().field_1724 == null || class_310.method_1551().field_1687 == null) {
            particles.clear();
            return;
        }

        // Removal runs before ticking, so a particle that dies during this tick is still drawn
        // once and is dropped on the next tick.
        particles.removeIf(TotemParticle::isDead);
        for (TotemParticle particle : particles) {
            particle.tick();
        }
        // Each burst adds 92 particles, so five bursts (460) fit before the oldest start being
        // dropped.
        while (particles.size() > 480) {
            particles.removeFirst();
        }
    }

    @Subscribe
    public void onRender3D(Render3DEvent event) {
        if (class_310.method_1551().field_1724 == null || class_310.method_1551().field_1687 == null || particles.isEmpty() || !mode.is("Кубики")) return;

        // Blending is enabled with depth testing on and depth writes off, so overlapping
        // translucent cubes do not hide each other. Culling is off so faces show from both sides.
        // The lines after the draw restore this state.
        RenderSystem.enableBlend();
        RenderSystem.blendFuncSeparate(SourceFactor.SRC_ALPHA, DestFactor.ONE_MINUS_SRC_ALPHA, SourceFactor.ONE, DestFactor.ONE_MINUS_SRC_ALPHA);
        RenderSystem.enableDepthTest();
        RenderSystem.depthMask(false);
        RenderSystem.disableCull();
        RenderSystem.setShader(ShaderProgramKeys.POSITION_COLOR);

        // Every particle writes into one shared buffer, so all of them go out in a single draw.
        // The null check skips drawing when no built buffer comes back.
        class_287 buffer = RenderSystem.renderThreadTesselator()
                .method_60827(VertexFormat.class_5596.field_27382, class_290.field_1576);
        for (TotemParticle particle : particles) {
            particle.render(event.getStack(), buffer, event.getPartialTicks());
        }
        class_9801 built = buffer.method_60794();
        if (built != null) {
            BufferRenderer.drawWithGlobalProgram(built);
        }

        RenderSystem.depthMask(true);
        RenderSystem.enableCull();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableBlend();
    }

    @Override
    public void onDisable() {
        particles.clear();
        super.onDisable();
    }

    private void spawn(class_1309 entity) {
        if (!mode.is("Кубики")) return;

        // The burst centre is raised by 0.48 × method_17682 above the entity's method_73189
        // position.
        class_243 center = entity.method_73189().method_1031(0.0, entity.method_17682() * 0.48, 0.0);
        ThreadLocalRandom random = ThreadLocalRandom.current();
        int count = 92;
        for (int i = 0; i < count; i++) {
            double yaw = random.nextDouble(0.0, Math.PI * 2.0);
            // A pitch of 0.16 to 1.05 radians sends every particle outward and upward, and the
            // extra 0.035 to 0.12 adds lift. For example, pitch 1.05 at speed 0.22 gives about
            // 0.11 horizontal and 0.19 vertical before the lift.
            double pitch = random.nextDouble(0.16, 1.05);
            double speed = random.nextDouble(0.075, 0.22);
            double horizontal = Math.cos(pitch) * speed;
            class_243 velocity = new class_243(
                    Math.cos(yaw) * horizontal,
                    Math.sin(pitch) * speed + random.nextDouble(0.035, 0.12),
                    Math.sin(yaw) * horizontal
            );
            class_243 offset = new class_243(
                    random.nextDouble(-0.18, 0.18),
                    random.nextDouble(-0.05, 0.22),
                    random.nextDouble(-0.18, 0.18)
            );
            // Colours alternate by index, so the 92 particles split into 46 green and 46 yellow.
            Color color = i % 2 == 0 ? GREEN : YELLOW;
            particles.add(new TotemParticle(
                    center.method_1019(offset),
                    velocity,
                    random.nextFloat(0.028f, 0.045f),
                    color,
                    random.nextFloat(-6f, 6f),
                    random.nextFloat(-7.5f, 7.5f),
                    random.nextFloat(-5.5f, 5.5f)
            ));
        }
    }

    /**
     * This static entry works without the event bus. It ignores non-living entities and does
     * nothing when the instance is missing or disabled. It calls the same spawn as the packet
     * path, so a use reported through both paths spawns two bursts.
     */
    public static void onTotemPop(class_1297 entity) {
        TotemParticles instance = instance(TotemParticles.class);
        if (instance != null && instance.isEnable() && entity instanceof class_1309 living) {
            instance.spawn(living);
        }
    }
}
