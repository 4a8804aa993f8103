// Stand-in for Minecraft's PotionItem (intermediary class_1812): only the members this project calls.
package net.minecraft;

public class class_1812 extends class_1792 {
}
