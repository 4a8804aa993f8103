// Stand-in for Minecraft's ComponentType (intermediary class_9331): only the members this project calls.
package net.minecraft;

public interface class_9331<T> {
}
