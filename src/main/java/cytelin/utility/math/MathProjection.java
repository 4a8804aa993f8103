/*
 * onRender stores the view and projection matrices and the camera position for the frame, and
 * worldToScreen maps a world point through them into GUI coordinates. onRender has to run each
 * world frame before any projection; otherwise points are placed with stale matrices, or with
 * identity matrices before the first frame. lastModMat starts as identity and is applied first.
 */
package cytelin.utility.math;

import org.joml.Matrix4f;
import org.joml.Vector4f;

import net.minecraft.class_241;
import net.minecraft.class_243;
import net.minecraft.class_310;

/**
 * Projects world points with the matrices of the last rendered world frame. The view matrix only
 * rotates, so points are taken relative to the camera position of that frame.
 */
public final class MathProjection {
    public static final Matrix4f lastProjMat = new Matrix4f();
    public static final Matrix4f lastModMat = new Matrix4f();
    public static final Matrix4f lastWorldSpaceMatrix = new Matrix4f();
    /**
     * This stays at the origin until the first onRender that finds a camera.
     */
    private static class_243 cameraPos = new class_243(0, 0, 0);

    private MathProjection() {
    }

    public static void onRender(Matrix4f view, Matrix4f projection) {
        lastWorldSpaceMatrix.set(view);
        lastProjMat.set(projection);
        class_310 mc = class_310.method_1551();
        // Without a renderer or a camera, the previous position is kept.
        if (mc.field_1773 != null && mc.field_1773.method_19418() != null) {
            cameraPos = mc.field_1773.method_19418().method_71156();
        }
    }

    /**
     * Returns the point in scaled GUI coordinates, or null when it is behind the camera.
     */
    public static class_241 worldToScreen(class_243 pos) {
        Vector4f clip = new Vector4f((float) (pos.field_1352 - cameraPos.field_1352), (float) (pos.field_1351 - cameraPos.field_1351), (float) (pos.field_1350 - cameraPos.field_1350), 1f);
        lastModMat.transform(clip);
        lastWorldSpaceMatrix.transform(clip);
        lastProjMat.transform(clip);
        // A w of 0 or below means the point is behind the camera, where the division would mirror
        // it onto the screen.
        if (clip.w <= 0f) return null;
        float ndcX = clip.x / clip.w;
        float ndcY = clip.y / clip.w;
        float width = class_310.method_1551().method_22683().method_4486();
        float height = class_310.method_1551().method_22683().method_4502();
        // NDC x from -1 to 1 maps to 0..width, and y is flipped because NDC y grows upward while
        // GUI y grows downward, so NDC (0, 0) lands at the screen centre.
        return new class_241((ndcX * 0.5f + 0.5f) * width, (0.5f - ndcY * 0.5f) * height);
    }

    /**
     * A delta of 0 gives prev, 1 gives current and 0.5 the midpoint; values outside 0..1
     * extrapolate.
     */
    public static class_243 getInterpolatedPos(class_243 prev, class_243 current, float delta) {
        return new class_243(
                prev.field_1352 + (current.field_1352 - prev.field_1352) * delta,
                prev.field_1351 + (current.field_1351 - prev.field_1351) * delta,
                prev.field_1350 + (current.field_1350 - prev.field_1350) * delta);
    }
}
