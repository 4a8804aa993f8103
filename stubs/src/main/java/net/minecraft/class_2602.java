// Stand-in for Minecraft's ClientPlayPacketListener (intermediary class_2602): only the members this project calls.
package net.minecraft;

public interface class_2602 {
}
