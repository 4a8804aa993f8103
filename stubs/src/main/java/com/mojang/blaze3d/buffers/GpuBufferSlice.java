// Stand-in for Minecraft's com.mojang.blaze3d.buffers.GpuBufferSlice: only the members this project calls.
package com.mojang.blaze3d.buffers;

public record GpuBufferSlice(GpuBuffer buffer, long offset, long length) {
}
