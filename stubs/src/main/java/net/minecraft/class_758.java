// Stand-in for Minecraft's FogRenderer (intermediary class_758): only the members this project calls.
package net.minecraft;

import com.mojang.blaze3d.buffers.GpuBufferSlice;

public class class_758 {
    private GpuBufferSlice fogBuffer;

    public GpuBufferSlice method_71109(class_4596 fogType) {
        return fogBuffer;
    }

    public enum class_4596 {
        field_60101
    }
}
