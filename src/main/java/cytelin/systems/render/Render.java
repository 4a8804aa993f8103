/*
 * Static drawing helpers for GUI and HUD code. Most methods build a rectangle, border, blur,
 * texture or text object through Builder and render it once at (x, y). The matrix comes from a
 * class_332 context via GuiMatrices when one is passed, and from the shared matrixStack when none
 * is. Beyond these, the class keeps three sky shader programs that init creates and getSkyShader
 * picks by the Ambience mode, and a low-level MSDF text path (renderText) that sets blend, cull,
 * texture and uniform state itself and restores it afterwards. It also registers textures from
 * encoded image bytes, draws clipped scrolling text and draws item stacks under a local translate
 * and scale.
 */
package cytelin.systems.render;

import com.mojang.blaze3d.vertex.VertexFormat;

import java.awt.Color;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cytelin.CyteLin;
import cytelin.framework.msdf.MsdfFont;
import cytelin.internal.BrandColor;
import cytelin.port.render.BufferRenderer;
import cytelin.port.render.GuiMatrices;
import cytelin.port.render.RenderSystem;
import cytelin.port.render.ShaderProgram;
import cytelin.port.render.ShaderProgramKey;
import cytelin.systems.modules.modules.visuals.Ambience;
import cytelin.systems.modules.modules.visuals.Optimization;
import cytelin.systems.render.draw.Builder;
import cytelin.systems.render.draw.Texture;
import cytelin.systems.render.draw.impl.other.impl.BuiltBlur;
import cytelin.systems.render.draw.impl.other.impl.BuiltBorder;
import cytelin.systems.render.draw.impl.other.impl.BuiltRectangle;
import cytelin.systems.render.draw.impl.other.impl.BuiltText;
import cytelin.systems.render.draw.impl.other.impl.BuiltTexture;
import cytelin.systems.render.draw.states.QuadColorState;
import cytelin.systems.render.draw.states.QuadRadiusState;
import cytelin.systems.render.draw.states.SizeState;
import cytelin.systems.render.other.FormattedTextProcessor;
import cytelin.systems.render.other.TextSegment;
import cytelin.systems.render.provider.ResourceProvider;
import cytelin.utility.Matrix4Stack;
import cytelin.utility.math.MathUtils;
import cytelin.utility.math.ScissorUtils;
import cytelin.utility.sky.SkyShaderProgram;

import net.minecraft.class_1011;
import net.minecraft.class_10149;
import net.minecraft.class_1043;
import net.minecraft.class_1044;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_9801;

import org.joml.Matrix4f;
import org.lwjgl.BufferUtils;

public class Render {
    /**
     * Key for the MSDF text shader. Its vertex format class_290.field_1575 is the same format
     * renderText passes when it begins its vertex buffer, so the two must be changed together.
     */
    public static final ShaderProgramKey MSDF_FONT_SHADER_KEY = new ShaderProgramKey(
            ResourceProvider.getShaderIdentifier("msdf_font/data"),
            class_290.field_1575,
            class_10149.field_53930
    );

    /**
     * These three programs stay null until init runs; getSkyShader returns whichever of them is
     * selected, so it returns null before init.
     */
    public static SkyShaderProgram skyNebulaProgram;
    public static SkyShaderProgram skyRadiantProgram;
    public static SkyShaderProgram skyCausticProgram;



    /**
     * matrixStack.matrix() is the transform used by every overload that takes no class_332
     * context.
     */
    public static Matrix4f matrix = new Matrix4f();
    public static Matrix4Stack matrixStack = new Matrix4Stack();
    public static final Matrix4f lastProjMat = new Matrix4f();
    public static final Matrix4f lastModMat = new Matrix4f();
    public static final Matrix4f lastWorldSpaceMatrix = new Matrix4f();
    public static class_4587 worldStack = new class_4587();
    /**
     * Packed ARGB white at alpha 21, shared as the 1.5-thick outline of the Apex glass and surface
     * helpers.
     */
    private static final int APEX_OUTLINE = new Color(255, 255, 255, 21).getRGB();
    /**
     * Set to true the first time drawBlur throws inside drawApexGlass. It is static and never
     * reset here, so later calls draw a plain rounded rectangle instead of a blur.
     */
    private static boolean apexBlurDisabled = false;

    /**
     * Maps a packed ARGB int to the Color that injectAlpha returned for it, so repeated requests
     * for the same colour and alpha reuse one object.
     */
    private static final Map<Integer, Color> COLOR_CACHE = new HashMap<>();

    /**
     * Clamps amount to [0, 1] first, so 1.7 acts as 1 and returns color2's channels. Each channel,
     * alpha included, is then passed to MathUtils.interpolate on its own.
     */
    public static Color interpolateColor(Color color1, Color color2, float amount) {
        amount = Math.min(1.0f, Math.max(0.0f, amount));

        int red = MathUtils.interpolate(color1.getRed(), color2.getRed(), amount);
        int green = MathUtils.interpolate(color1.getGreen(), color2.getGreen(), amount);
        int blue = MathUtils.interpolate(color1.getBlue(), color2.getBlue(), amount);
        int alpha = MathUtils.interpolate(color1.getAlpha(), color2.getAlpha(), amount);

        return new Color(red, green, blue, alpha);
    }

    /**
     * Must run before getSkyShader is used, because the sky fields are only assigned here.
     */
    public static void init() {
        skyNebulaProgram = new SkyShaderProgram(CyteLin.id("sky_nebula/data"));
        skyRadiantProgram = new SkyShaderProgram(CyteLin.id("sky_radiant/data"));
        skyCausticProgram = new SkyShaderProgram(CyteLin.id("sky_caustic/data"));
    }


    /**
     * Chooses by the string value of sky_shader_mode: "1" gives nebula, "2" radiant and "3"
     * caustic. A missing Ambience instance or any other value also falls back to nebula.
     */
    public static SkyShaderProgram getSkyShader() {
        Ambience ambience = Ambience.getInstance();
        if (ambience == null) return skyNebulaProgram;
        if (ambience.sky_shader_mode.is("1")) return skyNebulaProgram;
        if (ambience.sky_shader_mode.is("2")) return skyRadiantProgram;
        if (ambience.sky_shader_mode.is("3")) return skyCausticProgram;
        return skyNebulaProgram;
    }


    /**
     * Computes relativePos from pos and the current camera position, then hands its three
     * components to method_22904 on the given stack. World positions are thereby expressed
     * relative to the camera before drawing.
     */
    public static void prepareMatrices(class_4587 matrices, class_243 pos) {
        class_4184 camera = class_310.method_1551().field_1773.method_19418();
        class_243 cameraPos = camera.method_71156();
        class_243 relativePos = pos.method_1020(cameraPos);

        matrices.method_22904(relativePos.method_10216(), relativePos.method_10214(), relativePos.method_10215());
    }




    /**
     * Appends four vertices in the order bottom-left, bottom-right, top-right, top-left. Corner
     * coordinates run from (0,1) to (0,0), and all four share color.getRGB(). The caller owns the
     * builder and must draw it afterwards.
     */
    public static void drawImage(class_4587 matrices, class_287 builder, double x, double y, double z, double width, double height, Color color) {
        Matrix4f positionMatrix = matrices.method_23760().method_23761();

        builder.method_22918(positionMatrix, (float) x, (float) (y + height), (float) z).method_22913(0f, 1f).method_39415(color.getRGB());
        builder.method_22918(positionMatrix, (float) (x + width), (float) (y + height), (float) z).method_22913(1f, 1f).method_39415(color.getRGB());
        builder.method_22918(positionMatrix, (float) (x + width), (float) y, (float) z).method_22913(1f, 0f).method_39415(color.getRGB());
        builder.method_22918(positionMatrix, (float) x, (float) y, (float) z).method_22913(0f, 0f).method_39415(color.getRGB());
    }

    /**
     * Convenience form with fadeout off, start 0, end 1 and maxWidth 0.
     */
    public static void renderText(MsdfFont font, class_2561 text, float size,
                                  Matrix4f matrix, float x, float y, float z) {
        renderText(font, text, size, matrix, x, y, z, false, 0f, 1f, 0f);
    }

    /**
     * Starts one vertex buffer for the whole text and appends glyphs segment by segment, moving
     * cursorX by each segment's width. For example, segments of width 10 and 25 at x=5 start at 5
     * and 15. Only the finished buffer is drawn, and only when it is not null.
     */
    public static void renderText(MsdfFont font, class_2561 text, float size,
                                  Matrix4f matrix, float x, float y, float z,
                                  boolean enableFadeout, float fadeoutStart, float fadeoutEnd, float maxWidth) {
        float thickness = 0.05f;
        float smoothness = 0.5f;
        float baseOffset = 0.0f;
        // Splits the formatted text into coloured segments, using white wherever no colour is
        // given.
        List<TextSegment> segments = FormattedTextProcessor.processText(text, Color.WHITE.getRGB());
        float cursorX = x;

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();
        // The font atlas is bound to slot 0 here and unbound at the end, so it does not stay bound
        // for later drawing.
        RenderSystem.setShaderTexture(0, font.getTextureId());

        // Uniforms can only be set on the program that setShader returns, so this call has to come
        // before the uniform writes below.
        ShaderProgram shader = RenderSystem.setShader(MSDF_FONT_SHADER_KEY);
        shader.getUniform("Range").set(font.getAtlas().range());
        shader.getUniform("Thickness").set(thickness);
        shader.getUniform("Smoothness").set(smoothness);
        shader.getUniform("EnableFadeout").set(enableFadeout ? 1 : 0);
        shader.getUniform("FadeoutStart").set(fadeoutStart);
        shader.getUniform("FadeoutEnd").set(fadeoutEnd);
        shader.getUniform("MaxWidth").set(maxWidth);
        // TextPosX is the starting x, not the running cursor, so any fadeout is measured from the
        // start of the whole text.
        shader.getUniform("TextPosX").set(x);

        class_287 buffer = class_289.method_1348().method_60827(
                VertexFormat.class_5596.field_27382,
                class_290.field_1575
        );

        for (TextSegment segment : segments) {
            // Glyph placement offsets scale with size: at size 9 the fourth argument is 0.05*0.5*9
            // = 0.225 and y becomes y + 6.3. Every segment is nudged 0.75 left of the cursor.
            font.applyGlyphs(matrix, buffer, segment.text(), size,
                    thickness * 0.5f * size,
                    baseOffset - 0.3f,
                    cursorX - 0.75f,
                    y + size * 0.7f,
                    z,
                    segment.color()
            );
            cursorX += font.getWidth(segment.text(), size);
        }

        class_9801 built = buffer.method_60794();
        if (built != null) {
            BufferRenderer.drawWithGlobalProgram(built);
        }
        // Restores the state changed above: slot 0 unbound, culling on again, blending off.
        RenderSystem.setShaderTexture(0, 0);
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
    }



    /**
     * A rectangle with zero radius on every corner, drawn with the context's current transform.
     */
    public static void drawRect(class_332 context, float x, float y, float width, float height, Color color) {
        BuiltRectangle rectangle = Builder.rectangle()
                .size(new SizeState(width, height))
                .color(new QuadColorState(color))
                .radius(new QuadRadiusState(0, 0, 0, 0))
                .smoothness(1f)
                .build();
        rectangle.render(GuiMatrices.get(context).method_23760().method_23761(), x, y);
    }

    /**
     * Same corner radius on all four corners and a fixed thickness of 0.2. This version draws with
     * the shared matrixStack rather than a context.
     */
    public static void drawBorder(float x, float y, float width, float height, float allRadius, Color color) {
        BuiltBorder border = Builder.border()
                .size(new SizeState(width, height))
                .color(new QuadColorState(color))
                .radius(new QuadRadiusState(allRadius, allRadius, allRadius, allRadius))
                .thickness(0.2f)
                .smoothness(0.5f, 0.5f)
                .build();

        border.render(matrixStack.matrix(), x, y);
    }

    /**
     * Same as the previous overload, but the transform comes from the draw context.
     */
    public static void drawBorder(class_332 drawContext, float x, float y, float width, float height, float allRadius, Color color) {
        BuiltBorder border = Builder.border()
                .size(new SizeState(width, height))
                .color(new QuadColorState(color))
                .radius(new QuadRadiusState(allRadius, allRadius, allRadius, allRadius))
                .thickness(0.2f)
                .smoothness(0.5f, 0.5f)
                .build();

        border.render(GuiMatrices.get(drawContext).method_23760().method_23761(), x, y);
    }

    /**
     * Copies the encoded bytes into a direct buffer and decodes them with class_1011.method_4324.
     * Registration under target.getId() is then handed to execute on the client instance. If
     * anything in the try block throws, nothing is registered and the method returns quietly.
     */
    public static void registerTexture(Texture target, byte[] image) {
        try {

            ByteBuffer buffer = BufferUtils.createByteBuffer(image.length)
                    .put(image);
            // flip resets the position to 0 after put, so the decoder reads from the first byte up
            // to image.length.
            buffer.flip();


            class_1043 texture = new class_1043(
                    () -> "CyteLin dynamic",
                    class_1011.method_4324(buffer)
            );


            // The texture object is created on the calling thread, while its registration runs on
            // whatever the client's executor is.
            class_310.method_1551().execute(() -> {
                class_310.method_1551().method_1531()
                        .method_4616(target.getId(), texture);


            });

        } catch (Exception e) {

        }
    }


    /**
     * Per-corner radii, passed clockwise from top-left, with the fixed 0.2 thickness.
     */
    public static void drawBorder(class_332 drawContext, float x, float y, float width, float height, float topLeftRadius, float topRightRadius, float bottomRightRadius, float bottomLeftRadius, Color color) {
        BuiltBorder border = Builder.border()
                .size(new SizeState(width, height))
                .color(new QuadColorState(color))
                .radius(new QuadRadiusState(topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius))
                .thickness(0.2f)
                .smoothness(0.5f, 0.5f)
                .build();

        border.render(GuiMatrices.get(drawContext).method_23760().method_23761(), x, y);
    }

    /**
     * Same as the context overload with one radius, but the caller sets the thickness and gives
     * the colour as a packed int.
     */
    public static void drawBorder(class_332 drawContext, float x, float y, float width, float height, float allRadius, float thickness, int color) {
        BuiltBorder border = Builder.border()
                .size(new SizeState(width, height))
                .color(new QuadColorState(color))
                .radius(new QuadRadiusState(allRadius, allRadius, allRadius, allRadius))
                .thickness(thickness)
                .smoothness(0.5f, 0.5f)
                .build();

        border.render(GuiMatrices.get(drawContext).method_23760().method_23761(), x, y);
    }

    /**
     * Per-corner radii with caller-set thickness and a packed int colour; this is the form the
     * Apex helpers use for outlines.
     */
    public static void drawBorder(class_332 drawContext, float x, float y, float width, float height, float topLeftRadius, float topRightRadius, float bottomRightRadius, float bottomLeftRadius, float thickness, int color) {
        BuiltBorder border = Builder.border()
                .size(new SizeState(width, height))
                .color(new QuadColorState(color))
                .radius(new QuadRadiusState(topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius))
                .thickness(thickness)
                .smoothness(0.5f, 0.5f)
                .build();

        border.render(GuiMatrices.get(drawContext).method_23760().method_23761(), x, y);
    }



    /**
     * Uniform corner radius, with the transform taken from the draw context.
     */
    public static void drawRoundedRect(class_332 context, float x, float y, float width, float height, float allRadius, Color color) {
        BuiltRectangle rectangle = Builder.rectangle()
                .size(new SizeState(width, height))
                .color(new QuadColorState(color))
                .radius(new QuadRadiusState(allRadius, allRadius, allRadius, allRadius))
                .smoothness(1f)
                .build();
        rectangle.render(GuiMatrices.get(context).method_23760().method_23761(), x, y);
    }

    /**
     * Corner radius is half the shorter side, so the short ends become fully round: width 20 and
     * height 4 give radius 2. A non-positive width or height draws nothing.
     */
    public static void drawPill(class_332 context, float x, float y, float width, float height, Color color) {
        if (width <= 0 || height <= 0) return;
        drawRoundedRect(context, x, y, width, height, Math.min(width, height) / 2f, color);
    }

    /**
     * Draws three pills: the full-width track, the filled part and the knob. With width 100 and
     * progress 0.3 the filled pill is 30 wide and the knob spans x+25.5 to x+34.5.
     */
    public static void drawSlider(class_332 context, float x, float y, float width, float progress) {
        // Progress is clamped to [0, 1], so values outside that range cannot overfill the track.
        progress = class_3532.method_15363(progress, 0f, 1f);
        float filledWidth = width * progress;
        float trackHeight = 4f;
        float knobSize = 9f;
        float knobX = class_3532.method_15363(x + filledWidth, x, x + width);

        drawPill(context, x, y, width, trackHeight, new Color(255, 255, 255, 28));
        // The filled pill is skipped until it is wider than 0.25, so a progress near 0 leaves no
        // sliver.
        if (filledWidth > 0.25f) drawPill(context, x, y, filledWidth, trackHeight, Color.WHITE);
        // The knob is offset 2.5 above y, which puts its centre at y+2, the same as the centre of
        // the 4-high track.
        drawPill(context, knobX - knobSize / 2f, y - 2.5f, knobSize, knobSize, Color.WHITE);
    }

    /**
     * Draws a blurred rounded panel when blur is allowed and blurRadius is positive; otherwise it
     * fills with tint. Either way it then adds the faint outline. Non-positive sizes return before
     * anything is drawn.
     */
    public static void drawApexGlass(class_332 context, float x, float y, float width, float height, float radius, float blurRadius, Color tint) {
        if (width <= 0 || height <= 0) return;
        boolean usedBlur = false;
        if (!apexBlurDisabled && blurRadius > 0f) {
            try {
                drawBlur(context, x, y, width, height, blurRadius, radius, tint);
                usedBlur = true;
            } catch (Exception ignored) {
                // Blur failed once; fall back to a plain rectangle from now on
                apexBlurDisabled = true;
            }
        }
        // Still reached when blur threw, so the panel is filled that frame as well.
        if (!usedBlur) drawRoundedRect(context, x, y, width, height, radius, tint);
        drawBorder(context, x, y, width, height, radius, 1.5f, APEX_OUTLINE);
    }

    /**
     * alpha is on the 0-255 scale and sets a white fill, which the shared outline is drawn over.
     */
    public static void drawApexSurface(class_332 context, float x, float y, float width, float height, float radius, int alpha) {
        drawRoundedRect(context, x, y, width, height, radius, new Color(255, 255, 255, alpha));
        drawBorder(context, x, y, width, height, radius, 1.5f, APEX_OUTLINE);
    }

    /**
     * Per-corner version of the surface. The fill and the outline receive the same four radii so
     * their edges line up.
     */
    public static void drawApexSurface(class_332 context, float x, float y, float width, float height, float topLeftRadius, float topRightRadius, float bottomRightRadius, float bottomLeftRadius, int alpha) {
        drawRoundedRect(context, x, y, width, height, topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius, new Color(255, 255, 255, alpha));
        drawBorder(context, x, y, width, height, topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius, 1.5f, APEX_OUTLINE);
    }

    /**
     * A dark, partly opaque fill with an outline at alpha 25, a little stronger than APEX_OUTLINE.
     */
    public static void drawApexKeyBox(class_332 context, float x, float y, float width, float height, float radius) {
        drawRoundedRect(context, x, y, width, height, radius, new Color(26, 26, 31, 190));
        drawBorder(context, x, y, width, height, radius, 1.5f, new Color(255, 255, 255, 25).getRGB());
    }

    /**
     * Draws with the shared matrixStack; the context overload of the same shape uses the GUI
     * transform instead.
     */
    public static void drawRoundedRect(float x, float y, float width, float height, float allRadius, Color color) {
        BuiltRectangle rectangle = Builder.rectangle()
                .size(new SizeState(width, height))
                .color(new QuadColorState(color))
                .radius(new QuadRadiusState(allRadius, allRadius, allRadius, allRadius))
                .smoothness(1f)
                .build();
        rectangle.render(matrixStack.matrix(), x, y);
    }

    /**
     * Takes a caller-built QuadColorState and passes it through unchanged instead of wrapping a
     * single Color.
     */
    public static void drawRoundedRect(float x, float y, float width, float height, float allRadius, QuadColorState color) {
        BuiltRectangle rectangle = Builder.rectangle()
                .size(new SizeState(width, height))
                .color(color)
                .radius(new QuadRadiusState(allRadius, allRadius, allRadius, allRadius))
                .smoothness(1f)
                .build();
        rectangle.render(matrixStack.matrix(), x, y);
    }

    /**
     * Same as the previous overload, but drawn with the draw context's transform.
     */
    public static void drawRoundedRect(class_332 context, float x, float y, float width, float height, float allRadius, QuadColorState color) {
        BuiltRectangle rectangle = Builder.rectangle()
                .size(new SizeState(width, height))
                .color(color)
                .radius(new QuadRadiusState(allRadius, allRadius, allRadius, allRadius))
                .smoothness(1f)
                .build();
        rectangle.render(GuiMatrices.get(context).method_23760().method_23761(), x, y);
    }

    /**
     * Per-corner radii in clockwise order from top-left, drawn with the context's transform.
     */
    public static void drawRoundedRect(class_332 context, float x, float y, float width, float height,
                                       float topLeftRadius, float topRightRadius,
                                       float bottomRightRadius, float bottomLeftRadius, Color color) {
        BuiltRectangle rectangle = Builder.rectangle()
                .size(new SizeState(width, height))
                .color(new QuadColorState(color))
                .radius(new QuadRadiusState(topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius))
                .smoothness(1f)
                .build();
        rectangle.render(GuiMatrices.get(context).method_23760().method_23761(), x, y);
    }

    /**
     * Per-corner radii drawn with the shared matrixStack.
     */
    public static void drawRoundedRect(float x, float y, float width, float height,
                                       float topLeftRadius, float topRightRadius,
                                       float bottomRightRadius, float bottomLeftRadius, Color color) {
        BuiltRectangle rectangle = Builder.rectangle()
                .size(new SizeState(width, height))
                .color(new QuadColorState(color))
                .radius(new QuadRadiusState(topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius))
                .smoothness(1f)
                .build();
        rectangle.render(matrixStack.matrix(), x, y);
    }

    /**
     * BrandColor.forText may replace the caller's colour for this font and text before the text is
     * built.
     */
    public static void drawText(class_332 context, MsdfFont font, String text, float size, float x, float y, Color color) {
        color = BrandColor.forText(font, text, color);
        BuiltText builder = Builder.text()
                .font(font)
                .text(text)
                .size(size)
                .color(color)
                .build();
        builder.render(GuiMatrices.get(context).method_23760().method_23761(), x, y);
    }

    /**
     * Same as the context version, but drawn with matrixStack.
     */
    public static void drawText(MsdfFont font, String text, float size, float x, float y, Color color) {
        color = BrandColor.forText(font, text, color);
        BuiltText builder = Builder.text()
                .font(font)
                .text(text)
                .size(size)
                .color(color)
                .build();
        builder.render(matrixStack.matrix(), x, y);
    }

    /**
     * Passes a null context, which routes every draw through the matrixStack overload of drawText.
     */
    public static void renderScrollingText(MsdfFont font, float size,
                                           String text, float x, float y,
                                           Color color, float maxWidth, int bgColor) {
        renderScrollingText(null, font, size, text, x, y, color, maxWidth, bgColor);
    }

    /**
     * Empty text, null text or a maxWidth of 0.5 or less draws nothing. Text that fits is drawn
     * once without clipping. Wider text is clipped to a box 2 above y and size+6 high, and either
     * drawn still (fast mode) or slid left by a time-based offset. bgColor is not read in this
     * method.
     */
    public static void renderScrollingText(class_332 context, MsdfFont font, float size,
                                           String text, float x, float y,
                                           Color color, float maxWidth, int bgColor) {
        if (text == null || text.isEmpty() || maxWidth <= 0.5f) return;

        float textWidth = font.getWidth(text, size);

        if (textWidth <= maxWidth) {
            if (context == null) drawText(font, text, size, x, y, color);
            else drawText(context, font, text, size, x, y, color);
            return;
        }

        if (Optimization.shouldUseFastText()) {
            ScissorUtils.push(x, y - 2.0f, maxWidth, size + 6.0f);
            if (context == null) drawText(font, text, size, x, y, color);
            else drawText(context, font, text, size, x, y, color);
            ScissorUtils.pop();
            return;
        }

        // How far the text must travel, plus 4 of slack. For example, textWidth 120 and maxWidth
        // 80 give overflow 44.
        float overflow = textWidth - maxWidth + 4.0f;
        float pause = 850f;
        // Each scroll takes at least 1.8 s, otherwise 55 ms per unit of overflow. For overflow 44
        // that is 2420 ms, giving a cycle of 850+2420+850+2420 = 6540 ms.
        float scrollDuration = Math.max(1_800f, overflow * 55f);
        // One cycle: pause, scroll forward, pause, scroll back
        float cycle = (pause + scrollDuration + pause + scrollDuration);
        // Uses wall-clock time, so all texts with the same cycle length scroll in step, and the
        // text resumes mid-cycle rather than from the start.
        float time = (System.currentTimeMillis() % (long) cycle);

        float offset;
        if (time < pause) {
            offset = 0f;
        } else if (time < pause + scrollDuration) {
            // At time 2060 in the example, t = (2060-850)/2420 = 0.5, the eased value is 0.5 and
            // the offset is 22.
            float t = (time - pause) / scrollDuration;
            float eased = easeInOut(t);
            offset = eased * overflow;
        } else if (time < pause + scrollDuration + pause) {
            offset = overflow;
        } else {
            float t = (time - pause - scrollDuration - pause) / scrollDuration;
            // The return pass mirrors the forward pass, so the offset eases from overflow back to
            // 0.
            float eased = 1f - easeInOut(t);
            offset = eased * overflow;
        }

        ScissorUtils.push(x, y - 2.0f, maxWidth, size + 6.0f);
        if (context == null) drawText(font, text, size, x - offset, y, color);
        else drawText(context, font, text, size, x - offset, y, color);
        ScissorUtils.pop();
    }

    /**
     * Quadratic ease-in-out on the clamped t. Both halves give 0.5 at t=0.5; t=0.25 gives 0.125
     * and t=0.75 gives 0.875.
     */
    private static float easeInOut(float t) {
        t = class_3532.method_15363(t, 0f, 1f);
        return t < 0.5f ? 2f * t * t : 1f - (float) Math.pow(-2f * t + 2f, 2) / 2f;
    }

    /**
     * alpha is on the 0-255 scale, truncated to int and then clamped: 128.7 becomes 128, 300
     * becomes 255, and 0.5 becomes 0, which is fully transparent. The RGB bits of color are kept,
     * and any existing alpha is dropped by the mask.
     */
    public static Color injectAlpha(Color color, float alpha) {
        int argb = (color.getRGB() & 16777215) | ((Math.clamp((int) alpha, 0, 255) << 24));

        // The cache key is the final ARGB value, so the same colour and alpha always return the
        // same Color instance.
        return COLOR_CACHE.computeIfAbsent(argb, k -> new Color(argb, true));
    }

    /**
     * Uniform radius, with tint colour and blur strength given separately; uses the context's
     * transform.
     */
    public static void drawBlur(class_332 context, float x, float y, float width, float height, float blurRadius, float allRadius, Color color) {
        BuiltBlur blur = Builder.blur()
                .size(new SizeState(width, height))
                .radius(new QuadRadiusState(allRadius, allRadius, allRadius, allRadius))
                .blurRadius(blurRadius)
                .color(new QuadColorState(color))
                .build();
        blur.render(GuiMatrices.get(context).method_23760().method_23761(), x, y);
    }

    /**
     * Same as the previous overload, but drawn with the shared matrixStack.
     */
    public static void drawBlur(float x, float y, float width, float height,
                                float blurRadius, float allRadius, Color color) {
        BuiltBlur blur = Builder.blur()
                .size(new SizeState(width, height))
                .radius(new QuadRadiusState(allRadius, allRadius, allRadius, allRadius))
                .blurRadius(blurRadius)
                .color(new QuadColorState(color))
                .build();
        blur.render(matrixStack.matrix(), x, y);
    }

    /**
     * Per-corner radii with the context's transform; defaultDrawStack uses the uniform-radius form
     * for its slot background.
     */
    public static void drawBlur(class_332 context, float x, float y,
                                float width, float height, float blurRadius,
                                float topLeftRadius, float topRightRadius,
                                float bottomRightRadius, float bottomLeftRadius,
                                Color color) {
        BuiltBlur blur = Builder.blur()
                .size(new SizeState(width, height))
                .radius(new QuadRadiusState(topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius))
                .blurRadius(blurRadius)
                .color(new QuadColorState(color))
                .build();
        blur.render(GuiMatrices.get(context).method_23760().method_23761(), x, y);
    }

    /**
     * Takes an already loaded class_1044 and a source region u, v, tw, th, and draws with
     * matrixStack.
     */
    public static void drawTexture(class_1044 location, float x, float y,
                                   float width, float height, float u, float v,
                                   float tw, float th, float allRadius, Color color) {
        BuiltTexture texture = Builder.texture()
                .size(new SizeState(width, height))
                .radius(new QuadRadiusState(allRadius, allRadius, allRadius, allRadius))
                .texture(u, v, tw, th, location)
                .color(new QuadColorState(color))
                .build();
        texture.render(matrixStack.matrix(), x, y);
    }

    /**
     * Resolves location to a class_1044 through method_4619 on the client's method_1531. Region
     * 0,0,1,1 is passed, so the whole image is drawn.
     */
    public static void drawTexture(class_332 drawContext, class_2960 location,
                                   float x, float y, float width, float height,
                                   float allRadius, Color color) {
        class_1044 glTexture = class_310.method_1551().method_1531().method_4619(location);
        BuiltTexture texture = Builder.texture()
                .size(new SizeState(width, height))
                .radius(new QuadRadiusState(allRadius, allRadius, allRadius, allRadius))
                .texture(0, 0, 1, 1, glTexture)
                .color(new QuadColorState(color))
                .build();
        texture.render(GuiMatrices.get(drawContext).method_23760().method_23761(), x, y);
    }

    /**
     * Same lookup as above, but only the given region u, v, tw, th is drawn.
     */
    public static void drawTexture(class_332 drawContext, class_2960 location,
                                   float x, float y, float width, float height,
                                   float u, float v, float tw, float th,
                                   float allRadius, Color color) {
        class_1044 glTexture = class_310.method_1551().method_1531().method_4619(location);
        BuiltTexture texture = Builder.texture()
                .size(new SizeState(width, height))
                .radius(new QuadRadiusState(allRadius, allRadius, allRadius, allRadius))
                .texture(u, v, tw, th, glTexture)
                .color(new QuadColorState(color))
                .build();
        texture.render(GuiMatrices.get(drawContext).method_23760().method_23761(), x, y);
    }

    /**
     * Whole-image region with per-corner radii.
     */
    public static void drawTexture(class_332 drawContext, class_2960 location,
                                   float x, float y, float width, float height,
                                   float topLeftRadius, float topRightRadius,
                                   float bottomRightRadius, float bottomLeftRadius,
                                   Color color) {
        class_1044 glTexture = class_310.method_1551().method_1531().method_4619(location);
        BuiltTexture texture = Builder.texture()
                .size(new SizeState(width, height))
                .radius(new QuadRadiusState(topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius))
                .texture(0, 0, 1, 1, glTexture)
                .color(new QuadColorState(color))
                .build();
        texture.render(GuiMatrices.get(drawContext).method_23760().method_23761(), x, y);
    }

    /**
     * Both a source region and per-corner radii.
     */
    public static void drawTexture(class_332 drawContext, class_2960 location,
                                   float x, float y, float width, float height,
                                   float u, float v, float tw, float th,
                                   float topLeftRadius, float topRightRadius,
                                   float bottomRightRadius, float bottomLeftRadius,
                                   Color color) {
        class_1044 glTexture = class_310.method_1551().method_1531().method_4619(location);
        BuiltTexture texture = Builder.texture()
                .size(new SizeState(width, height))
                .radius(new QuadRadiusState(topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius))
                .texture(u, v, tw, th, glTexture)
                .color(new QuadColorState(color))
                .build();
        texture.render(GuiMatrices.get(drawContext).method_23760().method_23761(), x, y);
    }

    /**
     * Skips a null stack and any stack for which method_7960 is true. The optional backdrop is an
     * 18*scale square that blurs at 4 with black at alpha 120.
     */
    public static void defaultDrawStack(class_332 context, class_1799 stack,
                                        float x, float y, boolean rect,
                                        boolean drawItemInSlot, float scale) {
        if (stack == null || stack.method_7960()) return;

        class_4587 matrices = GuiMatrices.get(context);

        if (rect) {
            // Drawn before the translate and scale below, so it is placed at the raw x and y and
            // its size comes only from the 18*scale argument.
            Render.drawBlur(context, x, y, 18f * scale, 18f * scale, 4f, 4f, new Color(0, 0, 0, 120));
        }


        // Paired with method_22909 at the end. The translate by (x, y) and the scale apply only
        // between those two calls, so the item is drawn at 0,0 and lands at x,y.
        matrices.method_22903();
        matrices.method_46416(x, y, 0f);
        matrices.method_22905(scale, scale, 1f);

        context.method_51427(stack, 0, 0);

        // The extra method_51431 call receives the client's field_1772 and the same stack at the
        // same origin, inside the same transform.
        if (drawItemInSlot) {
            context.method_51431(
                    class_310.method_1551().field_1772,
                    stack, 0, 0
            );
        }

        matrices.method_22909();
    }
}
