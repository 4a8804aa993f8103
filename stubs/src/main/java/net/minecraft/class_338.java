// Stand-in for Minecraft's ChatHud (intermediary class_338): only the members this project calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import net.minecraft.client.main.Console;
import net.minecraft.client.main.DrawLog;

import org.joml.Matrix3x2f;
import org.joml.Vector2f;

public class class_338 {
    private final class_310 field_2062;
    private final List<String> field_2063 = new ArrayList<>();
    private final List<class_303> field_2061 = new ArrayList<>();
    private final List<class_303.class_7590> field_2064 = new ArrayList<>();
    private int field_2066;

    public class_338(class_310 client) {
        this.field_2062 = client;
    }

    public void method_75804(class_332 context, class_327 textRenderer, int currentTick, int mouseX, int mouseY, boolean focused, boolean expanded) {
        this.method_1805(new class_12233() {
            @Override
            public void method_75811(Consumer<Matrix3x2f> pose) {
                pose.accept(context.method_51448());
            }

            @Override
            public void method_75809(int x0, int y0, int x1, int y1, int color) {
                context.method_25294(x0, y0, x1, y1, color);
            }

            @Override
            public boolean method_75807(int y, float opacity, class_5481 message) {
                Vector2f at = context.method_51448().transformPosition(0.0f, y, new Vector2f());
                DrawLog.state(String.format(Locale.ROOT, "chat %s at %.1f %.1f", ((Line) message).text(), at.x, at.y));
                return true;
            }

            @Override
            public void method_75808(int x0, int y0, int x1, int y1, float opacity, class_7591 tag) {
            }

            @Override
            public void method_75810(int x, int y, boolean fullBounds, class_7591 tag, class_7591.class_7592 icon) {
            }
        }, context.method_51443(), currentTick, focused);
    }

    public void method_1805(class_12233 backend, int windowHeight, int currentTick, boolean expanded) {
        int lines = Math.min(this.field_2064.size() - this.field_2066, this.method_1813());
        for (int i = 0; i < lines; i++) {
            class_303.class_7590 line = this.field_2064.get(i + this.field_2066);
            // Each line is drawn at full opacity whatever its age, unlike Minecraft, which fades
            // old lines while chat is closed.
            backend.method_75807(windowHeight - 40 - i * 9, 1.0F, line.comp_896());
        }
    }

    public void method_1812(class_2561 message) {
        Console.print("chat", message.getString());
        this.field_2061.addFirst(new class_303(0, message, null));
        this.field_2064.addFirst(new class_303.class_7590(0, new Line(message.getString()), null, true));
    }

    public void method_1803(String message) {
        this.field_2063.add(message);
    }

    public int method_1813() {
        // This is always ten, unlike Minecraft, which works out the count from the chat height
        // option.
        return 10;
    }

    /** A visible line's text: the stand-in shows each message on one line. */
    private record Line(String text) implements class_5481 {
    }

    public interface class_12233 {
        void method_75811(Consumer<Matrix3x2f> pose);

        void method_75809(int x0, int y0, int x1, int y1, int color);

        boolean method_75807(int y, float opacity, class_5481 message);

        void method_75808(int x0, int y0, int x1, int y1, float opacity, class_7591 tag);

        void method_75810(int x, int y, boolean fullBounds, class_7591 tag, class_7591.class_7592 icon);
    }
}
