// Stand-in for Minecraft's Camera (intermediary class_4184): only the members this project calls.
package net.minecraft;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class class_4184 {
    private class_243 pos = class_243.field_1353;
    private final Quaternionf rotation = new Quaternionf();
    private float yaw;
    private float pitch;

    public void method_19321(class_1937 area, class_1297 focusedEntity, boolean thirdPerson, boolean inverseView,
                             float tickDelta) {
        method_19325(focusedEntity.method_36454(), focusedEntity.method_36455());
        pos = focusedEntity.method_30950(tickDelta);
        if (thirdPerson) {
            float distance = method_19318(4.0f);
            net.minecraft.client.main.DrawLog.state(String.format(java.util.Locale.ROOT, "camera distance %.2f", distance));
            Vector3f back = new Vector3f(0.0f, 0.0f, distance).rotate(rotation);
            pos = new class_243(pos.field_1352 + back.x, pos.field_1351 + back.y, pos.field_1350 + back.z);
        }
    }

    protected void method_19325(float yaw, float pitch) {
        this.yaw = yaw;
        this.pitch = pitch;
        rotation.rotationYXZ((float) Math.PI - (float) Math.toRadians(yaw), -(float) Math.toRadians(pitch), 0.0f);
    }

    /**
     * Returns the distance unchanged here; Minecraft shortens it so the third-person camera stops
     * before blocks, and also turns the view round for inverseView, which this ignores.
     */
    protected float method_19318(float desiredDistance) {
        return desiredDistance;
    }

    public class_243 method_71156() {
        return pos;
    }

    public float method_19330() {
        return yaw;
    }

    public float method_19329() {
        return pitch;
    }

    public Quaternionf method_23767() {
        return rotation;
    }
}
