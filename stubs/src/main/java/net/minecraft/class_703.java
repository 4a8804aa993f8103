// Stand-in for Minecraft's Particle (intermediary class_703): only the members this project calls.
package net.minecraft;

public class class_703 {
    protected class_703(class_638 world, double x, double y, double z) {
    }
}
