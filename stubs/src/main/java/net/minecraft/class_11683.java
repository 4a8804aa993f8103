// Stand-in for Minecraft's ModelCommandRenderer (intermediary class_11683): only the members this project calls.
package net.minecraft;

public class class_11683 {
    public record class_11792() {
    }
}
