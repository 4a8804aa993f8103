// Stand-in for Minecraft's FoodComponent (intermediary class_4174): only the members this project calls.
package net.minecraft;

public record class_4174() {
}
