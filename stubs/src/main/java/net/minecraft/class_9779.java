// Stand-in for Minecraft's RenderTickCounter (intermediary class_9779): only the members this project calls.
package net.minecraft;

public interface class_9779 {
    float method_60637(boolean ignoreFreeze);
}
