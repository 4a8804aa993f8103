// Stand-in for Minecraft's ScreenRect (intermediary class_8030): only the members this project calls.
package net.minecraft;

public final class class_8030 {
    private final int left;
    private final int top;
    private final int width;
    private final int height;

    public class_8030(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public int method_49620() {
        return left;
    }

    public int method_49618() {
        return top;
    }

    public int comp_1196() {
        return width;
    }

    public int comp_1197() {
        return height;
    }

    public class_8030 method_49701(class_8030 other) {
        int x0 = Math.max(left, other.left);
        int y0 = Math.max(top, other.top);
        int x1 = Math.min(left + width, other.left + other.width);
        int y1 = Math.min(top + height, other.top + other.height);
        return x0 < x1 && y0 < y1 ? new class_8030(x0, y0, x1 - x0, y1 - y0) : null;
    }
}
