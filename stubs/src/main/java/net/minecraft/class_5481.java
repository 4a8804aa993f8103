// Stand-in for Minecraft's class_5481 (intermediary name): only the members this project calls.
package net.minecraft;

public interface class_5481 {
}
