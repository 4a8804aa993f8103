// Stand-in for Minecraft's Entity (intermediary class_1297): only the members this project calls.
package net.minecraft;

import java.util.UUID;

public abstract class class_1297 {
    private static int nextId;

    private final class_1299<?> type;
    private class_1937 world;
    private final int id = ++nextId;
    private UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    public double field_6014;
    public double field_6036;
    public double field_5969;
    private float yaw;
    private float pitch;
    public float field_6004;
    public int field_6012;
    private int fireTicks;
    public double field_6017;
    private class_243 velocity = new class_243(0.0, 0.0, 0.0);
    private boolean onGround;
    private boolean invisible;
    private boolean glowing;
    private boolean sneaking;
    private boolean sprinting;
    private boolean swimming;
    private boolean touchingWater;
    private float width = 0.6f;
    private float height = 1.8f;
    private class_4050 pose;
    private class_2561 name;
    private class_5529 removalReason;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    public class_1937 method_73183() {
        return world;
    }

    public int method_5628() {
        return id;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_2561 method_5477() {
        // This stays null, since nothing assigns a name; Minecraft falls back to a custom name or
        // the entity type's name.
        return name;
    }

    public class_2561 method_5476() {
        return method_5477();
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public class_243 method_73189() {
        return new class_243(x, y, z);
    }

    public class_243 method_30950(float tickDelta) {
        return new class_243(field_6014 + (x - field_6014) * tickDelta, field_6036 + (y - field_6036) * tickDelta,
                field_5969 + (z - field_5969) * tickDelta);
    }

    public void method_23327(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void method_5719(class_1297 entity) {
        method_23327(entity.x, entity.y, entity.z);
        field_6014 = entity.field_6014;
        field_6036 = entity.field_6036;
        field_5969 = entity.field_5969;
        yaw = entity.yaw;
        pitch = entity.pitch;
    }

    public double method_5649(double x, double y, double z) {
        double dx = this.x - x;
        double dy = this.y - y;
        double dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double method_5858(class_1297 entity) {
        return method_5649(entity.x, entity.y, entity.z);
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public void method_5872(double cursorDeltaX, double cursorDeltaY) {
        yaw += (float) cursorDeltaX * 0.15f;
        pitch = Math.clamp(pitch + (float) cursorDeltaY * 0.15f, -90.0f, 90.0f);
    }

    public boolean method_5787() {
        return false;
    }

    public class_243 method_18798() {
        return velocity;
    }

    public void method_18799(class_243 velocity) {
        this.velocity = velocity;
    }

    public void method_18800(double x, double y, double z) {
        this.velocity = new class_243(x, y, z);
    }

    /**
     * The movement is added as it is, with no collision with blocks or entities as in Minecraft.
     */
    public void method_5784(class_1313 type, class_243 movement) {
        method_23327(x + movement.field_1352, y + movement.field_1351, z + movement.field_1350);
    }

    public boolean method_24828() {
        return onGround;
    }

    public void method_24830(boolean onGround) {
        this.onGround = onGround;
    }

    public boolean method_5767() {
        return invisible;
    }

    public boolean method_5851() {
        return glowing;
    }

    public void method_5834(boolean glowing) {
        this.glowing = glowing;
    }

    public boolean method_5715() {
        return sneaking;
    }

    public void method_5660(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public boolean method_5624() {
        return sprinting;
    }

    public void method_5728(boolean sprinting) {
        this.sprinting = sprinting;
    }

    /**
     * Nothing sets swimming or water contact, so both stay false, where Minecraft updates them
     * from the world.
     */
    public boolean method_5681() {
        return swimming;
    }

    public boolean method_5799() {
        return touchingWater;
    }

    public float method_17681() {
        return width;
    }

    public float method_17682() {
        return height;
    }

    public class_238 method_5829() {
        return new class_238(x - width / 2.0, y, z - width / 2.0, x + width / 2.0, y + height, z + width / 2.0);
    }

    public float method_5751() {
        return method_18381(pose);
    }

    /**
     * The tick delta is ignored, where Minecraft interpolates the pitch and yaw with it.
     */
    public class_243 method_5828(float tickDelta) {
        float pitchRad = pitch * ((float) Math.PI / 180.0f);
        float yawRad = -yaw * ((float) Math.PI / 180.0f);
        double horizontal = Math.cos(pitchRad);
        return new class_243(Math.sin(yawRad) * horizontal, -Math.sin(pitchRad), Math.cos(yawRad) * horizontal);
    }

    public class_4050 method_18376() {
        // The pose starts null and nothing sets it, where Minecraft's entities start out standing.
        return pose;
    }

    public float method_18381(class_4050 pose) {
        return height * 0.85f;
    }

    public boolean method_5805() {
        return !method_31481();
    }

    public boolean method_31481() {
        return removalReason != null;
    }

    public void method_31482() {
        removalReason = null;
    }

    public void method_31472() {
        removalReason = class_5529.field_26999;
        if (method_73183() instanceof class_638 world) {
            world.method_2945(method_5628(), removalReason);
        }
    }

    public void method_36209() {
    }

    public void method_5711(byte status) {
    }

    /**
     * Keeps last tick's position and pitch, counts the age up and the fire down; Minecraft's tick
     * also checks water, deals fire damage and handles portals.
     */
    public void method_5773() {
        field_6014 = x;
        field_6036 = y;
        field_5969 = z;
        field_6004 = pitch;
        field_6012++;
        if (fireTicks > 0) {
            fireTicks--;
        }
    }

    public void method_20803(int fireTicks) {
        this.fireTicks = fireTicks;
    }

    public boolean method_5809() {
        return fireTicks > 0;
    }

    public enum class_5529 {
        field_26999
    }
}
