// Stand-in for Minecraft's GameJoinS2CPacket (intermediary class_2678): the game join packet, with nothing the project reads.
package net.minecraft;

/**
 * Carries no data and implements no packet interface here, while Minecraft's join packet holds the
 * player's id and world settings.
 */
public class class_2678 {
}
