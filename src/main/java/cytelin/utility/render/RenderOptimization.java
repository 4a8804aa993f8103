/*
 * Decides whether an entity can be skipped when rendering by comparing the centre of its bounding
 * box with a camera position and look direction cached in static fields. updateCache refreshes
 * that snapshot at most once per 16 ms slot of System.nanoTime and reports whether culling applies
 * at all. shouldCull then keeps entities that are very close, culls those beyond a
 * squared-distance limit (24 units for entities, 8 for items), and culls the rest only when they
 * lie outside a cone around the look direction.
 */
package cytelin.utility.render;

import cytelin.systems.modules.modules.visuals.Optimization;

import net.minecraft.class_1297;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4184;

public final class RenderOptimization {
    /**
     * Cosine of the cone's half-angle, about 0.676 for 47.5 degrees, so entities within 95 degrees
     * of view in total are kept.
     */
    private static final double ANGLE_CUTOFF = Math.cos(Math.toRadians(47.5));
    /**
     * No index from nanoTime divided by 16,000,000 can equal Long.MIN_VALUE, so the first call
     * always refreshes the cache.
     */
    private static long lastCacheFrame = Long.MIN_VALUE;
    /**
     * Result of the last refresh, returned unchanged to every further call within the same time
     * slot.
     */
    private static boolean cullingActive;
    /**
     * Camera position and look vector snapshot, written only by updateCache and read by
     * shouldCull.
     */
    private static double cameraX;
    private static double cameraY;
    private static double cameraZ;
    private static double lookX;
    private static double lookY;
    private static double lookZ;

    private RenderOptimization() {
    }

    public static boolean isEnabled() {
        return Optimization.isEnabled();
    }

    public static boolean shouldCull(class_1297 entity) {
        return shouldCullEntity(entity);
    }

    public static boolean shouldCullEntity(class_1297 entity) {
        // Limits are compared squared to avoid a square root per entity: 24 * 24 = 576.
        return shouldCull(entity, 24.0 * 24.0);
    }

    public static boolean shouldCullItem(class_1297 entity) {
        return shouldCull(entity, 8.0 * 8.0);
    }

    private static boolean shouldCull(class_1297 entity, double maxDistanceSq) {
        if (!updateCache()) {
            return false;
        }
        // A null entity, field_1724 itself and the entity returned by method_1560 are never
        // culled.
        if (entity == null || class_310.method_1551().field_1724 == null || class_310.method_1551().field_1687 == null
                || entity == class_310.method_1551().field_1724 || entity == class_310.method_1551().method_1560()) {
            return false;
        }

        class_238 box = entity.method_5829();
        double dx = (box.field_1323 + box.field_1320) * 0.5 - cameraX;
        double dy = (box.field_1322 + box.field_1325) * 0.5 - cameraY;
        double dz = (box.field_1321 + box.field_1324) * 0.5 - cameraZ;
        double distanceSq = dx * dx + dy * dy + dz * dz;
        // Anything within 1.5 units (2.25 squared) of the camera is always kept, whatever its
        // direction.
        if (distanceSq <= 1.5 * 1.5 || distanceSq <= 1.0E-6) {
            return false;
        }
        if (distanceSq > maxDistanceSq) {
            return true;
        }
        // With the look vector taken as unit length, dot / distance is the cosine of the angle to
        // the entity. An entity 10 units straight ahead gives 10 and is kept; one 10 units
        // directly to the side gives 0, below 6.76, and is culled.
        double dot = lookX * dx + lookY * dy + lookZ * dz;
        return dot < ANGLE_CUTOFF * Math.sqrt(distanceSq);
    }

    private static boolean updateCache() {
        // Turning culling off here does not touch lastCacheFrame, so if it is re-enabled within
        // the same slot the stale false result is returned until the next slot.
        if (!isEnabled() || class_310.method_1551().field_1724 == null || class_310.method_1551().field_1687 == null) {
            cullingActive = false;
            return false;
        }

        // Camera state is refreshed at most once per ~16 ms time slot
        long frameIndex = System.nanoTime() / 16_000_000L;
        if (frameIndex == lastCacheFrame) {
            return cullingActive;
        }

        lastCacheFrame = frameIndex;
        cullingActive = true;
        if (!cullingActive) {
            return false;
        }

        class_4184 camera = class_310.method_1551().field_1773.method_19418();
        // A null camera disables culling for the rest of this time slot.
        if (camera == null) {
            cullingActive = false;
            return false;
        }

        class_243 cameraPosition = camera.method_71156();
        // The look direction is built from the camera's method_19329 and method_19330 values.
        class_243 lookDirection = class_243.method_1030(camera.method_19329(), camera.method_19330());
        cameraX = cameraPosition.field_1352;
        cameraY = cameraPosition.field_1351;
        cameraZ = cameraPosition.field_1350;
        lookX = lookDirection.field_1352;
        lookY = lookDirection.field_1351;
        lookZ = lookDirection.field_1350;
        return true;
    }
}
