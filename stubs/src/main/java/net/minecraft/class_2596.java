// Stand-in for Minecraft's Packet (intermediary class_2596): only the members this project calls.
package net.minecraft;

public interface class_2596<T extends class_2547> {
    void method_11054(T listener);
}
