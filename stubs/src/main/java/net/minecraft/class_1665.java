// Stand-in for Minecraft's PersistentProjectileEntity (intermediary class_1665): only the members this project calls.
package net.minecraft;

public abstract class class_1665 extends class_1676 {
    public class_1665(class_1299<? extends class_1665> type, class_1937 world) {
        super(type, world);
    }
}
