// Stand-in for Minecraft's VertexFormats (intermediary class_290): only the members this project calls.
package net.minecraft;

import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.blaze3d.vertex.VertexFormatElement;

public class class_290 {
    public static final VertexFormat field_1592 = VertexFormat.builder()
            .add("Position", VertexFormatElement.POSITION).build();
    public static final VertexFormat field_1576 = VertexFormat.builder()
            .add("Position", VertexFormatElement.POSITION).add("Color", VertexFormatElement.COLOR).build();
    public static final VertexFormat field_1575 = VertexFormat.builder()
            .add("Position", VertexFormatElement.POSITION).add("UV0", VertexFormatElement.UV0)
            .add("Color", VertexFormatElement.COLOR).build();
    public static final VertexFormat field_63455 = VertexFormat.builder()
            .add("Position", VertexFormatElement.POSITION).add("Color", VertexFormatElement.COLOR)
            .add("Normal", VertexFormatElement.NORMAL).add("LineWidth", VertexFormatElement.LINE_WIDTH).build();
}
