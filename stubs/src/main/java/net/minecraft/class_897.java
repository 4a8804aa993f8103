// Stand-in for Minecraft's EntityRenderer (intermediary class_897): only the members this project calls.
package net.minecraft;

public abstract class class_897<T extends class_1297, S extends class_10017> {
    protected final class_898 field_4676;
    private final class_327 textRenderer;

    protected class_897(class_898 dispatcher, class_327 textRenderer) {
        this.field_4676 = dispatcher;
        this.textRenderer = textRenderer;
    }

    public class_327 method_3932() {
        return textRenderer;
    }

    public abstract S method_55269();

    public final S method_62425(T entity, float tickDelta) {
        S state = method_55269();
        method_62354(entity, state, tickDelta);
        return state;
    }

    public void method_62354(T entity, S state, float tickDelta) {
        class_243 pos = entity.method_30950(tickDelta);
        state.field_53325 = pos.field_1352;
        state.field_53326 = pos.field_1351;
        state.field_53327 = pos.field_1350;
        state.field_53328 = entity.field_6012 + tickDelta;
        state.field_53337 = entity instanceof class_1657 ? entity.method_5476() : null;
        state.field_53338 = state.field_53337 == null ? null : new class_243(0.0, entity.method_17682() + 0.5, 0.0);
        // The light is always full-bright 0xF000F0 in this stub, whereas the game reads the
        // world's light at the entity's position.
        state.field_61820 = 0xF000F0;
    }

    public void method_3936(S state, class_4587 matrices, class_11659 queue, class_12075 cameraState) {
        if (state.field_53337 != null) {
            method_3926(state, matrices, queue, cameraState);
        }
    }

    protected void method_3926(S state, class_4587 matrices, class_11659 queue, class_12075 cameraState) {
        // Draws no label in this stub; it only logs the label's text to DrawLog.
        net.minecraft.client.main.DrawLog.state("label " + state.field_53337.getString());
    }
}
