// Stand-in for Minecraft's HeldItemRenderer (intermediary class_759): only the members this project calls.
package net.minecraft;

public class class_759 {
    private void method_3228(class_742 player, float tickDelta, float pitch, class_1268 hand, float swingProgress, class_1799 item,
                             float equipProgress, class_4587 matrices, class_11659 queue, int light) {
        class_1306 arm = player.method_6068();
        matrices.method_22903();
        method_65816(swingProgress, matrices, 1, arm);
        method_65816(swingProgress, matrices, 1, arm);
        method_65816(swingProgress, matrices, 1, arm);
        matrices.method_22909();
    }

    protected void method_65816(float swingProgress, class_4587 matrices, int armX, class_1306 arm) {
    }
}
