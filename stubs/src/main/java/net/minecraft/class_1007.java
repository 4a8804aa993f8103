// Stand-in for Minecraft's PlayerEntityRenderer (intermediary class_1007): only the members this project calls.
package net.minecraft;

public class class_1007 extends class_922<class_742, class_10055, class_591> {
    public class_1007(class_898 dispatcher, class_327 textRenderer) {
        super(dispatcher, textRenderer, new class_591());
    }

    @Override
    public class_10055 method_55269() {
        return new class_10055();
    }
}
