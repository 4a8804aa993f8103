// Stand-in for Minecraft's VoxelShapes (intermediary class_259): only the members this project calls.
package net.minecraft;

public final class class_259 {
    @FunctionalInterface
    public interface class_260 {
        void consume(double minX, double minY, double minZ, double maxX, double maxY, double maxZ);
    }
}
