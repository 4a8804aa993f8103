// Stand-in for Minecraft's Potion (intermediary class_1842): only the members this project calls.
package net.minecraft;

/**
 * Empty, unlike Minecraft's potion, which holds its effects.
 */
public class class_1842 {
}
