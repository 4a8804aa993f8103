// Stand-in for Minecraft's BuiltBuffer (intermediary class_9801): only the members this project calls.
package net.minecraft;

import com.mojang.blaze3d.vertex.VertexFormat;

import java.nio.ByteBuffer;

public class class_9801 implements AutoCloseable {
    private final ByteBuffer buffer;
    private final class_4574 drawParameters;

    public class_9801(ByteBuffer buffer, class_4574 drawParameters) {
        this.buffer = buffer;
        this.drawParameters = drawParameters;
    }

    public ByteBuffer method_60818() {
        return buffer;
    }

    public class_4574 method_60822() {
        return drawParameters;
    }

    /**
     * Frees nothing in this stub, whereas the game's close releases the buffer's memory.
     */
    @Override
    public void close() {
    }

    public record class_4574(VertexFormat comp_749, int comp_750, int comp_751, VertexFormat.class_5596 comp_752) {
    }
}
