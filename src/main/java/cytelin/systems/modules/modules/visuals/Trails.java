/*
 * Each 3D render frame, records the player's smoothly interpolated position in a time-stamped list
 * and draws that list as a translucent ribbon of vertical quads with a line along its base.
 * Samples older than 600 ms are dropped, the list is capped at 150 entries, and it restarts when
 * the player jumps more than 3 blocks. Alpha grows quadratically from the oldest sample to the
 * newest, so the ribbon fades out behind the player. The list is cleared when the player or world
 * is absent, when the options check passes, and on disable.
 */
package cytelin.systems.modules.modules.visuals;

import com.google.common.eventbus.Subscribe;
import com.mojang.blaze3d.platform.DestFactor;
import com.mojang.blaze3d.platform.SourceFactor;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import cytelin.port.render.BufferRenderer;
import cytelin.port.render.RenderSystem;
import cytelin.port.render.ShaderProgramKeys;
import cytelin.systems.event.impl.render.Render3DEvent;
import cytelin.systems.modules.impl.BaseModule;
import cytelin.systems.settings.impl.ColorSetting;

import net.minecraft.class_243;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_310;
import net.minecraft.class_3532;

import org.joml.Matrix4f;
import org.lwjgl.opengl.GL11;

public class Trails extends BaseModule {

    /**
     * Kept oldest first: points are appended at the end and trimmed from the front, so index order
     * is time order.
     */
    private final List<TrailPoint> points = new ArrayList<>();
    private final ColorSetting color = new ColorSetting("Color");

    public Trails() {
        setName("Trails");
        setDescription("Draws a trail ribbon behind the player");
        setup(color);
    }

    @Subscribe
    public void onRender3D(Render3DEvent e) {
        // Clearing instead of only returning keeps a trail from before a world change from being
        // joined to the next position.
        if (class_310.method_1551().field_1724 == null || class_310.method_1551().field_1687 == null || class_310.method_1551().field_1690.method_31044().method_31034()) {
            points.clear();
            return;
        }

        long now = System.currentTimeMillis();
        // The frame's partial tick interpolates between previous-tick and current coordinates, so
        // the newest point follows the rendered player and not the tick position.
        class_243 playerPos = getPlayerPos(e.getPartialTicks());
        updatePoints(playerPos, now);

        // Ribbon height is queried from the player using its current state, so it can differ from
        // frame to frame.
        float trailHeight = class_310.method_1551().field_1724.method_18381(class_310.method_1551().field_1724.method_18376());
        renderTrail(e, trailHeight);
    }

    private class_243 getPlayerPos(float partialTicks) {
        return new class_243(
                class_3532.method_16436(partialTicks, class_310.method_1551().field_1724.field_6014, class_310.method_1551().field_1724.method_23317()),
                class_3532.method_16436(partialTicks, class_310.method_1551().field_1724.field_6036, class_310.method_1551().field_1724.method_23318()),
                class_3532.method_16436(partialTicks, class_310.method_1551().field_1724.field_5969, class_310.method_1551().field_1724.method_23321())
        );
    }

    private void updatePoints(class_243 pos, long now) {
        // Age pruning runs before the new sample is added, so a trail drains away once the player
        // stops moving.
        points.removeIf(point -> now - point.time() > 600L);

        if (!points.isEmpty()) {
            class_243 last = points.get(points.size() - 1).pos();
            // method_1025 gives a squared distance, so 9.0 means a jump of more than 3 blocks
            // restarts the trail, and below 0.0001 the sample is skipped to avoid zero-length
            // segments.
            double distance = last.method_1025(pos);
            if (distance > 9.0) {
                points.clear();
            } else if (distance < 0.0001) {
                return;
            }
        }

        points.add(new TrailPoint(pos, now));

        // The cap bounds vertex count by dropping the oldest entries first.
        while (points.size() > 150) {
            points.remove(0);
        }
    }

    private void renderTrail(Render3DEvent e, float trailHeight) {
        // A segment needs two points.
        if (points.size() < 2) return;

        Color settingColor = color.getColor() == null ? Color.WHITE : color.getColor();
        // The setting's own alpha is stripped so each vertex can OR its computed alpha into the
        // top byte.
        int rgb = settingColor.getRGB() & 0x00FFFFFF;
        int count = points.size();
        Matrix4f matrix = e.getStack().method_23760().method_23761();

        class_289 t = class_289.method_1348();

        RenderSystem.enableDepthTest();
        RenderSystem.depthFunc(GL11.GL_LEQUAL);
        // Depth testing stays on so terrain hides the trail, but depth writes are off so the
        // translucent ribbon does not block itself.
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
        // Colour blends by source alpha, while the alpha channel keeps the source value.
        RenderSystem.blendFuncSeparate(
                SourceFactor.SRC_ALPHA,
                DestFactor.ONE_MINUS_SRC_ALPHA,
                SourceFactor.ONE,
                DestFactor.ZERO
        );
        // Culling is off so each quad shows from both sides.
        RenderSystem.disableCull();
        RenderSystem.setShader(ShaderProgramKeys.POSITION_COLOR);

        class_287 quads = t.method_60827(VertexFormat.class_5596.field_27382, class_290.field_1576);
        for (int i = 0; i < count - 1; i++) {
            TrailPoint from = points.get(i);
            TrailPoint to = points.get(i + 1);

            // Alpha is (i/count)² × 255: with 10 points, segment 0 starts at 0, segment 5 at
            // round(0.25 × 255) = 64, and the last segment ends at round(0.81 × 255) = 207, so the
            // newest point never reaches full opacity.
            float t0 = (float) i / count;
            float t1 = (float) (i + 1) / count;

            int colorStart = (Math.round(t0 * t0 * 255f) << 24) | rgb;
            int colorEnd = (Math.round(t1 * t1 * 255f) << 24) | rgb;

            addVerticalQuad(quads, matrix, from.pos(), to.pos(), trailHeight, colorStart, colorEnd);
        }
        BufferRenderer.drawWithGlobalProgram(quads.method_60800());

        // The second pass outlines the base, two vertices per segment, both using that segment's
        // start alpha.
        class_287 lines = t.method_60827(VertexFormat.class_5596.field_29344, class_290.field_1576);
        for (int i = 0; i < count - 1; i++) {
            TrailPoint from = points.get(i);
            TrailPoint to = points.get(i + 1);

            float t0 = (float) i / count;
            int lineColor = (Math.round(t0 * t0 * 255f) << 24) | rgb;

            lines.method_22918(matrix, (float) from.pos().field_1352, (float) from.pos().field_1351, (float) from.pos().field_1350).method_39415(lineColor);
            lines.method_22918(matrix, (float) to.pos().field_1352, (float) to.pos().field_1351, (float) to.pos().field_1350).method_39415(lineColor);
        }
        // Line smoothing is enabled only around this draw and switched off afterwards.
        GL11.glHint(GL11.GL_LINE_SMOOTH_HINT, GL11.GL_NICEST);
        GL11.glEnable(GL11.GL_LINE_SMOOTH);
        RenderSystem.lineWidth(1.5F);
        BufferRenderer.drawWithGlobalProgram(lines.method_60800());
        GL11.glDisable(GL11.GL_LINE_SMOOTH);

        // Restores culling, depth writes and blending.
        RenderSystem.enableCull();
        RenderSystem.depthMask(true);
        RenderSystem.disableBlend();
    }

    /**
     * Emits bottom-a, top-a, top-b, bottom-b in that order, so the four corners trace an untwisted
     * vertical wall rising by height from the segment.
     */
    private void addVerticalQuad(class_287 buffer, Matrix4f matrix, class_243 a, class_243 b, float height, int colorA, int colorB) {
        buffer.method_22918(matrix, (float) a.field_1352, (float) a.field_1351, (float) a.field_1350).method_39415(colorA);
        buffer.method_22918(matrix, (float) a.field_1352, (float) (a.field_1351 + height), (float) a.field_1350).method_39415(colorA);
        buffer.method_22918(matrix, (float) b.field_1352, (float) (b.field_1351 + height), (float) b.field_1350).method_39415(colorB);
        buffer.method_22918(matrix, (float) b.field_1352, (float) b.field_1351, (float) b.field_1350).method_39415(colorB);
    }

    /**
     * Clearing prevents a quick re-enable from joining positions still younger than 600 ms.
     */
    @Override
    public void onDisable() {
        points.clear();
        super.onDisable();
    }
}
