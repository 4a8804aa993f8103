// Stand-in for Minecraft's ItemRenderState (intermediary class_10444): only the members this project calls.
package net.minecraft;

public class class_10444 {
    private boolean empty = true;
    private class_238 box = new class_238(0.0, 0.0, 0.0, 0.0, 0.0, 0.0);

    /** What the item model manager fills in for a dropped stack (ItemModelManager.updateForNonLivingEntity). */
    void update(class_1799 stack) {
        empty = stack.method_7960();
        // A fixed box for every non-empty stack, whereas the game derives it from the item's
        // model.
        box = empty ? new class_238(0.0, 0.0, 0.0, 0.0, 0.0, 0.0) : new class_238(-0.25, -0.25, -0.03125, 0.25, 0.25, 0.03125);
    }

    public boolean method_65606() {
        return empty;
    }

    public class_238 method_72173() {
        return box;
    }
}
