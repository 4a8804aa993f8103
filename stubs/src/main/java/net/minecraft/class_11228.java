// Stand-in for Minecraft's GuiRenderer (intermediary class_11228): only the members this project calls.
package net.minecraft;

import com.mojang.blaze3d.buffers.GpuBufferSlice;

public class class_11228 {
    public void method_70890(GpuBufferSlice fogBuffer) {
    }
}
