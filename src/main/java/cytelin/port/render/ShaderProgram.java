/*
 * Loads shader definitions from the bundled programs.json and caches one ShaderProgram per key,
 * each holding its shader identifiers, sampler names and uniform defaults. Callers set sampler
 * textures through RenderSystem slots and read uniforms by name. snapshot packs the uniform values
 * into a buffer of 16 bytes per slot, and pipeline builds or reuses a RenderPipeline for the
 * current RenderSystem state. reload empties the program cache and the parsed JSON, so the next
 * load reads the file again.
 */
package cytelin.port.render;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.pipeline.BlendFunction;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.platform.DepthTestFunction;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1041;
import net.minecraft.class_10789;
import net.minecraft.class_2960;
import net.minecraft.class_310;

/**
 * Shader program defined in programs.json, addressed by its config ID.
 *
 * <p>Render pipelines are built lazily and cached per render state.</p>
 */
public final class ShaderProgram {
    private static final Map<ShaderProgramKey, ShaderProgram> CACHE = new HashMap<>();
    private static JsonObject definitions;
    private final Map<String, GlUniform> uniforms = new LinkedHashMap<>();
    /**
     * Pipelines are cached per program instance, keyed by the full derived render state.
     */
    private final Map<PipelineKey, RenderPipeline> pipelines = new HashMap<>();
    final ShaderProgramKey key;
    final List<String> samplers;
    private final class_2960 vertex;
    private final class_2960 fragment;
    private final int slots;
    /**
     * This counter is global and never reset, so pipeline locations stay unique across programs
     * and reloads.
     */
    private static int pipelineId;

    private ShaderProgram(ShaderProgramKey key) {
        this.key = key;
        // The JSON is parsed once and shared by every program until reload clears it. A missing
        // resource surfaces as UncheckedIOException.
        if (definitions == null) {
            try (InputStream stream = ShaderProgram.class.getResourceAsStream("/assets/cytelin/port/programs.json")) {
                if (stream == null) throw new FileNotFoundException("CyteLin shader definitions");
                definitions = JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        // Looked up by the identifier's string form, e.g. "cytelin:basic/color".
        JsonObject def = definitions.getAsJsonObject(key.configId().toString());
        if (def == null) throw new IllegalArgumentException("Unknown CyteLin shader: " + key.configId());
        this.vertex = class_2960.method_60654(def.get("vertex").getAsString());
        this.fragment = class_2960.method_60654(def.get("fragment").getAsString());
        this.slots = def.get("slots").getAsInt();
        this.samplers = new ArrayList<>();
        for (JsonElement element : def.getAsJsonArray("samplers")) samplers.add(element.getAsString());
        for (JsonElement element : def.getAsJsonArray("uniforms")) {
            JsonObject obj = element.getAsJsonObject();
            // Defaults are copied up to count: missing ones stay 0 and extras are ignored, e.g.
            // count 4 with values [1, 1] gives [1, 1, 0, 0].
            float[] values = new float[obj.get("count").getAsInt()];
            JsonArray defaults = obj.getAsJsonArray("values");
            for (int i = 0; i < Math.min(values.length, defaults.size()); i++) {
                values[i] = defaults.get(i).getAsFloat();
            }
            uniforms.put(obj.get("name").getAsString(), new GlUniform(obj.get("slot").getAsInt(), values));
        }
    }

    public static ShaderProgram load(ShaderProgramKey key) {
        // If construction throws, nothing is cached and the next call tries again.
        return CACHE.computeIfAbsent(key, ShaderProgram::new);
    }

    public GlUniform getUniform(String name) { return uniforms.get(name); }

    public GlUniform getUniformOrDefault(String name) {
        GlUniform uniform = getUniform(name);
        if (uniform == null) throw new IllegalArgumentException("Missing uniform " + name + " in " + key.configId());
        return uniform;
    }

    public Map<String, GlUniform> getUniformsByName() { return Collections.unmodifiableMap(uniforms); }

    public void addSamplerTexture(String name, int texture) {
        // A sampler's position in the samplers list is its RenderSystem texture slot.
        int slot = samplers.indexOf(name);
        if (slot < 0) throw new IllegalArgumentException(name);
        RenderSystem.setShaderTexture(slot, texture);
    }

    ByteBuffer snapshot(float[] color) {
        // Each slot is 16 bytes, or four floats, and element i of the uniform in slot s goes at
        // byte s * 16 + i * 4, e.g. slot 2, element 3 lands at byte 44. A uniform must fit within
        // slots * 16 bytes, or putFloat throws IndexOutOfBoundsException.
        ByteBuffer buffer = ByteBuffer.allocateDirect(slots * 16).order(ByteOrder.nativeOrder());
        for (var entry : uniforms.entrySet()) {
            GlUniform uniform = entry.getValue();
            // ColorModulator takes the caller's colour and ScreenSize is replaced by two values
            // read from the window; other uniforms use their stored values.
            float[] values = entry.getKey().equals("ColorModulator") ? color : uniform.values;
            if (entry.getKey().equals("ScreenSize")) {
                class_1041 window = class_310.method_1551().method_22683();
                values = new float[]{window.method_4489(), window.method_4506()};
            }
            for (int i = 0; i < values.length; i++) {
                buffer.putFloat(uniform.slot * 16 + i * 4, values[i]);
            }
        }
        return buffer;
    }

    RenderPipeline pipeline(VertexFormat format, VertexFormat.class_5596 mode, boolean ignoreDepth) {
        // Derives the state: blending off gives a null blend, and ignoreDepth or a disabled depth
        // test gives NO_DEPTH_TEST. ignoreDepth also forces depth write and culling off, so
        // depthWrite and culling on with ignoreDepth true give false, false.
        PipelineKey state = new PipelineKey(format, mode, ignoreDepth,
                RenderSystem.blending ? RenderSystem.blend : null,
                ignoreDepth || !RenderSystem.depthTest ? DepthTestFunction.NO_DEPTH_TEST : RenderSystem.depthFunction,
                !ignoreDepth && RenderSystem.depthWrite,
                !ignoreDepth && RenderSystem.culling,
                RenderSystem.writeColor,
                RenderSystem.writeAlpha);
        // Equal records reuse the built pipeline. Each new state builds one with the next
        // generated location and the samplers declared in list order.
        return pipelines.computeIfAbsent(state, value -> {
            RenderPipeline.Builder builder = RenderPipeline.builder(new RenderPipeline.Snippet[0])
                    .withLocation(class_2960.method_60655("cytelin", "generated/pipeline_" + (pipelineId++)))
                    .withVertexShader(vertex)
                    .withFragmentShader(fragment)
                    .withUniform("Projection", class_10789.field_60031)
                    .withUniform("DynamicTransforms", class_10789.field_60031)
                    .withUniform("MoggUniforms", class_10789.field_60031)
                    .withVertexFormat(value.format, value.mode)
                    .withDepthTestFunction(value.depth)
                    .withDepthWrite(value.depthWrite)
                    .withCull(value.cull)
                    .withColorWrite(value.color, value.alpha);
            if (value.blend != null) builder.withBlend(value.blend); else builder.withoutBlend();
            for (String sampler : samplers) builder.withSampler(sampler);
            return builder.build();
        });
    }

    public static void reload() {
        CACHE.clear();
        definitions = null;
    }

    private record PipelineKey(VertexFormat format, VertexFormat.class_5596 mode, boolean gui,
                               BlendFunction blend,
                               DepthTestFunction depth, boolean depthWrite, boolean cull,
                               boolean color, boolean alpha) {}
}
