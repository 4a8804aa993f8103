// Stand-in for Minecraft's ResourceReloader (intermediary class_3302): only the members this project calls.
package net.minecraft;

public interface class_3302 {
}
