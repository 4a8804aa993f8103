// Stand-in for Minecraft's PacketListener (intermediary class_2547): what the stand-in connection needs.
package net.minecraft;

public interface class_2547 {
}
