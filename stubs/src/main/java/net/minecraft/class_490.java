// Stand-in for Minecraft's InventoryScreen (intermediary class_490): only the members this project calls.
package net.minecraft;

public class class_490 extends class_465<class_1723> {
    public class_490(class_1657 player) {
        super(player.field_7498, player.method_31548(), class_2561.method_43469("container.crafting"));
    }

    /**
     * Draws nothing here; Minecraft renders the entity in the box.
     */
    public static void method_2486(class_332 context, int x1, int y1, int x2, int y2, int size, float scale, float mouseX, float mouseY, class_1309 entity) {
    }
}
