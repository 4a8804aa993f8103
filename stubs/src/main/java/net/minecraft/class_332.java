// Stand-in for Minecraft's DrawContext (intermediary class_332): only the members this project calls.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.client.main.DrawLog;

import org.joml.Matrix3x2fStack;

public class class_332 {
    private final class_310 client;
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);
    public final class_8214 field_44659 = new class_8214();
    public final class_11246 field_59826;

    public class_332(class_310 client, class_11246 state) {
        this.client = client;
        this.field_59826 = state;
    }

    public int method_51421() {
        return client.method_22683().method_4486();
    }

    public int method_51443() {
        return client.method_22683().method_4502();
    }

    public Matrix3x2fStack method_51448() {
        return matrices;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        DrawLog.fill(x1, y1, x2, y2, color);
    }

    /**
     * Nothing is drawn or logged for this fill, unlike Minecraft, which fills the rectangle with
     * the color.
     */
    public void method_48196(RenderPipeline pipeline, int x1, int y1, int x2, int y2, int color) {
    }

    public void method_52706(RenderPipeline pipeline, class_2960 sprite, int x, int y, int width, int height) {
        DrawLog.state("sprite " + sprite + " at " + x + " " + y);
    }

    public void method_25290(RenderPipeline pipeline, class_2960 sprite, int x, int y, float u, float v, int width,
                             int height, int textureWidth, int textureHeight) {
        DrawLog.state("texture " + sprite + " at " + x + " " + y);
    }

    public void method_51427(class_1799 item, int x, int y) {
        DrawLog.state("item " + item.method_7909() + " at " + x + " " + y);
    }

    public void method_51431(class_327 textRenderer, class_1799 stack, int x, int y) {
        // Only the durability bar is drawn, with no item count or cooldown, unlike Minecraft,
        // which draws those too.
        if (stack.method_31578()) {
            method_25294(x + 2, y + 13, x + 15, y + 14, 0xFF000000 | stack.method_31580());
        }
    }

    public void method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        DrawLog.text(text);
    }

    public void method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        DrawLog.text(text.getString());
        DrawLog.state("text " + text.getString() + " at " + x + " " + y + (shadow ? " shadow" : ""));
    }

    public void method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        DrawLog.text(text.getString());
    }

    public static class class_8214 {
        private final Deque<class_8030> stack = new ArrayDeque<>();

        public class_8030 method_70863() {
            return stack.peekLast();
        }
    }
}
