// Stand-in for Minecraft's FogRenderer (intermediary class_758): only the members this project calls.
package net.minecraft;

import com.mojang.blaze3d.buffers.GpuBufferSlice;

public class class_758 {
    private GpuBufferSlice fogBuffer;

    /**
     * The buffer is never assigned, so this always returns null here; the game returns a GPU slice
     * for the fog type.
     */
    public GpuBufferSlice method_71109(class_4596 fogType) {
        return fogBuffer;
    }

    public org.joml.Vector4f method_3211(class_4184 camera, int viewDistance, boolean thick, class_9779 tickCounter,
                                         float skyDarkness, class_638 world) {
        // The colour is fixed, whatever the camera, world or sky darkness.
        org.joml.Vector4f fogColor = new org.joml.Vector4f(0.75f, 0.85f, 1.0f, 1.0f);
        float end = viewDistance * 16.0f;
        float start = end - class_3532.method_15363(end / 10.0f, 4.0f, 64.0f);
        method_71110(null, 0, fogColor, 0.0f, end, start, end, end, end);
        return fogColor;
    }

    public void method_71110(java.nio.ByteBuffer buffer, int offset, org.joml.Vector4f fogColor, float environmentalStart,
                             float environmentalEnd, float renderStart, float renderEnd, float skyEnd, float cloudEnd) {
        net.minecraft.client.main.DrawLog.state(String.format(java.util.Locale.ROOT, "fog %02X%02X%02X %.1f..%.1f",
                Math.round(fogColor.x * 255), Math.round(fogColor.y * 255), Math.round(fogColor.z * 255), renderStart, renderEnd));
    }

    public enum class_4596 {
        field_60101
    }
}
