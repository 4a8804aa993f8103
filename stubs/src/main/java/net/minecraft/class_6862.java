// Stand-in for Minecraft's TagKey (intermediary class_6862): only the members this project calls.
package net.minecraft;

public final class class_6862<T> {
}
