// Stand-in for Minecraft's LanguageManager (intermediary class_1076): only the members this project calls.
package net.minecraft;

public class class_1076 {
}
