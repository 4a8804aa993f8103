// Stand-in game's draw recorder (not part of Minecraft): what the render API and DrawContext drew in the last frame.
package net.minecraft.client.main;

import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.buffers.GpuBufferSlice;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.systems.RenderPass;
import com.mojang.blaze3d.textures.GpuTextureView;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import net.minecraft.class_12137;

public final class DrawLog {
    public record Draw(String pipeline, int vertices, List<String> textures, List<String> uniforms) {
        @Override
        public String toString() {
            return pipeline + " " + vertices + " textures=" + textures + " uniforms=" + uniforms;
        }
    }

    private static List<Draw> draws = new ArrayList<>();
    private static List<String> texts = new ArrayList<>();
    private static List<Draw> lastDraws = List.of();
    private static List<String> lastTexts = List.of();
    private static List<String> fills = new ArrayList<>();
    private static List<String> lastFills = List.of();
    private static List<String> states = new ArrayList<>();
    private static List<String> lastStates = List.of();
    private static List<GpuBuffer> buffers = new ArrayList<>();
    private static List<GpuBuffer> lastBuffers = List.of();

    private DrawLog() {
    }

    /** Called by the client at the start of each frame: what the finished frame drew becomes "last frame". */
    public static synchronized void beginFrame() {
        lastDraws = draws;
        lastTexts = texts;
        lastFills = fills;
        fills = new ArrayList<>();
        lastStates = states;
        states = new ArrayList<>();
        lastBuffers = buffers;
        draws = new ArrayList<>();
        texts = new ArrayList<>();
        buffers = new ArrayList<>();
    }

    /** Uniform buffers bound in the last frame that are still open (not closed by their owner). */
    public static synchronized long lastOpenBuffers() {
        return lastBuffers.stream().filter(buffer -> !buffer.closed).count();
    }

    public static synchronized void text(String text) {
        texts.add(text);
    }

    /** A DrawContext fill: its corners and ARGB colour. */
    public static synchronized void fill(int x1, int y1, int x2, int y2, int color) {
        fills.add(x1 + " " + y1 + " " + x2 + " " + y2 + " #" + String.format("%08X", color));
    }

    /** Render state the frame used (sky colour, projection aspect, the player's effects) and GUI sprite places. */
    public static synchronized void state(String state) {
        states.add(state);
    }

    public static synchronized List<String> lastStates() {
        return lastStates;
    }

    public static synchronized List<String> lastFills() {
        return lastFills;
    }

    public static synchronized List<Draw> lastDraws() {
        return lastDraws;
    }

    public static synchronized List<String> lastTexts() {
        return lastTexts;
    }

    private static synchronized void draw(Draw draw) {
        draws.add(draw);
    }

    /** The render pass the stand-in command encoder hands out: keeps its state and records each draw. */
    public static final class Pass implements RenderPass {
        private RenderPipeline pipeline;
        private final Map<String, String> textures = new TreeMap<>();
        private final TreeSet<String> uniforms = new TreeSet<>();

        @Override
        public void setPipeline(RenderPipeline pipeline) {
            this.pipeline = pipeline;
        }

        @Override
        public void bindTexture(String name, GpuTextureView texture, class_12137 sampler) {
            // Records the texture's label, or "null", instead of binding anything, and the sampler
            // is ignored.
            textures.put(name, texture == null ? "null" : texture.texture().label);
        }

        @Override
        public void setUniform(String name, GpuBuffer buffer) {
            uniforms.add(name);
            synchronized (DrawLog.class) {
                buffers.add(buffer);
            }
        }

        @Override
        public void setUniform(String name, GpuBufferSlice slice) {
            // A slice adds its name to the uniforms but does not go into buffers, so
            // lastOpenBuffers never counts it.
            uniforms.add(name);
        }

        @Override
        public void drawIndexed(int baseVertex, int firstIndex, int count, int instanceCount) {
            // Records the draw instead of issuing one. For a quad pipeline the index count becomes
            // a vertex count at six indices per four vertices, so 12 indices record as 8 vertices.
            boolean quads = pipeline != null && pipeline.vertexFormatMode == VertexFormat.class_5596.field_27382;
            List<String> bound = new ArrayList<>();
            textures.forEach((name, label) -> bound.add(name + "=" + label));
            draw(new Draw(pipeline == null ? "none" : String.valueOf(pipeline.location), quads ? count / 6 * 4 : count,
                    bound, List.copyOf(uniforms)));
        }
    }
}
