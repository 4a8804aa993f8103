/*
 * Holds render state as static fields that callers set through legacy-style calls: blend and depth
 * functions, masks, shader colour, textures, scissor and projection. Nothing is applied when a
 * field is set; ShaderProgram.pipeline reads the fields later to pick or build a matching
 * pipeline. beginGui, beginWorld, endGui and useNativeProjection switch between GUI and
 * custom-projection modes. All of it is shared global state, so each caller sees whatever the last
 * caller left.
 */
package cytelin.port.render;

import com.mojang.blaze3d.pipeline.BlendFunction;
import com.mojang.blaze3d.platform.DepthTestFunction;
import com.mojang.blaze3d.platform.DestFactor;
import com.mojang.blaze3d.platform.SourceFactor;
import com.mojang.blaze3d.textures.GpuTextureView;

import net.minecraft.class_10366;
import net.minecraft.class_1041;
import net.minecraft.class_289;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_8030;

import org.joml.Matrix4f;

/**
 * Compatibility state machine for legacy render calls.
 *
 * <p>Callers mutate this state; pipelines are later built from the current
 * state and cached per combination.</p>
 */
public final class RenderSystem {
    static boolean blending;
    static boolean depthTest = true;
    static boolean depthWrite = true;
    static boolean culling = true;
    static boolean writeColor = true;
    static boolean writeAlpha = true;
    static BlendFunction blend = BlendFunction.TRANSLUCENT;
    static DepthTestFunction depthFunction = DepthTestFunction.LEQUAL_DEPTH_TEST;
    static final float[] color = {1.0f, 1.0f, 1.0f, 1.0f};
    /**
     * Twelve sampler slots; a slot index outside 0–11 makes setShaderTexture throw
     * ArrayIndexOutOfBoundsException.
     */
    static final GpuTextureView[] textures = new GpuTextureView[12];
    static ShaderProgram shader;
    static class_8030 scissor;
    static float lineWidth = 1.0f;
    static class_332 gui;
    static final Matrix4f projection = new Matrix4f();
    static boolean customProjection;

    private RenderSystem() {}

    public static void beginGui(class_332 context) {
        // Blend and shader colour are reset only when the context changes, so state set while
        // drawing into the same context survives repeated GuiMatrices.get calls.
        if (gui != context) {
            blending = true;
            blend = BlendFunction.TRANSLUCENT;
            setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        }
        gui = context;
        // Every GUI begin drops any custom projection set by beginWorld or setProjectionMatrix.
        customProjection = false;
        Framebuffer.main();
    }

    public static void beginWorld(Matrix4f source) {
        gui = null;
        projection.set(source);
        // The context is forgotten, so the next beginGui resets blend and colour whatever context
        // it gets.
        customProjection = true;
    }

    public static void endGui() { gui = null; }
    public static void useNativeProjection() {
        gui = null;
        customProjection = false;
    }

    public static void enableBlend() { blending = true; }
    public static void disableBlend() { blending = false; }
    public static void enableCull() { culling = true; }
    public static void disableCull() { culling = false; }
    public static void enableDepthTest() { depthTest = true; }
    public static void disableDepthTest() { depthTest = false; }
    public static void depthMask(boolean value) { depthWrite = value; }
    public static void defaultBlendFunc() { blend = BlendFunction.TRANSLUCENT; }
    public static void blendFunc(SourceFactor source, DestFactor dest) { blend = new BlendFunction(source, dest); }
    public static void blendFunc(int source, int dest) { blendFunc(source(source), dest(dest)); }
    public static void blendFuncSeparate(SourceFactor source, DestFactor dest, SourceFactor alphaSource, DestFactor alphaDest) {
        blend = new BlendFunction(source, dest, alphaSource, alphaDest);
    }
    public static void blendFuncSeparate(int source, int dest, int alphaSource, int alphaDest) {
        blendFuncSeparate(source(source), dest(dest), source(alphaSource), dest(alphaDest));
    }

    public static void depthFunc(int function) {
        // Unlisted codes throw rather than keep the previous function.
        depthFunction = switch (function) {
            case 513 -> DepthTestFunction.LESS_DEPTH_TEST;
            case 514 -> DepthTestFunction.EQUAL_DEPTH_TEST;
            case 515 -> DepthTestFunction.LEQUAL_DEPTH_TEST;
            case 516 -> DepthTestFunction.GREATER_DEPTH_TEST;
            case 519 -> DepthTestFunction.NO_DEPTH_TEST;
            default -> throw new IllegalArgumentException("Depth function " + function);
        };
    }

    public static void colorMask(boolean red, boolean green, boolean blue, boolean alpha) {
        // The colour channels share one flag, so enabling any of red, green or blue enables all
        // three, e.g. (false, true, false, true) keeps writeColor true.
        writeColor = red || green || blue;
        writeAlpha = alpha;
    }

    public static void lineWidth(float width) { lineWidth = width; }
    public static float getLineWidth() { return lineWidth; }
    public static void setShaderColor(float red, float green, float blue, float alpha) {
        color[0] = red; color[1] = green; color[2] = blue; color[3] = alpha;
    }

    public static ShaderProgram setShader(ShaderProgramKey key) {
        return shader = ShaderProgram.load(key);
    }

    public static void setShaderTexture(int slot, class_2960 id) {
        textures[slot] = class_310.method_1551().method_1531().method_4619(id).method_71659();
    }

    public static void setShaderTexture(int slot, int gl) {
        // Zero or negative IDs clear the slot. Other IDs must already be registered with
        // TextureHandles, or get throws.
        textures[slot] = gl <= 0 ? null : TextureHandles.get(gl);
    }

    public static void bindTexture(int gl) { setShaderTexture(0, gl); }
    public static class_289 renderThreadTesselator() { return class_289.method_1348(); }
    public static void recordRenderCall(Runnable runnable) { class_310.method_1551().execute(runnable); }

    public static void enableScissor(int x, int y, int width, int height) {
        class_1041 window = class_310.method_1551().method_22683();
        int scale = window.method_4495();
        // Divides by the GUI scale, flips y against method_4506, truncates origins and rounds
        // extents up. For example, scale 2, method_4506 of 480 and (10, 100, 51, 31) give (5, 174,
        // 26, 16).
        scissor = new class_8030(x / scale, (window.method_4506() - y - height) / scale, (width + scale - 1) / scale, (height + scale - 1) / scale);
    }

    public static void disableScissor() { scissor = null; }
    public static void setProjectionMatrix(Matrix4f matrix, class_10366 ignored) {
        projection.set(matrix);
        customProjection = true;
    }
    /**
     * Returns a copy, so callers cannot change the shared projection through it.
     */
    public static Matrix4f getProjectionMatrix() { return new Matrix4f(projection); }

    private static String factor(int gl) {
        // Maps integer codes to names that source and dest resolve with valueOf on SourceFactor or
        // DestFactor, e.g. blendFunc(770, 771) becomes SRC_ALPHA, ONE_MINUS_SRC_ALPHA. Unknown
        // codes throw, and valueOf throws IllegalArgumentException if its enum lacks the name.
        return switch (gl) {
            case 0 -> "ZERO";
            case 1 -> "ONE";
            case 768 -> "SRC_COLOR";
            case 769 -> "ONE_MINUS_SRC_COLOR";
            case 770 -> "SRC_ALPHA";
            case 771 -> "ONE_MINUS_SRC_ALPHA";
            case 772 -> "DST_ALPHA";
            case 773 -> "ONE_MINUS_DST_ALPHA";
            case 774 -> "DST_COLOR";
            case 775 -> "ONE_MINUS_DST_COLOR";
            default -> throw new IllegalArgumentException("Blend factor " + gl);
        };
    }

    private static SourceFactor source(int gl) { return SourceFactor.valueOf(factor(gl)); }
    private static DestFactor dest(int gl) { return DestFactor.valueOf(factor(gl)); }
}
