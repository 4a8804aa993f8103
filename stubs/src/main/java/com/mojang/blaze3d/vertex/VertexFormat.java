// Stand-in for Minecraft's com.mojang.blaze3d.vertex.VertexFormat (with DrawMode class_5596, IndexType class_5595): only the members this project calls.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class VertexFormat {
    private final List<VertexFormatElement> elements;
    private final int[] offsets;
    private final int vertexSize;

    private VertexFormat(List<VertexFormatElement> elements) {
        this.elements = List.copyOf(elements);
        this.offsets = new int[elements.size()];
        int offset = 0;
        for (int i = 0; i < offsets.length; i++) {
            offsets[i] = offset;
            offset += elements.get(i).byteSize();
        }
        this.vertexSize = offset;
    }

    public static Builder builder() {
        return new Builder();
    }

    public List<VertexFormatElement> getElements() {
        return elements;
    }

    public int getOffset(VertexFormatElement element) {
        int index = elements.indexOf(element);
        return index < 0 ? -1 : offsets[index];
    }

    public int getVertexSize() {
        return vertexSize;
    }

    public static class Builder {
        private final List<VertexFormatElement> elements = new ArrayList<>();

        public Builder add(String name, VertexFormatElement element) {
            // The name is dropped; Minecraft's builder keeps it with the element.
            elements.add(element);
            return this;
        }

        public VertexFormat build() {
            return new VertexFormat(elements);
        }
    }

    public enum class_5595 {
        field_27373
    }

    public enum class_5596 {
        field_29344,
        field_27379,
        field_27381,
        field_27382
    }
}
