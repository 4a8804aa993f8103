// Stand-in for Minecraft's ComponentMap (intermediary class_9323): only the members this project calls.
package net.minecraft;

public interface class_9323 {
    <T> T method_58694(class_9331<? extends T> type);

    boolean method_57832(class_9331<?> type);
}
