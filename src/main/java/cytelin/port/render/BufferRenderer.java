/*
 * Sends each finished mesh either into the GUI render state or straight through a render pass,
 * choosing the GUI route only while a GUI context is set and no offscreen target is chosen. The
 * GUI route decodes the vertices into quads and keys its per-draw uniform buffer by a fresh
 * texture view, which bindGuiUniforms finds during the GUI pass and endGuiFrame closes. The world
 * route captures shader, matrices, textures and scissor in a WorldDraw that renders at once or,
 * between beginDeferredWorld and endDeferredWorld, waits for flushWorld. All state here is static
 * and unsynchronized.
 */
package cytelin.port.render;

import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.buffers.GpuBufferSlice;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.systems.GpuDevice;
import com.mojang.blaze3d.systems.RenderPass;
import com.mojang.blaze3d.textures.FilterMode;
import com.mojang.blaze3d.textures.GpuTexture;
import com.mojang.blaze3d.textures.GpuTextureView;
import com.mojang.blaze3d.textures.TextureFormat;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.blaze3d.vertex.VertexFormatElement;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.OptionalDouble;
import java.util.OptionalInt;

import net.minecraft.class_1041;
import net.minecraft.class_11231;
import net.minecraft.class_11244;
import net.minecraft.class_12137;
import net.minecraft.class_276;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4588;
import net.minecraft.class_757;
import net.minecraft.class_758;
import net.minecraft.class_8030;
import net.minecraft.class_9801;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

/** Draws built meshes through either the GUI or the world render path. */
public final class BufferRenderer {
    /**
     * Identity keys matter: each GUI draw gets its own view object, and bindGuiUniforms must find
     * the buffer by that exact object.
     */
    private static final Map<GpuTextureView, GpuBuffer> GUI_UNIFORMS = new IdentityHashMap<>();
    /**
     * Lazily made 1x1 texture cleared to opaque white, so a marker view can be created even when
     * texture slot 2 is empty.
     */
    private static GpuTexture markerTexture;
    /**
     * Nesting count; main-target world draws are queued while it is above zero.
     */
    private static int deferredDepth;
    private static final List<WorldDraw> DEFERRED_WORLD = new ArrayList<>();
    /**
     * Offscreen target set by Framebuffer.beginWrite; null means the main target and also allows
     * the GUI route.
     */
    static class_276 target;

    private BufferRenderer() {
    }

    /** Draw a complete mesh with matching state from {@link RenderSystem}. */
    public static void draw(class_9801 mesh) {
        drawWithGlobalProgram(mesh);
    }

    public static void flushGui() {
        class_332 context = RenderSystem.gui;
        if (context == null) {
            return;
        }
        class_757 renderer = class_310.method_1551().field_1773;
        renderer.field_59965.method_70890(
                renderer.field_60793.method_71109(class_758.class_4596.field_60101));
        // Restores the saved context so RenderSystem.gui holds the same value after the flush as
        // before.
        RenderSystem.gui = context;
    }

    public static void drawWithGlobalProgram(class_9801 mesh) {
        if (mesh == null) {
            return;
        }
        // Try-with-resources closes the mesh whether drawing succeeds or throws, including when no
        // shader is selected.
        try (class_9801 owned = mesh) {
            ShaderProgram program = Objects.requireNonNull(RenderSystem.shader,
                    "No CyteLin shader selected");
            mesh.method_60822();
            GpuDevice device = com.mojang.blaze3d.systems.RenderSystem.getDevice();
            // Uniform buffer filled from the program's snapshot of the current colour; on success
            // a GUI_UNIFORMS entry or a WorldDraw holds it and closes it later.
            GpuBuffer uniforms = device.createBuffer(() -> "CyteLin uniforms", 128,
                    program.snapshot(RenderSystem.color));
            boolean gui = RenderSystem.gui != null && target == null;
            try {
                if (gui) {
                    submitGui(mesh, program, uniforms);
                } else {
                    drawWorld(mesh, program, uniforms);
                }
            } catch (RuntimeException | Error error) {
                uniforms.close();
                throw error;
            }
        }
    }

    private static void submitGui(class_9801 mesh, ShaderProgram program, GpuBuffer uniforms) {
        class_9801.class_4574 params = mesh.method_60822();
        // Every mode is turned into four vertices per face because the GUI submission always uses
        // mode field_27382.
        List<Vertex> quads = quads(decode(mesh), params.comp_752());
        // Nothing to draw and the buffer was never registered, so it is closed here.
        if (quads.isEmpty()) {
            uniforms.close();
            return;
        }
        GpuDevice device = com.mojang.blaze3d.systems.RenderSystem.getDevice();
        if (markerTexture == null) {
            markerTexture = device.createTexture("CyteLin GUI uniform markers", 12,
                    TextureFormat.RGBA8, 1, 1, 1, 1);
            device.createCommandEncoder().clearColorTexture(markerTexture, 0xFFFFFFFF);
        }
        GpuTextureView original = RenderSystem.textures[2];
        // A new view per draw gives each draw's uniforms a distinct key even when draws share the
        // same slot-2 texture or the marker.
        GpuTextureView marker = device.createTextureView(
                original == null ? markerTexture : original.texture());
        GUI_UNIFORMS.put(marker, uniforms);
        class_12137 sampler = com.mojang.blaze3d.systems.RenderSystem.getSamplerCache()
                .method_75294(FilterMode.LINEAR);
        class_11231 textures = new class_11231(
                RenderSystem.textures[0], RenderSystem.textures[1], marker, sampler, sampler, sampler);
        // Starts from the GUI context's current clip; when RenderSystem.scissor is set it is used
        // alone if there is no clip, otherwise combined through method_49701.
        class_8030 clip = RenderSystem.gui.field_44659.method_70863();
        if (RenderSystem.scissor != null) {
            clip = clip == null ? RenderSystem.scissor : clip.method_49701(RenderSystem.scissor);
        }
        float minX = Float.POSITIVE_INFINITY;
        float minY = minX;
        float maxX = Float.NEGATIVE_INFINITY;
        float maxY = maxX;
        for (Vertex v : quads) {
            minX = Math.min(minX, v.x);
            minY = Math.min(minY, v.y);
            maxX = Math.max(maxX, v.x);
            maxY = Math.max(maxY, v.y);
        }
        // Bounds cover every vertex, with the near edge floored, the far edge ceiled and each size
        // at least 1; x from 10.5 to 20.2 gives x 10 and width 11.
        class_8030 bounds = new class_8030((int) Math.floor(minX), (int) Math.floor(minY),
                Math.max(1, (int) Math.ceil(maxX) - (int) Math.floor(minX)),
                Math.max(1, (int) Math.ceil(maxY) - (int) Math.floor(minY)));
        RenderSystem.gui.field_59826.method_70919(new GuiMesh(List.copyOf(quads),
                program.pipeline(params.comp_749(), VertexFormat.class_5596.field_27382, true), textures,
                clip, bounds, params.comp_749()));
    }

    private static void drawWorld(class_9801 mesh, ShaderProgram program, GpuBuffer uniforms) {
        GpuDevice device = com.mojang.blaze3d.systems.RenderSystem.getDevice();
        class_9801.class_4574 params = mesh.method_60822();
        class_276 framebuffer = target == null ? class_310.method_1551().method_1522() : target;
        class_1041 window = class_310.method_1551().method_22683();
        boolean guiPass = RenderSystem.gui != null;
        // Under a GUI context the projection is a window-sized orthographic box with y growing
        // downward and depth -10000 to 10000, and the model-view is identity; otherwise a custom
        // projection is copied only when flagged, and null makes render skip setting Projection.
        // Matrices and the texture array are copied so later RenderSystem changes do not reach a
        // queued draw.
        WorldDraw draw = new WorldDraw(program,
                program.pipeline(params.comp_749(), params.comp_752(), false), params, framebuffer,
                device.createBuffer(() -> "CyteLin vertices", 32, mesh.method_60818()), uniforms,
                guiPass ? new Matrix4f().setOrtho(0, window.method_4486(),
                        window.method_4502(), 0, -10000, 10000)
                        : RenderSystem.customProjection
                        ? new Matrix4f(RenderSystem.projection) : null,
                guiPass ? new Matrix4f()
                        : new Matrix4f(com.mojang.blaze3d.systems.RenderSystem.getModelViewMatrix()),
                RenderSystem.textures.clone(), RenderSystem.scissor);
        // Only main-target draws are deferred; offscreen draws always render now.
        if (deferredDepth > 0 && target == null) {
            DEFERRED_WORLD.add(draw);
            return;
        }
        try (WorldDraw resource = draw) {
            resource.render();
        }
    }

    public static void beginDeferredWorld() {
        deferredDepth++;
    }

    public static void endDeferredWorld() {
        // Clamped so an unmatched end cannot drive the count negative and make a later begin
        // ineffective.
        deferredDepth = Math.max(0, deferredDepth - 1);
    }

    /**
     * Renders queued draws in queue order; the finally closes and drops every queued draw even
     * when one render throws, so none stays open or renders twice.
     */
    public static void flushWorld() {
        try {
            for (WorldDraw draw : DEFERRED_WORLD) {
                draw.render();
            }
        } finally {
            for (WorldDraw draw : DEFERRED_WORLD) {
                draw.close();
            }
            DEFERRED_WORLD.clear();
        }
    }

    private record WorldDraw(ShaderProgram program, RenderPipeline pipeline, class_9801.class_4574 params,
                             class_276 framebuffer, GpuBuffer vertices, GpuBuffer uniforms,
                             Matrix4f customProjection, Matrix4f modelView, GpuTextureView[] textures,
                             class_8030 scissor) implements AutoCloseable {
        void render() {
            GpuDevice device = com.mojang.blaze3d.systems.RenderSystem.getDevice();
            // Index data comes from the engine's sequential buffer for this draw mode, requested
            // for comp_751 indices, so the mesh carries no indices of its own.
            com.mojang.blaze3d.systems.RenderSystem.class_5590 indices =
                    com.mojang.blaze3d.systems.RenderSystem.getSequentialBuffer(params.comp_752());
            GpuBuffer indexBuffer = indices.method_68274(params.comp_751());
            GpuBuffer projection = null;
            if (customProjection != null) {
                // The projection is written as 16 native-order floats into a temporary buffer that
                // the finally below closes.
                ByteBuffer matrix = ByteBuffer.allocateDirect(64).order(ByteOrder.nativeOrder());
                customProjection.get(matrix.asFloatBuffer());
                projection = device.createBuffer(() -> "CyteLin projection", 128, matrix);
            }
            // Transform slice built from the captured model-view plus an all-ones vector, a zero
            // vector and an identity matrix.
            GpuBufferSlice transforms = com.mojang.blaze3d.systems.RenderSystem.getDynamicUniforms()
                    .method_71106(modelView, new Vector4f(1, 1, 1, 1), new Vector3f(), new Matrix4f());
            // Opens a pass on the target's colour and depth views without clearing either.
            try (RenderPass pass = device.createCommandEncoder().createRenderPass(
                    () -> "CyteLin " + program.key.configId(), framebuffer.method_71639(),
                    OptionalInt.empty(), framebuffer.method_71640(), OptionalDouble.empty())) {
                pass.setPipeline(pipeline);
                com.mojang.blaze3d.systems.RenderSystem.bindDefaultUniforms(pass);
                if (projection != null) {
                    pass.setUniform("Projection", projection);
                }
                pass.setUniform("DynamicTransforms", transforms);
                pass.setUniform("MoggUniforms", uniforms);
                for (String name : program.samplers) {
                    // A name like Sampler3 reads slot 3; any other name uses its position in the
                    // program's sampler list, so a name at index 1 reads slot 1.
                    int slot = name.matches("Sampler[0-9]+") ? Integer.parseInt(name.substring(7))
                            : program.samplers.indexOf(name);
                    // Depth textures get nearest filtering, others linear; empty slots are not
                    // bound.
                    class_12137 sampler = com.mojang.blaze3d.systems.RenderSystem.getSamplerCache().method_75294(
                            textures[slot] != null && textures[slot].texture().getFormat()
                                    == TextureFormat.DEPTH32 ? FilterMode.NEAREST : FilterMode.LINEAR);
                    if (textures[slot] != null) {
                        pass.bindTexture(name, textures[slot], sampler);
                    }
                }
                pass.setVertexBuffer(0, vertices);
                pass.setIndexBuffer(indexBuffer, indices.method_31924());
                if (scissor != null) {
                    class_8030 r = scissor;
                    // The scissor is kept in scaled top-left units, multiplied up and flipped to
                    // bottom-left. For example, with scale 2 and window height H, (10,20,100,50)
                    // becomes (20,H-140,200,100).
                    class_1041 window = class_310.method_1551().method_22683();
                    int scale = window.method_4495();
                    pass.enableScissor(r.method_49620() * scale,
                            window.method_4506() - (r.method_49618() + r.comp_1197()) * scale,
                            r.comp_1196() * scale, r.comp_1197() * scale);
                }
                pass.drawIndexed(0, 0, params.comp_751(), 1);
            } finally {
                if (projection != null) {
                    projection.close();
                }
            }
        }

        @Override
        public void close() {
            // Frees the vertex and uniform buffers this draw holds; the index buffer is not closed
            // here.
            vertices.close();
            uniforms.close();
        }
    }

    /** Bind per-draw uniforms for simple vanilla GUI pipelines. */
    public static void bindGuiUniforms(class_11231 textures, RenderPass pass) {
        // Looks up the exact view object from comp_4054; submitGui stores its buffer under the
        // marker view it passes third to the setup, and a draw without a match is left with
        // whatever uniforms it already has.
        GpuBuffer uniform = GUI_UNIFORMS.get(textures.comp_4054());
        if (uniform != null) {
            pass.setUniform("MoggUniforms", uniform);
        }
    }

    public static void endGuiFrame() {
        // Closes each frame's uniform buffers and per-draw marker views; the marker texture itself
        // is kept for later frames.
        for (Map.Entry<GpuTextureView, GpuBuffer> entry : GUI_UNIFORMS.entrySet()) {
            entry.getValue().close();
            entry.getKey().close();
        }
        GUI_UNIFORMS.clear();
        RenderSystem.endGui();
    }

    private static List<Vertex> decode(class_9801 mesh) {
        VertexFormat format = mesh.method_60822().comp_749();
        // The duplicate leaves the mesh buffer's own position untouched while reading at absolute
        // offsets in native order.
        ByteBuffer bytes = mesh.method_60818().duplicate().order(ByteOrder.nativeOrder());
        int stride = format.getVertexSize();
        int pos = format.getOffset(VertexFormatElement.POSITION);
        int color = format.getElements().contains(VertexFormatElement.COLOR)
                ? format.getOffset(VertexFormatElement.COLOR) : -1;
        int uv = format.getElements().contains(VertexFormatElement.UV0)
                ? format.getOffset(VertexFormatElement.UV0) : -1;
        List<Vertex> result = new ArrayList<>();
        for (int i = 0; i < mesh.method_60822().comp_750(); i++) {
            int base = i * stride;
            // Colour bytes are repacked with byte 3 on top, then bytes 0, 1 and 2, so bytes 10,
            // 20, 30, 255 become 0xFF0A141E; without a colour element the vertex is opaque white,
            // and without UV0 both coordinates are 0.
            int rgba = color < 0 ? 0xFFFFFFFF
                    : ((bytes.get(base + color + 3) & 0xFF) << 24)
                    | ((bytes.get(base + color) & 0xFF) << 16)
                    | ((bytes.get(base + color + 1) & 0xFF) << 8)
                    | (bytes.get(base + color + 2) & 0xFF);
            result.add(new Vertex(bytes.getFloat(base + pos), bytes.getFloat(base + pos + 4),
                    bytes.getFloat(base + pos + 8), rgba,
                    uv < 0 ? 0 : bytes.getFloat(base + uv),
                    uv < 0 ? 0 : bytes.getFloat(base + uv + 4)));
        }
        return result;
    }

    /** Convert triangle and triangle-fan vertices to the quad layout used by the GUI path. */
    private static List<Vertex> quads(List<Vertex> vertices, VertexFormat.class_5596 mode) {
        if (mode == VertexFormat.class_5596.field_27382) {
            return vertices;
        }
        List<Vertex> result = new ArrayList<>();
        if (mode == VertexFormat.class_5596.field_27379) {
            // Each full group of three becomes four by repeating its last vertex; a trailing group
            // of one or two is dropped.
            for (int i = 0; i + 2 < vertices.size(); i += 3) {
                Collections.addAll(result, vertices.get(i), vertices.get(i + 1),
                        vertices.get(i + 2), vertices.get(i + 2));
            }
        } else if (mode == VertexFormat.class_5596.field_27381) {
            // Vertex 0 is joined with each neighbouring pair, so 5 vertices yield 3 faces and 12
            // vertices.
            for (int i = 1; i + 1 < vertices.size(); i++) {
                Collections.addAll(result, vertices.get(0), vertices.get(i), vertices.get(i + 1),
                        vertices.get(i + 1));
            }
        } else {
            throw new IllegalArgumentException("GUI draw mode requires migration: " + mode);
        }
        return result;
    }

    private record Vertex(float x, float y, float z, int color, float u, float v) {
    }

    private record GuiMesh(List<Vertex> vertices, RenderPipeline pipeline,
                           class_11231 textureSetup,
                           class_8030 scissorArea, class_8030 bounds,
                           VertexFormat format) implements class_11244 {
        @Override
        public void method_70917(class_4588 consumer) {
            // Writes position, then colour and UV only when the mesh's own format has them.
            boolean color = format.getElements().contains(VertexFormatElement.COLOR);
            boolean uv = format.getElements().contains(VertexFormatElement.UV0);
            for (Vertex v : vertices) {
                consumer.method_22912(v.x, v.y, v.z);
                if (color) {
                    consumer.method_39415(v.color);
                }
                if (uv) {
                    consumer.method_22913(v.u, v.v);
                }
            }
        }

        @Override
        public RenderPipeline comp_4055() {
            return pipeline;
        }

        @Override
        public class_11231 comp_4056() {
            return textureSetup;
        }

        @Override
        public class_8030 comp_4069() {
            return scissorArea;
        }

        @Override
        public class_8030 comp_4274() {
            return bounds;
        }
    }
}
