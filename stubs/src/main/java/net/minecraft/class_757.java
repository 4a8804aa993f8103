// Stand-in for Minecraft's GameRenderer (intermediary class_757): only the members this project calls.
package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector4f;

public class class_757 {
    private final class_11246 guiState = new class_11246();
    public final class_11228 field_59965 = new class_11228(guiState);
    public final class_758 field_60793 = new class_758();
    private final class_4184 camera = new class_4184();
    private final class_11684 renderDispatcher = new class_11684();
    /**
     * Nothing is drawn: the queue counts the vertices a custom renderer emits and logs that count.
     */
    private final class_11659 entityRenderCommandQueue = (matrices, layer, customRenderer) -> {
        int[] vertices = {0};
        class_4588 counter = (class_4588) java.lang.reflect.Proxy.newProxyInstance(class_4588.class.getClassLoader(),
                new Class<?>[] {class_4588.class}, (proxy, method, args) -> {
                    if (method.isDefault()) return java.lang.reflect.InvocationHandler.invokeDefault(proxy, method, args);
                    if (method.getName().equals("method_22912")) vertices[0]++;
                    return proxy;
                });
        customRenderer.render(matrices.method_23760(), counter);
        net.minecraft.client.main.DrawLog.state("queued " + layer + " " + vertices[0] + " vertices");
    };
    private final class_3695 profiler = location -> { };
    private final class_761 worldRenderer = new class_761();
    private final class_759 heldItemRenderer = new class_759();

    public void method_3192(class_9779 tickCounter, boolean tick) {
        class_310 client = class_310.method_1551();
        if (client.field_1687 != null && client.field_1724 != null) {
            method_3188(tickCounter);
        }
        class_1041 window = client.method_22683();
        int mouseX = (int) (client.field_1729.method_1603() * window.method_4486() / window.method_4480());
        int mouseY = (int) (client.field_1729.method_1604() * window.method_4502() / window.method_4507());
        float delta = tickCounter.method_60637(false);
        class_332 context = new class_332(client, guiState);
        if (client.field_1687 != null && !client.field_1690.field_1842) {
            client.field_1705.method_1753(context, tickCounter);
        }
        if (client.field_1755 != null) {
            client.field_1755.method_25394(context, mouseX, mouseY, delta);
        }
        if (client.field_18175 != null) {
            client.field_18175.method_25394(context, mouseX, mouseY, delta);
        }
        field_59965.method_70890(field_60793.method_71109(class_758.class_4596.field_60101));
    }

    public void method_3188(class_9779 tickCounter) {
        class_310 client = class_310.method_1551();
        float tickProgress = tickCounter.method_60637(true);
        profiler.method_15405("camera");
        camera.method_19321(client.field_1687, client.field_1724, !client.field_1690.method_31044().method_31034(), false, tickProgress);
        class_4587 matrices = new class_4587();
        method_3198(matrices, tickProgress);
        method_3186(matrices, tickProgress);
        Matrix4f basic = method_22973(70.0f);
        net.minecraft.client.main.DrawLog.state(String.format(java.util.Locale.ROOT, "aspect %.3f", basic.m11() / basic.m00()));
        for (class_1293 effect : client.field_1724.method_6026()) {
            net.minecraft.client.main.DrawLog.state("effect " + effect.method_5579().comp_349().id + " " + effect.method_5584() + " amp " + effect.method_5578());
        }
        Matrix4f projection = basic.mul(matrices.method_23760().method_23761());
        Matrix4f view = new Matrix4f().rotation(camera.method_23767().conjugate(new Quaternionf()));
        profiler.method_15405("level");
        Vector4f fogColor = field_60793.method_3211(camera, client.field_1690.method_42503().method_41753(), false, tickCounter, 0.0f, client.field_1687);
        worldRenderer.method_22710(new class_9922() { }, tickCounter, true, camera, view, projection, projection,
                field_60793.method_71109(class_758.class_4596.field_60101), fogColor, true);
        profiler.method_15405("hand");
        method_3172(tickProgress, false, projection);
        renderDispatcher.method_73002();
    }

    public Matrix4f method_22973(float fovDegrees) {
        class_1041 window = class_310.method_1551().method_22683();
        // The far plane is fixed at 1024 here, where the game derives it from the view distance.
        float aspect = (float) window.method_4489() / Math.max(1, window.method_4506());
        return new Matrix4f().perspective((float) Math.toRadians(fovDegrees), aspect, 0.05f, 1024.0f);
    }

    public void method_3172(float tickProgress, boolean sleeping, Matrix4f positionMatrix) {
        class_310 client = class_310.method_1551();
        if (client.field_1690.method_31044().method_31034() && !client.field_1690.field_1842) {
            heldItemRenderer.method_22976(tickProgress, new class_4587(), entityRenderCommandQueue, client.field_1724, 0xF000F0);
        }
        if (client.field_1690.method_31044().method_31034() && !sleeping) {
            class_4603.method_23067(client, new class_4587(), client.method_22940().method_23000());
        }
    }

    /** While the player is hurt the view rolls by the hurt ticks left, in degrees: 10 at the hit, level when they run out. */
    public void method_3198(class_4587 matrices, float tickProgress) {
        // The game eases the roll with a sine of the hurt progress and turns it toward the damage
        // direction; this stub rolls linearly.
        class_746 player = class_310.method_1551().field_1724;
        if (player.field_6235 > 0) {
            float roll = player.field_6235 - tickProgress;
            matrices.method_22907(class_7833.field_40718.rotationDegrees(roll));
            net.minecraft.client.main.DrawLog.state(String.format(java.util.Locale.ROOT, "hurt tilt %.1f", roll));
        }
    }

    /** While the player walks (the forward key held on the ground: the stand-in player does not move) the view sways once a second. */
    public void method_3186(class_4587 matrices, float tickProgress) {
        class_746 player = class_310.method_1551().field_1724;
        if (player.method_24828() && class_310.method_1551().field_1690.field_1894.method_1434()) {
            double step = (player.field_6012 + tickProgress) * Math.PI / 10.0;
            float x = (float) Math.sin(step) * 0.05f;
            float y = -(float) Math.abs(Math.cos(step)) * 0.05f;
            matrices.method_46416(x, y, 0.0f);
            net.minecraft.client.main.DrawLog.state(String.format(java.util.Locale.ROOT, "view bob %.3f %.3f", x, y));
        }
    }

    public class_4184 method_19418() {
        return camera;
    }

    public class_11684 method_72911() {
        return renderDispatcher;
    }

    public class_11659 method_72910() {
        return entityRenderCommandQueue;
    }
}
