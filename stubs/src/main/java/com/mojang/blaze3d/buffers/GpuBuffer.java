// Stand-in for Minecraft's com.mojang.blaze3d.buffers.GpuBuffer: only the members this project calls.
package com.mojang.blaze3d.buffers;

public class GpuBuffer implements AutoCloseable {
    public final int usage;
    public final long size;
    public boolean closed;

    public GpuBuffer(int usage, long size) {
        this.usage = usage;
        this.size = size;
    }

    @Override
    public void close() {
        closed = true;
    }
}
