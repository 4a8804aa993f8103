// Stand-in for Minecraft's RenderPipelines (intermediary class_10799): only the members this project calls.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;

public class class_10799 {
    public static final RenderPipeline field_56883 = RenderPipeline.builder(new RenderPipeline.Snippet[0])
            .withLocation(class_2960.method_60655("minecraft", "pipeline/gui_textured")).build();
}
