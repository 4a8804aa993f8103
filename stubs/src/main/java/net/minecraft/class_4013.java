// Stand-in for Minecraft's SynchronousResourceReloader (intermediary class_4013): only the members this project calls.
package net.minecraft;

public interface class_4013 extends class_3302 {
    void method_14491(class_3300 manager);
}
