// Stand-in for Minecraft's ResourceReload (intermediary class_4011): only the members this project calls.
package net.minecraft;

public interface class_4011 {
    boolean method_18787();

    default void method_18849() {
    }
}
