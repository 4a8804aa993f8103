// Stand-in for Minecraft's MessageIndicator (intermediary class_7591): only the members this project calls.
package net.minecraft;

public record class_7591(int comp_899, class_7591.class_7592 comp_900, class_2561 comp_901, String comp_902) {
    public enum class_7592 {
    }
}
