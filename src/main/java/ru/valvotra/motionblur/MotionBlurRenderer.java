/*
 * Produces motion blur by blending a stored copy of an earlier frame over the current one, keeping
 * that copy in a static history framebuffer. Each render call draws the history as a quad with the
 * overlay shader at an alpha taken from amount, then copies the main framebuffer into the history
 * for the next call. The first call after a reset or resize only fills the history. Under load,
 * meaning many players or low fps, the effect skips calls and caps its strength unless
 * preserveStrength is set.
 */
package ru.valvotra.motionblur;

import com.mojang.blaze3d.vertex.VertexFormat;

import cytelin.port.render.BufferRenderer;
import cytelin.port.render.Framebuffer;
import cytelin.port.render.RenderSystem;
import cytelin.port.render.ShaderProgram;
import cytelin.port.render.ShaderProgramKey;
import cytelin.port.render.SimpleFramebuffer;

import net.minecraft.class_10149;
import net.minecraft.class_287;
import net.minecraft.class_290;
import net.minecraft.class_2960;
import net.minecraft.class_310;

public final class MotionBlurRenderer {
    private static final String MOD_ID = "motionblur";

    /**
     * Shader identified as motionblur:core/motion_blur_overlay, using vertex format field_1592,
     * the same format the overlay quad is built with.
     */
    private static final ShaderProgramKey OVERLAY_SHADER = new ShaderProgramKey(
            class_2960.method_60655(MOD_ID, "core/motion_blur_overlay"),
            class_290.field_1592,
            class_10149.field_53930
    );

    private static SimpleFramebuffer historyFramebuffer;
    /**
     * Stays false until the history holds a real frame. resetHistory and any resize clear it, so a
     * blank or stale history is never blended.
     */
    private static boolean historyPrimed;
    /**
     * Size the history framebuffer was last built or resized for, compared on each call to detect
     * a resize.
     */
    private static int lastWidth = -1;
    private static int lastHeight = -1;
    /**
     * Counts non-priming calls since the last reset; with renderInterval it decides which calls
     * draw.
     */
    private static int frameCounter;

    private MotionBlurRenderer() {
    }

    public static void render() {
        // The default amount of 50 gives a blend factor of 0.5 when not under load.
        render(50);
    }

    public static void render(int amount) {
        render(amount, false);
    }

    public static void render(int amount, boolean preserveStrength) {
        class_310 client = class_310.method_1551();
        // While field_1724 or field_1687 is null the history is reset, so the next valid call
        // primes it again.
        if (client.field_1724 == null || client.field_1687 == null) {
            resetHistory();
            return;
        }
        // An amount of zero or less turns the effect off and discards the history.
        if (amount <= 0) {
            resetHistory();
            return;
        }

        Framebuffer mainFramebuffer = Framebuffer.main();
        int width = mainFramebuffer.textureWidth;
        int height = mainFramebuffer.textureHeight;
        if (width <= 0 || height <= 0) {
            resetHistory();
            return;
        }

        SimpleFramebuffer history = getHistoryFramebuffer(width, height);
        // The first frame is only copied into history, and main is bound again so later drawing
        // goes to main rather than history.
        if (!historyPrimed) {
            copyFramebuffer(mainFramebuffer, history);
            mainFramebuffer.beginWrite(false);

            historyPrimed = true;
            return;
        }

        int renderInterval = getRenderInterval(client, preserveStrength);
        frameCounter++;
        // With an interval of 3, counter values 1 and 2 return here and 3 draws. Skipped calls
        // also leave the history unrefreshed, so it can be up to two calls old.
        if (renderInterval > 1 && frameCounter % renderInterval != 0) {
            return;
        }

        float blendFactor = getBlendFactor(client, amount, preserveStrength);
        // Main must be the write target so the overlay quad lands on the current frame.
        mainFramebuffer.beginWrite(false);
        renderHistoryOverlay(history, blendFactor);

        // The copy is taken after blending, so the blur accumulates. At alpha 0.5 a frame from two
        // updates back still contributes 0.25.
        copyFramebuffer(mainFramebuffer, history);
        // copyFramebuffer leaves the history bound, so main is bound again for the rest of the
        // frame.
        mainFramebuffer.beginWrite(false);
    }

    public static void resetHistory() {
        historyPrimed = false;
        frameCounter = 0;
    }

    public static void invalidate() {
        resetHistory();
    }

    /**
     * Players at 36 or more, or fps from 1 to 39, give 3. Players at 20 or more, or fps from 1 to
     * 59, give 2. Everything else gives 1. An fps of 0 or below is ignored, so 25 players at 100
     * fps still gives 2.
     */
    private static int getRenderInterval(class_310 client, boolean preserveStrength) {
        if (preserveStrength) {
            return 1;
        }

        int players = client.field_1687 != null ? client.field_1687.method_18456().size() : 0;
        int fps = client.method_47599();

        if (players >= 36 || (fps > 0 && fps < 40)) {
            return 3;
        }
        if (players >= 20 || (fps > 0 && fps < 60)) {
            return 2;
        }
        return 1;
    }

    private static float getBlendFactor(class_310 client, int amount, boolean preserveStrength) {
        // amount is capped at 95 before scaling: 120 gives 0.95 and 30 gives 0.3. Under load the
        // factor is further capped, so amount 80 at 50 fps gives 0.5.
        float blend = Math.min(amount, 95) / 100.0f;
        if (preserveStrength) {
            return blend;
        }

        int players = client.field_1687 != null ? client.field_1687.method_18456().size() : 0;
        int fps = client.method_47599();
        if (players >= 36 || (fps > 0 && fps < 40)) {
            return Math.min(blend, 0.35f);
        }
        if (players >= 20 || (fps > 0 && fps < 60)) {
            return Math.min(blend, 0.5f);
        }
        return blend;
    }

    /**
     * Creates the history framebuffer once with an opaque black clear colour. A size change
     * resizes it and forces priming again, because the old contents no longer match the screen.
     */
    private static SimpleFramebuffer getHistoryFramebuffer(int width, int height) {
        if (historyFramebuffer == null) {
            historyFramebuffer = new SimpleFramebuffer(width, height, false);
            historyFramebuffer.setClearColor(0.0f, 0.0f, 0.0f, 1.0f);
            historyFramebuffer.setTexFilter(9729);

            lastWidth = width;
            lastHeight = height;
            historyPrimed = false;
            return historyFramebuffer;
        }

        if (width != lastWidth || height != lastHeight) {
            historyFramebuffer.resize(width, height);
            historyFramebuffer.setTexFilter(9729);

            lastWidth = width;
            lastHeight = height;
            historyPrimed = false;
        }

        return historyFramebuffer;
    }

    /**
     * Depth testing and depth writes are off so the overlay covers everything already drawn.
     * Defaults are restored afterwards for later passes.
     */
    private static void renderHistoryOverlay(SimpleFramebuffer history, float alpha) {
        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
        // SRC_ALPHA, ONE_MINUS_SRC_ALPHA, ONE, ONE_MINUS_SRC_ALPHA
        RenderSystem.blendFuncSeparate(
                770,
                771,
                1,
                771
        );

        ShaderProgram shader = RenderSystem.setShader(OVERLAY_SHADER);
        shader.addSamplerTexture("InSampler", history.getColorAttachment());
        shader.getUniform("Alpha").set(alpha);

        class_287 builder = RenderSystem.renderThreadTesselator().method_60827(VertexFormat.class_5596.field_27382, class_290.field_1592);
        // Four corners of the unit square, from (0,0) to (1,1), form the single overlay quad.
        builder.method_22912(0.0f, 0.0f, 0.0f);
        builder.method_22912(1.0f, 0.0f, 0.0f);
        builder.method_22912(1.0f, 1.0f, 0.0f);
        builder.method_22912(0.0f, 1.0f, 0.0f);
        BufferRenderer.drawWithGlobalProgram(builder.method_60800());

        RenderSystem.defaultBlendFunc();
        RenderSystem.disableBlend();
        RenderSystem.depthMask(true);
        RenderSystem.enableDepthTest();
    }

    /**
     * Copies by binding the destination and drawing the source at the destination's size. The
     * destination stays bound afterwards, so callers must bind main again.
     */
    private static void copyFramebuffer(Framebuffer source, Framebuffer destination) {
        destination.beginWrite(false);
        source.draw(destination.textureWidth, destination.textureHeight);
    }
}
