// Stand-in for Minecraft's ParticleEffect (intermediary class_2394): only the members this project calls.
package net.minecraft;

public interface class_2394 {
}
