// Stand-in for Minecraft's BipedEntityRenderState (intermediary class_10034): only the members this project calls.
package net.minecraft;

public class class_10034 extends class_10042 {
}
