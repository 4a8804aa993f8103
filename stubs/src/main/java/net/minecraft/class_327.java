// Stand-in for Minecraft's TextRenderer (intermediary class_327): only the members this project calls.
package net.minecraft;

import java.util.Optional;

import org.joml.Matrix4f;

public class class_327 {
    public int method_1727(String text) {
        // Every character counts as six pixels wide here, unlike Minecraft, which adds up each
        // glyph's own advance.
        return text.length() * 6;
    }

    public int method_27525(class_5348 text) {
        StringBuilder builder = new StringBuilder();
        text.method_27658((style, string) -> {
            builder.append(string);
            return Optional.empty();
        }, class_2583.field_24360);
        return method_1727(builder.toString());
    }

    public void method_27522(class_2561 text, float x, float y, int color, boolean shadow, Matrix4f matrix,
                             class_4597 vertexConsumers, class_6415 layerType, int backgroundColor, int light) {
        net.minecraft.client.main.DrawLog.state(String.format(java.util.Locale.ROOT, "text %s at %.1f %.1f%s", text.getString(), x, y,
                shadow ? " shadow" : ""));
    }

    public enum class_6415 {
        field_33993,
        field_33994
    }
}
