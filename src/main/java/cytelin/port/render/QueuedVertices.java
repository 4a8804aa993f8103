/*
 * Collects the vertices written to it into one CPU-side Mesh per layer. On close, it submits each
 * mesh to the class_11659 queue as a callback that replays the stored vertices into the consumer
 * the queue supplies. Construction calls BufferRenderer.beginDeferredWorld and close calls
 * endDeferredWorld before submitting, so the writes belong between construction and close, as in a
 * try-with-resources block.
 */
package cytelin.port.render;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_11659;
import net.minecraft.class_1921;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;

/**
 * Adapts immediate vertex submissions to Minecraft's deferred render command
 * queue. Vertices are kept as a CPU mesh per layer and replayed into the queue
 * on close.
 */
public final class QueuedVertices implements class_4597, AutoCloseable {
    private final class_11659 queue;
    /**
     * Insertion order decides submission order: layers are submitted in the order they were first
     * requested.
     */
    private final Map<class_1921, Mesh> layers = new LinkedHashMap<>();

    public QueuedVertices(class_11659 queue) {
        this.queue = queue;
        BufferRenderer.beginDeferredWorld();
    }

    @Override
    public class_4588 method_73477(class_1921 layer) {
        return layers.computeIfAbsent(layer, ignored -> new Mesh());
    }

    @Override
    public void close() {
        BufferRenderer.endDeferredWorld();
        for (Map.Entry<class_1921, Mesh> layer : layers.entrySet()) {
            Mesh mesh = layer.getValue();
            // Each lambda captures its Mesh directly, so clearing the map afterwards leaves the
            // captured vertex lists reachable by the queue.
            queue.method_73483(new class_4587(), layer.getKey(),
                    (entry, consumer) -> mesh.replay(consumer));
        }
        layers.clear();
    }

    private static final class Mesh implements class_4588 {
        private static final class Vertex {
            float x;
            float y;
            float z;
            int color = 0xffffffff;
            float u;
            float v;
            int overlay;
            int light;
            float nx;
            float ny;
            float nz;
            float width = 1.0f;
        }

        private final List<Vertex> data = new ArrayList<>();
        private Vertex current;

        /**
         * Starts a new vertex with default attributes. Every setter below writes to this vertex,
         * so a vertex must be begun before any setter is called.
         */
        @Override public class_4588 method_22912(float x, float y, float z) {
            current = new Vertex();
            current.x = x;
            current.y = y;
            current.z = z;
            data.add(current);
            return this;
        }

        @Override public class_4588 method_1336(int r, int g, int b, int a) {
            // Packs the components into ARGB, e.g. (255, 128, 0, 255) becomes 0xFFFF8000. Each
            // component should be 0–255, because larger values spill into neighbouring bytes.
            return method_39415(a << 24 | r << 16 | g << 8 | b);
        }

        @Override public class_4588 method_39415(int argb) {
            current.color = argb;
            return this;
        }

        @Override public class_4588 method_22913(float u, float v) {
            current.u = u;
            current.v = v;
            return this;
        }

        public class_4588 method_60796(int u, int v) {
            // Packs the pair into one int with v in the high 16 bits, e.g. (10, 240) gives
            // 0x00F0000A. Replay writes it back as that single packed value.
            current.overlay = u | (v << 16);
            return this;
        }

        public class_4588 method_22921(int u, int v) {
            current.light = u | (v << 16);
            return this;
        }

        @Override public class_4588 method_22914(float x, float y, float z) {
            current.nx = x;
            current.ny = y;
            current.nz = z;
            return this;
        }

        @Override public class_4588 method_75298(float width) {
            current.width = width;
            return this;
        }

        void replay(class_4588 out) {
            for (Vertex v : data) {
                out.method_22912(v.x, v.y, v.z)
                        .method_39415(v.color)
                        .method_22913(v.u, v.v)
                        .method_22922(v.overlay)
                        .method_60803(v.light)
                        .method_22914(v.nx, v.ny, v.nz)
                        .method_75298(v.width);
            }
        }
    }
}
