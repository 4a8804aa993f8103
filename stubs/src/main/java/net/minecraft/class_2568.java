// Stand-in for Minecraft's HoverEvent (intermediary class_2568): only the members this project calls.
package net.minecraft;

public interface class_2568 {
}
