/*
 * Keeps a class_4587 matrix stack and the context's Matrix3x2fStack in step, so code written
 * against the 4x4 stack also moves the context's 2D transform. One instance is cached per context
 * and resynced by get. Push, pop, translate, scale and rotate go to both stacks, with z dropped on
 * the 2D side.
 */
package cytelin.port.render;

import java.util.WeakHashMap;

import net.minecraft.class_332;
import net.minecraft.class_4587;

import org.joml.Matrix3x2fStack;
import org.joml.Quaternionfc;

/**
 * Matrix stack for GUI rendering.
 *
 * <p>Each operation is applied to this stack and mirrored onto the context's
 * native 2D matrix stack.</p>
 */
public final class GuiMatrices extends class_4587 {
    private static final WeakHashMap<class_332, GuiMatrices> CACHE = new WeakHashMap<>();
    private final Matrix3x2fStack nativeStack;

    private GuiMatrices(class_332 context) {
        this.nativeStack = context.method_51448();
    }

    public static GuiMatrices get(class_332 context) {
        RenderSystem.beginGui(context);
        GuiMatrices result = CACHE.computeIfAbsent(context, GuiMatrices::new);
        Matrix3x2fStack m = result.nativeStack;
        // Copies the native 2D matrix into the 4x4 top matrix, with the 3x2 translation (m20, m21)
        // landing in m30 and m31, so a reused instance starts from the context's current
        // transform.
        result.method_23760().method_23761()
                .m00(m.m00()).m01(m.m01()).m10(m.m10()).m11(m.m11())
                .m30(m.m20()).m31(m.m21());
        return result;
    }

    @Override public void method_22903() {
        super.method_22903();
        this.nativeStack.pushMatrix();
    }

    @Override public void method_22909() {
        super.method_22909();
        this.nativeStack.popMatrix();
    }

    @Override public void method_22904(double x, double y, double z) {
        method_46416((float) x, (float) y, (float) z);
    }

    @Override public void method_46416(float x, float y, float z) {
        super.method_46416(x, y, z);
        nativeStack.translate(x, y);
    }

    @Override public void method_22905(float x, float y, float z) {
        super.method_22905(x, y, z);
        nativeStack.scale(x, y);
    }

    @Override public void method_22907(Quaternionfc q) {
        super.method_22907(q);
        // Only rotation about z is mirrored, by extracting the z Euler angle: q = (0, 0, 0.7071,
        // 0.7071) gives atan2(1, 0) = pi/2.
        float angle = (float) Math.atan2(2.0f * (q.w() * q.z() + q.x() * q.y()),
                1.0f - 2.0f * (q.y() * q.y() + q.z() * q.z()));
        nativeStack.rotate(angle);
    }
}
