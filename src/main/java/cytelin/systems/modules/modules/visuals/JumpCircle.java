/*
 * Spawns a fading texture ring under the player on each jump. The tick handler spots a jump,
 * records a circle at the last ground height and prunes circles older than the life setting. The
 * render handler draws every live circle into one batched quad buffer. It computes each circle's
 * size and opacity from its age, using the same life value. Both handlers share the circles list,
 * and neither touches it unless field_1724 and field_1687 are set.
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
import cytelin.systems.settings.impl.ColorSetting;
import cytelin.systems.settings.impl.ValueSetting;

import net.minecraft.class_243;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_2960;
import net.minecraft.class_310;

import org.joml.Matrix4f;
import org.lwjgl.opengl.GL11;

public class JumpCircle extends BaseModule {
    private static final class_2960 JUMP_TEXTURE = CyteLin.id("images/particles/jump.png");

    private final ColorSetting color = new ColorSetting("Color");
    private final ValueSetting size = new ValueSetting("Размер").range(0.5f, 4.0f).setValue(2.1f);
    /**
     * Lifetime in milliseconds, 250..2000. It sets both when a circle is pruned and how fast its
     * animation progresses.
     */
    private final ValueSetting life = new ValueSetting("Жизнь").range(250, 2000).setValue(850f);

    private final List<Circle> circles = new ArrayList<>();
    /**
     * Ground state from the previous tick. A jump is the tick where this was true and the current
     * state is false.
     */
    private boolean wasOnGround;
    /**
     * Height from the last tick on the ground. By the first airborne tick the player has already
     * risen, so the circle uses this height instead.
     */
    private double lastGroundY;

    public JumpCircle() {
        setName("JumpCircle");
        setDescription("Draws png circle after jump");
        setup(color, size, life);
    }

    @Subscribe
    public void onTick(ClientTickEvent event) {
        // Clearing here means circles left from an earlier session are never drawn. Resetting
        // wasOnGround stops a first tick in the air from counting as a jump.
        if (class_310.method_1551().field_1724 == null || class_310.method_1551().field_1687 == null) {
            circles.clear();
            wasOnGround = false;
            return;
        }

        boolean onGround = class_310.method_1551().field_1724.method_24828();
        if (onGround) {
            lastGroundY = class_310.method_1551().field_1724.method_23318();
        }

        // The upward velocity must exceed 0.045, so stepping off a ledge, which leaves without
        // upward speed, spawns nothing. The 0.001 offset lifts the quad just above the ground
        // surface.
        if (wasOnGround && !onGround && class_310.method_1551().field_1724.method_18798().field_1351 > 0.045) {
            circles.add(new Circle(new class_243(class_310.method_1551().field_1724.method_23317(), lastGroundY + 0.001, class_310.method_1551().field_1724.method_23321()), System.currentTimeMillis()));
        }

        wasOnGround = onGround;
        // Uses the current life value, so shortening the setting removes older circles on the next
        // tick.
        circles.removeIf((circle) -> circle.dead((long) life.getValue()));
    }

    @Subscribe
    public void onRender3D(Render3DEvent event) {
        // Returns early so that render state is never changed when there is nothing to draw.
        if (class_310.method_1551().field_1724 == null || class_310.method_1551().field_1687 == null || circles.isEmpty()) return;

        Color tint = color.getColor() == null ? Color.WHITE : color.getColor();
        Matrix4f matrix = event.getStack().method_23760().method_23761();

        RenderSystem.enableBlend();
        // Colour blends additively, source scaled by alpha plus the full destination, while the
        // alpha channel uses normal over-blending.
        RenderSystem.blendFuncSeparate(SourceFactor.SRC_ALPHA, DestFactor.ONE, SourceFactor.ONE, DestFactor.ONE_MINUS_SRC_ALPHA);
        // With the depth test on and depth writes off, blocks can hide the circles but the circles
        // never hide each other. Turning culling off keeps the quad visible from below.
        RenderSystem.enableDepthTest();
        RenderSystem.depthFunc(GL11.GL_LEQUAL);
        RenderSystem.depthMask(false);
        RenderSystem.disableCull();
        RenderSystem.setShaderTexture(0, JUMP_TEXTURE);
        RenderSystem.setShader(ShaderProgramKeys.POSITION_TEX_COLOR);

        // One quad batch for all circles; each circle adds four vertices. The batch is finished
        // and drawn once after the loop.
        class_287 buffer = class_289.method_1348()
                .method_60827(VertexFormat.class_5596.field_27382, class_290.field_1575);
        long now = System.currentTimeMillis();
        long lifeMs = (long) life.getValue();

        for (Circle circle : circles) {
            renderCircle(buffer, matrix, circle, tint, now, lifeMs);
        }

        // After the single draw, cull, depth writes and blending are put back to their usual
        // state.
        BufferRenderer.drawWithGlobalProgram(buffer.method_60800());
        RenderSystem.enableCull();
        RenderSystem.depthMask(true);
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableBlend();
    }

    @Override
    public void onDisable() {
        circles.clear();
        wasOnGround = false;
        super.onDisable();
    }

    private void renderCircle(class_287 buffer, Matrix4f matrix, Circle circle, Color color, long now, long lifeMs) {
        // Age as a fraction of life, capped at 1. The max(1, ...) guard avoids dividing by zero.
        float progress = Math.min(1.0f, (now - circle.startedAt()) / (float) Math.max(1L, lifeMs));
        // Ease-out cubic, so the radius grows from 0.42 to 0.60 of size, quickly at first. At
        // progress 0.5, eased is 0.875, so with size 2.1 the radius is 2.1 × 0.5775 ≈ 1.21.
        float eased = 1.0f - (float) Math.pow(1.0f - progress, 3.0);
        float radius = size.getValue() * (0.42f + eased * 0.18f);
        // Fades in over the first quarter of life, then fades out quadratically. At progress 0.25
        // alpha is 0.5625, giving byte 129. At progress 0.5 it is 0.25, giving byte 58.
        float fadeIn = Math.min(1.0f, progress * 4.0f);
        float fadeOut = (1.0f - progress) * (1.0f - progress);
        float alpha = fadeIn * fadeOut;
        int alphaByte = Math.max(0, Math.min(255, Math.round(230.0f * alpha)));
        // The computed alpha replaces the colour setting's own alpha.
        int argb = (alphaByte << 24) | (color.getRGB() & 0xFFFFFF);
        float x = (float) circle.pos().field_1352;
        float y = (float) circle.pos().field_1351;
        float z = (float) circle.pos().field_1350;

        // A flat square at height y, with half-width radius, centred on the circle. Each corner
        // maps to the matching corner of the texture.
        buffer.method_22918(matrix, x - radius, y, z + radius).method_22913(0.0f, 1.0f).method_39415(argb);
        buffer.method_22918(matrix, x + radius, y, z + radius).method_22913(1.0f, 1.0f).method_39415(argb);
        buffer.method_22918(matrix, x + radius, y, z - radius).method_22913(1.0f, 0.0f).method_39415(argb);
        buffer.method_22918(matrix, x - radius, y, z - radius).method_22913(0.0f, 0.0f).method_39415(argb);
    }
}
