// Stand-in for Minecraft's LivingEntityRenderer (intermediary class_922): only the members this project calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_922<T extends class_1309, S extends class_10042, M extends class_583<? super S>> extends class_897<T, S> implements class_3883<S, M> {
    protected M field_4737;
    protected final List<class_3887<S, M>> field_4738 = new ArrayList<>();

    protected class_922(class_898 dispatcher, class_327 textRenderer, M model) {
        super(dispatcher, textRenderer);
        this.field_4737 = model;
    }

    public final boolean method_4046(class_3887<S, M> feature) {
        return field_4738.add(feature);
    }

    @Override
    public void method_62354(T entity, S state, float tickDelta) {
        super.method_62354(entity, state, tickDelta);
        state.field_53460 = entity.field_6235 > 0 || entity.field_6213 > 0;
    }

    @Override
    public void method_3936(S state, class_4587 matrices, class_11659 queue, class_12075 cameraState) {
        // Only the scale step, the model and the features run in this stub; the game also turns,
        // flips and shifts the matrices before it draws the model.
        matrices.method_22903();
        method_4042(state, matrices);
        field_4737.method_2819(state);
        queue.method_73490(field_4737, state, matrices, null, state.field_61820, method_23622(state, 0.0f), -1, null, 0, null);
        for (class_3887<S, M> feature : field_4738) {
            feature.method_4199(matrices, queue, state.field_61820, state, 0.0f, 0.0f);
        }
        matrices.method_22909();
        super.method_3936(state, matrices, queue, cameraState);
    }

    /** The model's scale step, before the model is drawn: none here; a renderer that draws its entity larger or smaller overrides it. */
    protected void method_4042(S state, class_4587 matrices) {
    }

    public static int method_23622(class_10042 state, float whiteOverlayProgress) {
        return class_4608.method_23625(class_4608.method_23210(whiteOverlayProgress), class_4608.method_23212(state.field_53460));
    }

    @Override
    public M method_4038() {
        return field_4737;
    }
}
