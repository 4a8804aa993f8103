// Stand-in for Minecraft's EquipmentRenderer (intermediary class_10197): only the members this project calls.
package net.minecraft;

public class class_10197 {
    /** The real method also takes the layer type, asset key and texture; the stand-in submits one undyed layer. */
    public <S> void method_64077(class_3879<? super S> model, S state, class_1799 stack, class_4587 matrices, class_11659 queue, int light, int outlineColor) {
        queue.method_73490(model, state, matrices, null, light, class_4608.field_21444, -1, null, outlineColor, null);
    }
}
