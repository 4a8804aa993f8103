// Stand-in for Minecraft's Frustum (intermediary class_4604): only the members this project calls.
package net.minecraft;

public class class_4604 {
}
