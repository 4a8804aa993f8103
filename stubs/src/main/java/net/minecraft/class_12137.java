// Stand-in for Minecraft's GPU sampler (intermediary class_12137): only the members this project calls.
package net.minecraft;

public class class_12137 {
}
