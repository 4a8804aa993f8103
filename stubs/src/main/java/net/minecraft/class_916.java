// Stand-in for Minecraft's ItemEntityRenderer (intermediary class_916): only the members this project calls.
package net.minecraft;

public class class_916 extends class_897<class_1542, class_10039> {
    private final class_5819 field_4725;

    public class_916(class_898 dispatcher, class_327 textRenderer, class_5819 random) {
        super(dispatcher, textRenderer);
        this.field_4725 = random;
    }

    @Override
    public class_10039 method_55269() {
        return new class_10039();
    }

    @Override
    public void method_62354(class_1542 entity, class_10039 state, float tickDelta) {
        super.method_62354(entity, state, tickDelta);
        state.field_55310.update(entity.method_6983());
    }

    @Override
    public void method_3936(class_10039 state, class_4587 matrices, class_11659 queue, class_12075 cameraState) {
        method_67984(matrices, queue, state.field_61820, state, field_4725);
        super.method_3936(state, matrices, queue, cameraState);
    }

    public static void method_67984(class_4587 matrices, class_11659 queue, int light, class_10428 state, class_5819 random) {
        // Draws no item model in this stub. It logs only the model matrix's up direction and its y
        // translation, and adding 0.0f turns -0.0 into 0.0 so that it prints as 0.00.
        org.joml.Matrix4f model = matrices.method_23760().method_23761();
        org.joml.Vector3f up = model.transformDirection(0.0f, 1.0f, 0.0f, new org.joml.Vector3f());
        net.minecraft.client.main.DrawLog.state(String.format(java.util.Locale.ROOT, "item up %.2f %.2f %.2f at y %.3f",
                up.x + 0.0f, up.y + 0.0f, up.z + 0.0f, model.m31()));
    }
}
