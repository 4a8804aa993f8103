// Stand-in for Minecraft's ChatInputSuggestor (intermediary class_4717): only the members this project calls.
package net.minecraft;

public class class_4717 {
}
