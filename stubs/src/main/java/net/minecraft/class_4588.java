// Stand-in for Minecraft's VertexConsumer (intermediary class_4588): only the members this project calls.
package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface class_4588 {
    class_4588 method_22912(float x, float y, float z);

    class_4588 method_1336(int red, int green, int blue, int alpha);

    class_4588 method_39415(int argb);

    class_4588 method_22913(float u, float v);

    class_4588 method_60796(int u, int v);

    class_4588 method_22921(int u, int v);

    class_4588 method_22914(float x, float y, float z);

    class_4588 method_75298(float width);

    default class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        Vector3f v = matrix.transformPosition(x, y, z, new Vector3f());
        return method_22912(v.x, v.y, v.z);
    }

    default class_4588 method_22915(float red, float green, float blue, float alpha) {
        return method_1336((int) (red * 255.0f), (int) (green * 255.0f), (int) (blue * 255.0f), (int) (alpha * 255.0f));
    }

    default class_4588 method_22922(int overlay) {
        return method_60796(overlay & 0xFFFF, overlay >> 16 & 0xFFFF);
    }

    default class_4588 method_60803(int light) {
        return method_22921(light & 0xFFFF, light >> 16 & 0xFFFF);
    }
}
