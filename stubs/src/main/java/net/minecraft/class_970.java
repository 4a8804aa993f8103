// Stand-in for Minecraft's ArmorFeatureRenderer (intermediary class_970): only the members this project calls.
package net.minecraft;

public class class_970<S extends class_10034, M extends class_572<S>, A extends class_572<S>> extends class_3887<S, M> {
    private final A field_4830;
    private final A field_4831;
    private final class_10197 field_54183;

    public class_970(class_3883<S, M> context, A innerModel, A outerModel, class_10197 equipmentRenderer) {
        super(context);
        this.field_4830 = innerModel;
        this.field_4831 = outerModel;
        this.field_54183 = equipmentRenderer;
    }

    @Override
    public void method_4199(class_4587 matrices, class_11659 queue, int light, S state, float limbAngle, float limbDistance) {
        // Only chest, legs and feet are drawn in this stub; the game's armour renderer also draws
        // the head slot.
        method_4169(matrices, queue, state.field_53418, class_1304.field_6174, light, state);
        method_4169(matrices, queue, state.field_53419, class_1304.field_6172, light, state);
        method_4169(matrices, queue, state.field_53420, class_1304.field_6166, light, state);
    }

    private void method_4169(class_4587 matrices, class_11659 queue, class_1799 stack, class_1304 slot, int light, S state) {
        class_10192 equippable = stack.method_58694(class_9334.field_54196);
        if (equippable != null && equippable.comp_3174() == slot) {
            A model = slot == class_1304.field_6172 ? field_4830 : field_4831;
            model.recordSlot = slot == class_1304.field_6174 ? "chest" : slot == class_1304.field_6172 ? "legs" : "feet";
            field_54183.method_64077(model, state, stack, matrices, queue, light, 0);
        }
    }
}
