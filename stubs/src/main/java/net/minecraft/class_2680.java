// Stand-in for Minecraft's BlockState (intermediary class_2680): only the members this project calls.
package net.minecraft;

public class class_2680 {
    private boolean air = true;
    private class_265 outlineShape = new class_265();
    private class_265 collisionShape = new class_265();

    public class_2680() {
    }

    /** A solid block state with the given outline and collision shape. */
    public class_2680(class_265 shape) {
        this.air = false;
        this.outlineShape = shape;
        this.collisionShape = shape;
    }

    public boolean method_26215() {
        return air;
    }

    /**
     * World and position are ignored here, so every position gets the same shape, while Minecraft
     * asks the block, which can shape each position differently.
     */
    public class_265 method_26218(class_1922 world, class_2338 pos) {
        return outlineShape;
    }

    public class_265 method_26220(class_1922 world, class_2338 pos) {
        return collisionShape;
    }
}
