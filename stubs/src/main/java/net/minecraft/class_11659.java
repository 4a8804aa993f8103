// Stand-in for Minecraft's OrderedRenderCommandQueue (intermediary class_11659): only the members this project calls.
package net.minecraft;

public interface class_11659 {
    void method_73483(class_4587 matrices, class_1921 renderLayer, class_11660 customRenderer);

    @FunctionalInterface
    interface class_11660 {
        void render(class_4587.class_4665 matrices, class_4588 vertexConsumer);
    }
}
