// Stand-in for Minecraft's DynamicUniforms (intermediary class_11282): only the members this project calls.
package net.minecraft;

import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.buffers.GpuBufferSlice;

import org.joml.Matrix4fc;
import org.joml.Vector3fc;
import org.joml.Vector4fc;

public class class_11282 {
    public GpuBufferSlice method_71106(Matrix4fc modelView, Vector4fc colorModulator, Vector3fc modelOffset, Matrix4fc textureMatrix) {
        // Ignores its arguments and writes nothing; each call returns a new slice over a new
        // buffer.
        return new GpuBufferSlice(new GpuBuffer(128, 160), 0, 160);
    }
}
