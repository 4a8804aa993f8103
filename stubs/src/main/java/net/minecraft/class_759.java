// Stand-in for Minecraft's HeldItemRenderer (intermediary class_759): only the members this project calls.
package net.minecraft;

public class class_759 {
    /**
     * Items are logged with their translation rather than drawn, and arms are not rendered.
     */
    public void method_22976(float tickProgress, class_4587 matrices, class_11659 queue, class_746 player, int light) {
        float pitch = player.method_36455();
        float swing = player.method_6055(tickProgress);
        if (swing > 0.0f) {
            net.minecraft.client.main.DrawLog.state(String.format(java.util.Locale.ROOT, "swing main_hand %.2f", swing));
        }
        method_3228(player, tickProgress, pitch, class_1268.field_5808, swing, player.method_6047(), 0.0f, matrices, queue, light);
        method_3228(player, tickProgress, pitch, class_1268.field_5810, 0.0f, player.method_6079(), 0.0f, matrices, queue, light);
    }

    private void method_3228(class_742 player, float tickDelta, float pitch, class_1268 hand, float swingProgress, class_1799 item,
                             float equipProgress, class_4587 matrices, class_11659 queue, int light) {
        class_1306 arm = hand == class_1268.field_5808 ? player.method_6068() : player.method_6068().method_5928();
        matrices.method_22903();
        method_65816(swingProgress, matrices, 1, arm);
        method_65816(swingProgress, matrices, 1, arm);
        method_65816(swingProgress, matrices, 1, arm);
        if (!item.method_7960()) {
            org.joml.Vector3f at = matrices.method_23760().method_23761().getTranslation(new org.joml.Vector3f());
            net.minecraft.client.main.DrawLog.state(String.format(java.util.Locale.ROOT, "held %s %s at %.2f %.2f %.2f",
                    hand == class_1268.field_5808 ? "main_hand" : "off_hand", item.method_7909(), at.x, at.y, at.z));
        }
        matrices.method_22909();
    }

    protected void method_65816(float swingProgress, class_4587 matrices, int armX, class_1306 arm) {
    }
}
