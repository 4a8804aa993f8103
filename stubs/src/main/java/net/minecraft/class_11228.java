// Stand-in for Minecraft's GuiRenderer (intermediary class_11228): only the members this project calls.
package net.minecraft;

import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.buffers.GpuBufferSlice;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.systems.RenderPass;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.GpuTextureView;
import com.mojang.blaze3d.vertex.VertexFormat;

public class class_11228 {
    private final class_11246 state;

    public class_11228(class_11246 state) {
        this.state = state;
    }

    /** Draws the GUI elements submitted so far (one render pass each, recorded by the device) and clears them. */
    public void method_70890(GpuBufferSlice fogBuffer) {
        for (class_11244 element : state.simpleElements()) {
            int[] vertices = new int[1];
            element.method_70917(new class_4588() {
                public class_4588 method_22912(float x, float y, float z) {
                    vertices[0]++;
                    return this;
                }

                public class_4588 method_1336(int red, int green, int blue, int alpha) {
                    return this;
                }

                public class_4588 method_39415(int argb) {
                    return this;
                }

                public class_4588 method_22913(float u, float v) {
                    return this;
                }

                public class_4588 method_60796(int u, int v) {
                    return this;
                }

                public class_4588 method_22921(int u, int v) {
                    return this;
                }

                public class_4588 method_22914(float x, float y, float z) {
                    return this;
                }

                public class_4588 method_75298(float width) {
                    return this;
                }
            });
            try (RenderPass pass = RenderSystem.getDevice().createCommandEncoder().createRenderPass(() -> "GUI",
                    null, java.util.OptionalInt.empty(), null, java.util.OptionalDouble.empty())) {
                RenderSystem.bindDefaultUniforms(pass);
                // Only the vertex count is kept and no vertex data is uploaded; each 4-vertex quad
                // becomes 6 indices, so 8 vertices give 12.
                method_70886(new class_11230(vertices[0] / 4 * 6, element.comp_4055(), element.comp_4056()), pass,
                        null, VertexFormat.class_5595.field_27373);
            }
        }
        state.clear();
    }

    /** Draws one element in the given pass (mixins hook each element's draw here). */
    public void method_70886(class_11230 draw, RenderPass pass, GpuBuffer indexBuffer, VertexFormat.class_5595 indexType) {
        pass.setPipeline(draw.comp_4049());
        class_11231 textures = draw.comp_4050();
        GpuTextureView[] views = {textures.comp_4052(), textures.comp_4053(), textures.comp_4054()};
        for (int i = 0; i < views.length; i++) {
            if (views[i] != null) {
                pass.bindTexture("Sampler" + i, views[i], null);
            }
        }
        pass.setIndexBuffer(indexBuffer, indexType);
        pass.drawIndexed(0, 0, draw.comp_4048(), 1);
    }

    /** GuiRenderer.Draw: index count, pipeline, texture setup (the real record has more components). */
    public record class_11230(int comp_4048, RenderPipeline comp_4049, class_11231 comp_4050) {
    }
}
