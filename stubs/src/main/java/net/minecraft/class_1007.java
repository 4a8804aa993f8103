// Stand-in for Minecraft's PlayerEntityRenderer (intermediary class_1007): only the members this project calls.
package net.minecraft;

public class class_1007 extends class_922<class_742, class_10055, class_591> {
    public class_1007(class_898 dispatcher, class_327 textRenderer) {
        super(dispatcher, textRenderer, new class_591());
        method_4046(new class_970<>(this, new class_572<>(), new class_572<>(), new class_10197()));
    }

    @Override
    public class_10055 method_55269() {
        return new class_10055();
    }

    @Override
    public void method_62354(class_742 player, class_10055 state, float tickDelta) {
        super.method_62354(player, state, tickDelta);
        state.field_53528 = player.method_5628();
        state.field_53520 = player.method_52814();
        state.field_53418 = player.method_6118(class_1304.field_6174);
        state.field_53419 = player.method_6118(class_1304.field_6172);
        state.field_53420 = player.method_6118(class_1304.field_6166);
    }

    /** Players are drawn at 15/16 of their size, as the game draws them. */
    @Override
    protected void method_4042(class_10055 state, class_4587 matrices) {
        matrices.method_22905(0.9375f, 0.9375f, 0.9375f);
    }

    /** Also what the cape feature draws: the skin's cape texture, recorded as "cape <texture>". */
    @Override
    public void method_3936(class_10055 state, class_4587 matrices, class_11659 queue, class_12075 cameraState) {
        if (state.field_53520 != null && state.field_53520.comp_1627() != null) {
            net.minecraft.client.main.DrawLog.state("cape " + state.field_53520.comp_1627().comp_3627());
        }
        super.method_3936(state, matrices, queue, cameraState);
    }
}
