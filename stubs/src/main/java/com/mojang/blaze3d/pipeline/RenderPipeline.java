// Stand-in for Minecraft's com.mojang.blaze3d.pipeline.RenderPipeline: only the members this project calls.
package com.mojang.blaze3d.pipeline;

import com.mojang.blaze3d.platform.DepthTestFunction;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_10789;
import net.minecraft.class_2960;

public class RenderPipeline {
    public final class_2960 location;
    public final class_2960 vertexShader;
    public final class_2960 fragmentShader;
    public final Map<String, class_10789> uniforms;
    public final List<String> samplers;
    public final VertexFormat vertexFormat;
    public final VertexFormat.class_5596 vertexFormatMode;
    public final BlendFunction blendFunction;
    public final DepthTestFunction depthTestFunction;
    public final boolean writeDepth;
    public final boolean cull;
    public final boolean writeColor;
    public final boolean writeAlpha;

    private RenderPipeline(Builder builder) {
        this.location = builder.location;
        this.vertexShader = builder.vertexShader;
        this.fragmentShader = builder.fragmentShader;
        this.uniforms = Map.copyOf(builder.uniforms);
        this.samplers = List.copyOf(builder.samplers);
        this.vertexFormat = builder.vertexFormat;
        this.vertexFormatMode = builder.vertexFormatMode;
        this.blendFunction = builder.blendFunction;
        this.depthTestFunction = builder.depthTestFunction;
        this.writeDepth = builder.writeDepth;
        this.cull = builder.cull;
        this.writeColor = builder.writeColor;
        this.writeAlpha = builder.writeAlpha;
    }

    /**
     * The snippets are ignored and the builder starts from its own defaults. In Minecraft, each
     * snippet given here fills in the builder's settings.
     */
    public static Builder builder(Snippet... snippets) {
        return new Builder();
    }

    public record Snippet() {
    }

    public static class Builder {
        private class_2960 location;
        private class_2960 vertexShader;
        private class_2960 fragmentShader;
        private final Map<String, class_10789> uniforms = new LinkedHashMap<>();
        private final List<String> samplers = new ArrayList<>();
        private VertexFormat vertexFormat;
        private VertexFormat.class_5596 vertexFormatMode;
        private BlendFunction blendFunction;
        private DepthTestFunction depthTestFunction = DepthTestFunction.LEQUAL_DEPTH_TEST;
        private boolean writeDepth = true;
        private boolean cull = true;
        private boolean writeColor = true;
        private boolean writeAlpha = true;

        public Builder withLocation(class_2960 location) {
            this.location = location;
            return this;
        }

        public Builder withVertexShader(class_2960 vertexShader) {
            this.vertexShader = vertexShader;
            return this;
        }

        public Builder withFragmentShader(class_2960 fragmentShader) {
            this.fragmentShader = fragmentShader;
            return this;
        }

        public Builder withUniform(String name, class_10789 type) {
            uniforms.put(name, type);
            return this;
        }

        public Builder withSampler(String name) {
            samplers.add(name);
            return this;
        }

        public Builder withVertexFormat(VertexFormat format, VertexFormat.class_5596 mode) {
            this.vertexFormat = format;
            this.vertexFormatMode = mode;
            return this;
        }

        public Builder withDepthTestFunction(DepthTestFunction function) {
            this.depthTestFunction = function;
            return this;
        }

        public Builder withDepthWrite(boolean writeDepth) {
            this.writeDepth = writeDepth;
            return this;
        }

        public Builder withCull(boolean cull) {
            this.cull = cull;
            return this;
        }

        public Builder withColorWrite(boolean writeColor, boolean writeAlpha) {
            this.writeColor = writeColor;
            this.writeAlpha = writeAlpha;
            return this;
        }

        public Builder withBlend(BlendFunction blendFunction) {
            this.blendFunction = blendFunction;
            return this;
        }

        public Builder withoutBlend() {
            this.blendFunction = null;
            return this;
        }

        public RenderPipeline build() {
            return new RenderPipeline(this);
        }
    }
}
