// Stand-in for Minecraft's TextFieldWidget (intermediary class_342): only the members this project calls.
package net.minecraft;

public class class_342 {
}
