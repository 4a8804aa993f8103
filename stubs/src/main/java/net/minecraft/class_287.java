// Stand-in for Minecraft's BufferBuilder (intermediary class_287): only the members this project calls.
package net.minecraft;

import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.blaze3d.vertex.VertexFormatElement;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class class_287 implements class_4588 {
    private final VertexFormat.class_5596 drawMode;
    private final VertexFormat format;
    private final int stride;
    private final int positionOffset;
    private final int colorOffset;
    private final int uvOffset;
    private ByteBuffer bytes;
    private int vertexCount;

    public class_287(VertexFormat.class_5596 drawMode, VertexFormat format) {
        this.drawMode = drawMode;
        this.format = format;
        this.stride = format.getVertexSize();
        this.positionOffset = offset(VertexFormatElement.POSITION);
        this.colorOffset = offset(VertexFormatElement.COLOR);
        this.uvOffset = offset(VertexFormatElement.UV0);
        this.bytes = ByteBuffer.allocate(Math.max(1, stride) * 64).order(ByteOrder.nativeOrder());
    }

    private int offset(VertexFormatElement element) {
        return format.getElements().contains(element) ? format.getOffset(element) : -1;
    }

    private int base() {
        return (vertexCount - 1) * stride;
    }

    /**
     * No check runs when a vertex ends, so color or UV bytes that were never set stay zero, while
     * Minecraft's builder throws when a vertex lacks an element its format needs.
     */
    @Override
    public class_4588 method_22912(float x, float y, float z) {
        vertexCount++;
        if (vertexCount * stride > bytes.capacity()) {
            ByteBuffer grown = ByteBuffer.allocate(bytes.capacity() * 2).order(ByteOrder.nativeOrder());
            grown.put(bytes.duplicate().clear());
            bytes = grown;
        }
        if (positionOffset >= 0) {
            bytes.putFloat(base() + positionOffset, x);
            bytes.putFloat(base() + positionOffset + 4, y);
            bytes.putFloat(base() + positionOffset + 8, z);
        }
        return this;
    }

    @Override
    public class_4588 method_1336(int red, int green, int blue, int alpha) {
        if (colorOffset >= 0 && vertexCount > 0) {
            bytes.put(base() + colorOffset, (byte) red);
            bytes.put(base() + colorOffset + 1, (byte) green);
            bytes.put(base() + colorOffset + 2, (byte) blue);
            bytes.put(base() + colorOffset + 3, (byte) alpha);
        }
        return this;
    }

    @Override
    public class_4588 method_39415(int argb) {
        return method_1336(argb >> 16 & 0xFF, argb >> 8 & 0xFF, argb & 0xFF, argb >>> 24);
    }

    @Override
    public class_4588 method_22913(float u, float v) {
        if (uvOffset >= 0 && vertexCount > 0) {
            bytes.putFloat(base() + uvOffset, u);
            bytes.putFloat(base() + uvOffset + 4, v);
        }
        return this;
    }

    /**
     * Overlay, light, normal and line width are all dropped here, so those bytes stay zero even in
     * a format that has them, such as the line format with Normal and LineWidth, while Minecraft's
     * builder writes them.
     */
    @Override
    public class_4588 method_60796(int u, int v) {
        return this;
    }

    @Override
    public class_4588 method_22921(int u, int v) {
        return this;
    }

    @Override
    public class_4588 method_22914(float x, float y, float z) {
        return this;
    }

    @Override
    public class_4588 method_75298(float width) {
        return this;
    }

    public class_9801 method_60794() {
        return vertexCount == 0 ? null : method_60800();
    }

    /**
     * With no vertices this builds an empty buffer, and the builder can be used again afterwards,
     * while Minecraft's throws on an empty builder and allows only one build.
     */
    public class_9801 method_60800() {
        ByteBuffer data = ByteBuffer.allocateDirect(vertexCount * stride).order(ByteOrder.nativeOrder());
        data.put(bytes.duplicate().clear().limit(vertexCount * stride)).flip();
        int indexCount = drawMode == VertexFormat.class_5596.field_27382 ? vertexCount / 4 * 6 : vertexCount;
        class_9801 built = new class_9801(data, new class_9801.class_4574(format, vertexCount, indexCount, drawMode));
        vertexCount = 0;
        return built;
    }
}
