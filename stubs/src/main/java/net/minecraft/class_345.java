// Stand-in for Minecraft's ClientBossBar (intermediary class_345): only the members this project calls.
package net.minecraft;

public class class_345 {
}
