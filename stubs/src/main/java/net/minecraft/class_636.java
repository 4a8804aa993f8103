// Stand-in for Minecraft's ClientPlayerInteractionManager (intermediary class_636): only the members this project calls.
package net.minecraft;

public class class_636 {
    public void method_2906(int syncId, int slotId, int button, class_1713 actionType, class_1657 player) {
    }

    public class_1269 method_2919(class_1657 player, class_1268 hand) {
        return class_1269.field_5811;
    }

    public void method_2918(class_1657 player, class_1297 target) {
    }
}
