// Stand-in for Minecraft's RunArgs (intermediary class_542): only the members this project calls.
package net.minecraft;

public class class_542 {
}
