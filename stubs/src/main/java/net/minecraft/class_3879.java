// Stand-in for Minecraft's Model (intermediary class_3879): only the members this project calls.
package net.minecraft;

public abstract class class_3879<S> {
}
