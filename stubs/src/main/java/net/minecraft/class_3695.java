// Stand-in for Minecraft's Profiler (intermediary class_3695): only the members this project calls.
package net.minecraft;

public interface class_3695 {
    void method_15405(String location);
}
