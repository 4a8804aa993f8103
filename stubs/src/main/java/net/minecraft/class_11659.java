// Stand-in for Minecraft's OrderedRenderCommandQueue (intermediary class_11659): only the members this project calls.
package net.minecraft;

public interface class_11659 {
    void method_73483(class_4587 matrices, class_1921 renderLayer, class_11660 customRenderer);

    /**
     * Records "model <label or state class> color <ARGB> overlay <u> <v>" (an armour model: "armor <slot> ...") for the frame,
     * a model's scale (the matrices' vertical scale): "scale <label> <s>", and a biped's arm angles (pitch, yaw, roll): "pose <label> arms right <p y r> left <p y r>".
     */
    default <S> void method_73490(class_3879<? super S> model, S state, class_4587 matrices, class_1921 renderLayer, int light, int overlay,
                                  int tintedColor, class_1058 sprite, int outlineColor, class_11683.class_11792 crumblingOverlay) {
        // Nothing is drawn here; this default only writes log lines for the model it is given.
        String name = state instanceof class_10017 s && s.field_53337 != null ? s.field_53337.getString() : state.getClass().getSimpleName();
        String what = model instanceof class_572<?> armor && armor.recordSlot != null ? "armor " + armor.recordSlot : "model " + name;
        net.minecraft.client.main.DrawLog.state(String.format("%s color %08X overlay %d %d", what, tintedColor, overlay & 0xFFFF, overlay >>> 16));
        if (what.startsWith("model ")) {
            net.minecraft.client.main.DrawLog.state(String.format(java.util.Locale.ROOT, "scale %s %.2f", name, matrices.method_23760().method_23761().getScale(new org.joml.Vector3f()).y));
        }
        if (model instanceof class_572<?> biped && biped.recordSlot == null) {
            net.minecraft.client.main.DrawLog.state(String.format(java.util.Locale.ROOT, "pose %s arms right %.2f %.2f %.2f left %.2f %.2f %.2f", name,
                    biped.field_3401.field_3654, biped.field_3401.field_3675, biped.field_3401.field_3674,
                    biped.field_27433.field_3654, biped.field_27433.field_3675, biped.field_27433.field_3674));
        }
    }

    @FunctionalInterface
    interface class_11660 {
        void render(class_4587.class_4665 matrices, class_4588 vertexConsumer);
    }
}
