// Stand-in for Minecraft's LivingEntityRenderer (intermediary class_922): only the members this project calls.
package net.minecraft;

public abstract class class_922<T extends class_1309, S extends class_10017, M> extends class_897<T, S> implements class_3883<S, M> {
    protected M field_4737;

    protected class_922(class_898 dispatcher, class_327 textRenderer, M model) {
        super(dispatcher, textRenderer);
        this.field_4737 = model;
    }

    @Override
    public M method_4038() {
        return field_4737;
    }
}
