/*
 * Queues world-space lines, quads and textured quads from Render3DEvent listeners and draws them
 * in one pass. Positions are transformed when queued, so setLastWorldSpaceMatrix must run before
 * the draw calls of a frame; lastProjMat is read only at flush. Vertices collect in a
 * LinkedHashMap keyed by Batch, so calls with equal settings share one buffer and batches draw in
 * the order they were first queued. onWorldRender flushes and clears the queue. renderOutlinedBox
 * and renderBoxInternalDiagonals bypass the queue and write straight into the caller's buffer.
 */
package cytelin.systems.render;

import com.mojang.blaze3d.vertex.VertexFormat;

import java.awt.Color;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cytelin.port.render.BufferRenderer;
import cytelin.port.render.RenderSystem;
import cytelin.port.render.ShaderProgramKeys;
import cytelin.systems.event.impl.render.Render3DEvent;

import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_2960;
import net.minecraft.class_4587;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4i;

/**
 * World-space drawing for the Render3DEvent listeners. Positions are taken through the last world
 * matrix (view × camera offset) when queued, and onWorldRender draws the queue through the port
 * layer's world path, one draw per kind, depth mode, texture and line width.
 */
public final class Render3DUtil {
    /**
     * Copied in rather than referenced, so later changes to the caller's matrix do not reach it.
     */
    private static final Matrix4f lastProjMat = new Matrix4f();
    private static final Matrix4f lastWorldSpaceMatrix = new Matrix4f();
    /**
     * Batch is a record, so equal kind, depth, texture and width land in the same list.
     */
    private static final Map<Batch, List<Vertex>> QUEUE = new LinkedHashMap<>();

    private Render3DUtil() {
    }

    private enum Kind { LINES, QUADS, TEXTURED }

    /**
     * Width is part of the key, so lines of width 2 and 2.5 become two separate draws.
     */
    private record Batch(Kind kind, boolean depth, class_2960 texture, float width) {}

    /**
     * pos already holds the transformed position; draw() writes it without applying another
     * matrix.
     */
    private record Vertex(Vector3f pos, float u, float v, int color) {}

    public static void setLastProjMat(Matrix4f projection) {
        lastProjMat.set(projection);
    }

    public static void setLastWorldSpaceMatrix(class_4587.class_4665 entry) {
        lastWorldSpaceMatrix.set(entry.method_23761());
    }

    public static void drawLine(class_243 from, class_243 to, int color, float width, boolean depth) {
        // Each segment adds exactly two vertices, so the list length stays even.
        List<Vertex> line = queue(new Batch(Kind.LINES, depth, null, width));
        line.add(world(from, 0, 0, color));
        line.add(world(to, 0, 0, color));
    }

    public static void drawQuad(class_243 a, class_243 b, class_243 c, class_243 d, int color, boolean depth) {
        // Quads use width 0, so all untextured quads with the same depth flag share one batch.
        List<Vertex> quads = queue(new Batch(Kind.QUADS, depth, null, 0));
        quads.add(world(a, 0, 0, color));
        quads.add(world(b, 0, 0, color));
        quads.add(world(c, 0, 0, color));
        quads.add(world(d, 0, 0, color));
    }

    /** The fill takes a quarter of the colour's alpha, so the outline stays readable over it. */
    public static void drawBox(class_238 box, int color, float lineWidth, boolean outline, boolean fill, boolean depth) {
        class_243[] c = corners(box);
        if (fill) {
            // The alpha byte is read with an unsigned shift and divided by 4; 0x80FF0000 becomes
            // 0x20FF0000.
            int fillColor = ((color >>> 24) / 4) << 24 | color & 0xFFFFFF;
            // Indices follow corners(): the first four faces are sides, then {0, 1, 2, 3} and {4,
            // 5, 6, 7} close the bottom and top.
            int[][] faces = {{0, 1, 5, 4}, {3, 2, 6, 7}, {0, 3, 7, 4}, {1, 2, 6, 5}, {0, 1, 2, 3}, {4, 5, 6, 7}};
            for (int[] f : faces) drawQuad(c[f[0]], c[f[1]], c[f[2]], c[f[3]], fillColor, depth);
        }
        if (outline) {
            for (int[] e : EDGES) drawLine(c[e[0]], c[e[1]], color, lineWidth, depth);
        }
    }

    /** A textured quad in the entry's space (already camera-relative), corner colours x..w from (x, y) counter-clockwise. */
    public static void drawTexture(class_4587.class_4665 entry, class_2960 texture, float x, float y, float width,
                                   float height, Vector4i colors, boolean depth) {
        // Uses the entry's own matrix, not lastWorldSpaceMatrix, so its coordinates are not offset
        // again.
        Matrix4f matrix = entry.method_23761();
        // The texture is part of the key, so each texture gets its own draw.
        List<Vertex> quads = queue(new Batch(Kind.TEXTURED, depth, texture, 0));
        // Corner (x, y + height) gets v = 1 and (x, y) gets v = 0, so the texture's v = 0 row
        // lands at y.
        quads.add(new Vertex(matrix.transformPosition(new Vector3f(x, y + height, 0)), 0, 1, colors.x));
        quads.add(new Vertex(matrix.transformPosition(new Vector3f(x + width, y + height, 0)), 1, 1, colors.y));
        quads.add(new Vertex(matrix.transformPosition(new Vector3f(x + width, y, 0)), 1, 0, colors.z));
        quads.add(new Vertex(matrix.transformPosition(new Vector3f(x, y, 0)), 0, 0, colors.w));
    }

    /** Appends the 12 edges as line pairs (POSITION_COLOR) to the caller's buffer. */
    public static void renderOutlinedBox(class_4587 stack, class_287 buffer, class_238 box, Color color) {
        appendLines(stack, buffer, box, color, EDGES);
    }

    /** Appends the 4 diagonals through the box's centre as line pairs (POSITION_COLOR). */
    public static void renderBoxInternalDiagonals(class_4587 stack, class_287 buffer, class_238 box, Color color) {
        // Each pair differs in all three coordinates, so every line passes through the centre.
        appendLines(stack, buffer, box, color, new int[][]{{0, 6}, {1, 7}, {2, 4}, {3, 5}});
    }

    /** Draws and clears everything queued this frame. */
    public static void onWorldRender(Render3DEvent event) {
        // An empty queue skips all state changes, leaving depth, cull and blend as they were.
        if (QUEUE.isEmpty()) return;
        RenderSystem.beginWorld(lastProjMat);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();
        // The finally clears the queue and resets state even if a draw throws, so a failing batch
        // is not queued again next frame. It sets fixed values, not the previous ones.
        try {
            for (Map.Entry<Batch, List<Vertex>> entry : QUEUE.entrySet()) {
                draw(entry.getKey(), entry.getValue());
            }
        } finally {
            QUEUE.clear();
            RenderSystem.setShaderTexture(0, 0);
            RenderSystem.enableDepthTest();
            RenderSystem.enableCull();
            RenderSystem.disableBlend();
        }
    }

    private static void draw(Batch batch, List<Vertex> vertices) {
        // Depth testing is switched per batch, so depth and no-depth batches can mix in one frame.
        if (batch.depth) RenderSystem.enableDepthTest(); else RenderSystem.disableDepthTest();
        class_287 buffer;
        if (batch.kind == Kind.LINES) {
            // Plain GL lines, as the rest of the mod draws them; the width goes to RenderSystem.
            RenderSystem.setShader(ShaderProgramKeys.POSITION_COLOR);
            RenderSystem.lineWidth(batch.width);
            buffer = class_289.method_1348().method_60827(VertexFormat.class_5596.field_29344, ShaderProgramKeys.POSITION_COLOR.vertexFormat());
            // method_22912 takes the stored position as is, since world() already transformed it.
            for (Vertex v : vertices) buffer.method_22912(v.pos.x, v.pos.y, v.pos.z).method_39415(v.color);
        } else if (batch.kind == Kind.QUADS) {
            RenderSystem.setShader(ShaderProgramKeys.POSITION_COLOR);
            buffer = class_289.method_1348().method_60827(VertexFormat.class_5596.field_27382, ShaderProgramKeys.POSITION_COLOR.vertexFormat());
            for (Vertex v : vertices) buffer.method_22912(v.pos.x, v.pos.y, v.pos.z).method_39415(v.color);
        } else {
            RenderSystem.setShader(ShaderProgramKeys.POSITION_TEX_COLOR);
            RenderSystem.setShaderTexture(0, batch.texture);
            buffer = class_289.method_1348().method_60827(VertexFormat.class_5596.field_27382, ShaderProgramKeys.POSITION_TEX_COLOR.vertexFormat());
            for (Vertex v : vertices) buffer.method_22912(v.pos.x, v.pos.y, v.pos.z).method_22913(v.u, v.v).method_39415(v.color);
        }
        // The buffer is finished with method_60794 and drawn at once, so nothing of this batch
        // stays pending.
        BufferRenderer.drawWithGlobalProgram(buffer.method_60794());
    }

    private static List<Vertex> queue(Batch batch) {
        // Creates the list on first use of a batch; later calls with an equal Batch append to it.
        return QUEUE.computeIfAbsent(batch, ignored -> new ArrayList<>());
    }

    private static Vertex world(class_243 pos, float u, float v, int color) {
        // Coordinates are narrowed to float before the transform.
        return new Vertex(lastWorldSpaceMatrix.transformPosition(
                new Vector3f((float) pos.field_1352, (float) pos.field_1351, (float) pos.field_1350)), u, v, color);
    }

    /** 0-3 go round the bottom face, 4-7 round the top face in the same order. */
    private static class_243[] corners(class_238 b) {
        // Corner 0 takes field_1323, field_1322 and field_1321, corner 6 the opposite three, which
        // the diagonal pairs rely on.
        return new class_243[]{
                new class_243(b.field_1323, b.field_1322, b.field_1321), new class_243(b.field_1320, b.field_1322, b.field_1321),
                new class_243(b.field_1320, b.field_1322, b.field_1324), new class_243(b.field_1323, b.field_1322, b.field_1324),
                new class_243(b.field_1323, b.field_1325, b.field_1321), new class_243(b.field_1320, b.field_1325, b.field_1321),
                new class_243(b.field_1320, b.field_1325, b.field_1324), new class_243(b.field_1323, b.field_1325, b.field_1324)};
    }

    /**
     * Four bottom edges, four top edges, then four uprights joining corner i to i + 4.
     */
    private static final int[][] EDGES = {{0, 1}, {1, 2}, {2, 3}, {3, 0}, {4, 5}, {5, 6}, {6, 7}, {7, 4},
            {0, 4}, {1, 5}, {2, 6}, {3, 7}};

    private static void appendLines(class_4587 stack, class_287 buffer, class_238 box, Color color, int[][] pairs) {
        // Box corners go through the stack's current matrix, so the caller sets the offset before
        // calling.
        Matrix4f matrix = stack.method_23760().method_23761();
        class_243[] c = corners(box);
        for (int[] pair : pairs) {
            for (int i : pair) {
                // Both ends of every pair are written in order, matching a buffer that takes
                // vertices two by two; getRGB includes alpha.
                buffer.method_22918(matrix, (float) c[i].field_1352, (float) c[i].field_1351, (float) c[i].field_1350)
                        .method_39415(color.getRGB());
            }
        }
    }
}
