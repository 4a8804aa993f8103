// Stand-in for Minecraft's SkyRendering (intermediary class_9975): only the members this project calls.
package net.minecraft;

public class class_9975 {
    public void method_74926(class_638 world, float tickProgress, class_4184 camera, class_12076 state) {
        // The sky colour is fixed in this stub, not worked out from the world, the time or the
        // camera.
        state.field_63097 = 0xFF78A7FF;
    }

    public void method_62302(int skyColor) {
        // Draws no sky in this stub; it only logs the colour as eight hex digits.
        net.minecraft.client.main.DrawLog.state("top sky " + String.format("%08X", skyColor));
    }
}
