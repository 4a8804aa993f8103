// Stand-in for Minecraft's ItemRenderState (intermediary class_10444): only the members this project calls.
package net.minecraft;

public class class_10444 {
    private boolean empty = true;
    private class_238 box = new class_238(0.0, 0.0, 0.0, 0.0, 0.0, 0.0);

    public boolean method_65606() {
        return empty;
    }

    public class_238 method_72173() {
        return box;
    }
}
