// Stand-in for Minecraft's VertexConsumerProvider (intermediary class_4597): only the members this project calls.
package net.minecraft;

import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.LinkedHashMap;
import java.util.Map;

public interface class_4597 {
    class_4588 method_73477(class_1921 layer);

    public static class class_4598 implements class_4597 {
        private final Map<class_1921, class_287> pending = new LinkedHashMap<>();

        @Override
        public class_4588 method_73477(class_1921 layer) {
            return pending.computeIfAbsent(layer,
                    ignored -> new class_287(VertexFormat.class_5596.field_27382, class_290.field_1575));
        }

        /**
         * Discards pending buffers without drawing them, unlike Minecraft, which draws each layer
         * first.
         */
        public void method_22993() {
            pending.clear();
        }
    }
}
