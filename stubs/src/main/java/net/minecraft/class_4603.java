// Stand-in for Minecraft's InGameOverlayRenderer (intermediary class_4603): only the members this project calls.
package net.minecraft;

public class class_4603 {
    public static void method_23067(class_310 client, class_4587 matrices, class_4597 vertexConsumers) {
        // Only fire here; Minecraft also draws underwater and in-block overlays.
        if (client.field_1724.method_5809()) {
            method_23070(matrices, vertexConsumers);
        }
    }

    private static void method_23070(class_4587 matrices, class_4597 vertexConsumers) {
        net.minecraft.client.main.DrawLog.state("fire overlay");
    }
}
