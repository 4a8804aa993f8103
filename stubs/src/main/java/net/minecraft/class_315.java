// Stand-in for Minecraft's GameOptions (intermediary class_315): only the members this project calls.
package net.minecraft;

/**
 * Every option keeps the fixed default set below and nothing reads an options file, unlike
 * Minecraft, whose GameOptions loads options.txt when it is built.
 */
public class class_315 {
    public final class_304 field_1894 = new class_304("key.keyboard.w");
    public final class_304 field_1881 = new class_304("key.keyboard.s");
    public final class_304 field_1913 = new class_304("key.keyboard.a");
    public final class_304 field_1849 = new class_304("key.keyboard.d");
    public final class_304 field_1903 = new class_304("key.keyboard.space");
    public final class_304 field_1867 = new class_304("key.keyboard.left.control");
    public final class_304 field_1832 = new class_304("key.keyboard.left.shift");
    public final class_304 field_1904 = new class_304("key.mouse.right");
    public final class_304 field_1886 = new class_304("key.mouse.left");
    public final class_304 field_1869 = new class_304("key.keyboard.q");
    public final class_304 field_1907 = new class_304("key.keyboard.tab");
    public boolean field_1842;
    public String field_1883 = "en_us";
    private class_5498 perspective = class_5498.field_26664;
    private final class_7172<Boolean> entityShadows = new class_7172<>(true);
    private final class_7172<Boolean> enableVsync = new class_7172<>(true);
    private final class_7172<Boolean> ao = new class_7172<>(true);
    private final class_7172<Integer> viewDistance = new class_7172<>(12);
    private final class_7172<Integer> simulationDistance = new class_7172<>(12);
    private final class_7172<Integer> maxFps = new class_7172<>(120);
    private final class_7172<Integer> biomeBlendRadius = new class_7172<>(2);
    private final class_7172<Integer> mipmapLevels = new class_7172<>(4);
    private final class_7172<Double> entityDistanceScaling = new class_7172<>(1.0);
    private final class_7172<class_4063> cloudRenderMode = new class_7172<>(class_4063.field_18164);
    private final class_7172<class_5365> graphicsMode = new class_7172<>(class_5365.field_25428);
    private final class_7172<class_4066> particles = new class_7172<>(class_4066.field_18197);
    private final class_7172<Integer> fov = new class_7172<>(70);
    private final class_7172<Boolean> backgroundForChatOnly = new class_7172<>(true);
    private final class_7172<Double> textBackgroundOpacity = new class_7172<>(0.5);

    public class_5498 method_31044() {
        return perspective;
    }

    public void method_31043(class_5498 perspective) {
        this.perspective = perspective;
    }

    public float method_19343(float fallback) {
        return backgroundForChatOnly.method_41753() ? fallback : textBackgroundOpacity.method_41753().floatValue();
    }

    public class_7172<Boolean> method_42435() {
        return entityShadows;
    }

    public class_7172<Boolean> method_42433() {
        return enableVsync;
    }

    public class_7172<Boolean> method_41792() {
        return ao;
    }

    public class_7172<Integer> method_42503() {
        return viewDistance;
    }

    public class_7172<Integer> method_42510() {
        return simulationDistance;
    }

    public class_7172<Integer> method_42524() {
        return maxFps;
    }

    public class_7172<Integer> method_41805() {
        return biomeBlendRadius;
    }

    public class_7172<Integer> method_42563() {
        return mipmapLevels;
    }

    public class_7172<Double> method_42517() {
        return entityDistanceScaling;
    }

    public class_7172<class_4063> method_42528() {
        return cloudRenderMode;
    }

    public class_7172<class_5365> method_75329() {
        return graphicsMode;
    }

    public class_7172<class_4066> method_42475() {
        return particles;
    }

    public class_7172<Integer> method_41808() {
        return fov;
    }
}
