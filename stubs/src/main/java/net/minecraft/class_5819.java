// Stand-in for Minecraft's Random (intermediary class_5819): only the members this project calls.
package net.minecraft;

public interface class_5819 {
}
