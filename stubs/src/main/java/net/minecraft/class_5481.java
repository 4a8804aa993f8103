// Stand-in for Minecraft's OrderedText (intermediary class_5481): only the members this project calls.
package net.minecraft;

public interface class_5481 {
}
