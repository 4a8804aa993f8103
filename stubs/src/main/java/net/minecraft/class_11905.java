// Stand-in for Minecraft's CharInput (intermediary class_11905): only the members this project calls.
package net.minecraft;

public record class_11905(int comp_4793, int comp_4794) {
    public String method_74226() {
        return Character.toString(comp_4793);
    }
}
