// Stand-in for Minecraft's ObjectAllocator (intermediary class_9922): only the members this project calls.
package net.minecraft;

public interface class_9922 {
}
