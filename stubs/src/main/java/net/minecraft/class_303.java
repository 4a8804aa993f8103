// Stand-in for Minecraft's ChatHudLine (intermediary class_303): only the members this project calls.
package net.minecraft;

public record class_303(int comp_892, class_2561 comp_893, class_7591 comp_894) {
    public record class_7590(int comp_895, class_5481 comp_896, class_7591 comp_897, boolean comp_898) {
    }
}
