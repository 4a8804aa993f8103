// Stand-in for Minecraft's MapIdComponent (intermediary class_9209): only the members this project calls.
package net.minecraft;

public record class_9209() {
}
