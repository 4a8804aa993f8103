// Stand-in for Minecraft's GuiRenderState (intermediary class_11246): only the members this project calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_11246 {
    private final List<class_11244> simpleElements = new ArrayList<>();

    public void method_70919(class_11244 state) {
        simpleElements.add(state);
    }

    List<class_11244> simpleElements() {
        return simpleElements;
    }

    void clear() {
        simpleElements.clear();
    }
}
