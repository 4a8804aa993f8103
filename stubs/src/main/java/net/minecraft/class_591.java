// Stand-in for Minecraft's PlayerEntityModel (intermediary class_591): only the members this project calls.
package net.minecraft;

public class class_591 extends class_572<class_10055> {
    public void method_62110(class_10055 state) {
        method_2819(state);
    }
}
