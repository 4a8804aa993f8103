// Stand-in for Minecraft's ProjectileEntity (intermediary class_1676): only the members this project calls.
package net.minecraft;

public abstract class class_1676 extends class_1297 {
    public class_1676(class_1299<? extends class_1676> type, class_1937 world) {
        super(type, world);
    }

    public void method_7454(class_3966 entityHitResult) {
    }

    /**
     * Empty here, where Minecraft tells the block state that was hit about the projectile.
     */
    public void method_24920(class_3965 blockHitResult) {
    }
}
