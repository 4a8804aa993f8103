/*
 * Writes uniform values into a float array shared with its creator, copying each set call into the
 * leading components.
 */
package cytelin.port.render;

import org.joml.Matrix4f;

public final class GlUniform {
    final int slot;
    final float[] values;

    GlUniform(int slot, float[] values) {
        this.slot = slot;
        this.values = values;
    }

    private void put(float... v) {
        // More components than the array holds throw; fewer leave the rest unchanged, so set(1f)
        // on four slots changes only the first.
        if (v.length > values.length) {
            throw new IllegalArgumentException("Uniform component count");
        }
        System.arraycopy(v, 0, values, 0, v.length);
    }

    public void set(float x) {
        put(x);
    }

    public void set(int x) {
        put(x);
    }

    public void set(float x, float y) {
        put(x, y);
    }

    public void set(float x, float y, float z) {
        put(x, y, z);
    }

    public void set(float x, float y, float z, float w) {
        put(x, y, z, w);
    }

    public void set(float[] v) {
        put(v);
    }

    public void set(Matrix4f v) {
        // JOML writes the 16 elements in column-major order.
        put(v.get(new float[16]));
    }
}
