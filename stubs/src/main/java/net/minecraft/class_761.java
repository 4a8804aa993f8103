// Stand-in for Minecraft's WorldRenderer (intermediary class_761): only the members this project calls.
package net.minecraft;

import com.mojang.blaze3d.buffers.GpuBufferSlice;

import org.joml.Matrix4f;
import org.joml.Vector4f;

public class class_761 {
    private final class_9975 skyRendering = new class_9975();
    private final class_12076 skyState = new class_12076();
    private final class_4604 frustum = new class_4604();

    public void method_22710(class_9922 allocator, class_9779 tickCounter, boolean renderBlockOutline,
                             class_4184 camera, Matrix4f positionMatrix, Matrix4f basicProjectionMatrix,
                             Matrix4f projectionMatrix, GpuBufferSlice fogBuffer, Vector4f fogColor,
                             boolean renderSky) {
        // Only the sky and entities are handled here; terrain, block outlines, particles and
        // weather are not, and the allocator, matrices and fog arguments are ignored.
        class_310 client = class_310.method_1551();
        class_638 world = client.field_1687;
        if (world == null) {
            return;
        }
        float tickProgress = tickCounter.method_60637(false);
        if (renderSky) {
            skyRendering.method_74926(world, tickProgress, camera, skyState);
            net.minecraft.client.main.DrawLog.state("sky " + String.format("%08X", skyState.field_63097));
            skyRendering.method_62302(skyState.field_63097);
        }
        class_898 dispatcher = client.method_1561();
        class_11659 queue = client.field_1773 == null ? null : client.field_1773.method_72910();
        class_243 cameraPos = camera.method_71156();
        class_12075 cameraState = new class_12075();
        cameraState.field_63078 = cameraPos;
        cameraState.field_63081 = camera.method_23767();
        class_4587 matrices = new class_4587();
        boolean firstPerson = client.field_1690.method_31044().method_31034();
        for (class_1297 entity : world.method_18112()) {
            if (entity == client.field_1724 && firstPerson) {
                continue;
            }
            if (!dispatcher.method_3950(entity, frustum, cameraPos.field_1352, cameraPos.field_1351, cameraPos.field_1350)) {
                continue;
            }
            if (client.method_27022(entity)) {
                net.minecraft.client.main.DrawLog.state("outline " + entity.method_5476().getString());
            }
            class_10017 state = dispatcher.method_72977(entity, tickProgress);
            dispatcher.method_72976(state, cameraState, state.field_53325 - cameraPos.field_1352,
                    state.field_53326 - cameraPos.field_1351, state.field_53327 - cameraPos.field_1350, matrices, queue);
        }
    }
}
