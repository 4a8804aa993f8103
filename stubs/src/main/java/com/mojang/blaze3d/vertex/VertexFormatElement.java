// Stand-in for Minecraft's com.mojang.blaze3d.vertex.VertexFormatElement: only the members this project calls.
package com.mojang.blaze3d.vertex;

/**
 * Holds only an id and a byte size, whereas Minecraft's record also carries index, type, usage and
 * count and derives its byte size from them.
 */
public record VertexFormatElement(int id, int byteSize) {
    public static final VertexFormatElement POSITION = new VertexFormatElement(0, 12);
    public static final VertexFormatElement COLOR = new VertexFormatElement(1, 4);
    public static final VertexFormatElement UV0 = new VertexFormatElement(2, 8);
    public static final VertexFormatElement NORMAL = new VertexFormatElement(5, 3);
    public static final VertexFormatElement LINE_WIDTH = new VertexFormatElement(6, 4);
}
