// Stand-in for Minecraft's Sprite (intermediary class_1058): only the members this project calls.
package net.minecraft;

public class class_1058 {
}
