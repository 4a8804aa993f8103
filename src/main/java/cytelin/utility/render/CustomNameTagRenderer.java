/*
 * Draws an entity name tag in place of the default one when the CustomNameTag module is on, using
 * either the vanilla text renderer or the semibold MSDF path. render checks its preconditions,
 * runs the text through NameProtect.protect, and hands the result to one of two private painters.
 * Each painter wraps its transform calls between method_22903 and method_22909, draws, then
 * restores. The semibold path measures and draws with HybridTextRenderer and may paint a flat
 * background quad through drawBackground.
 */
package cytelin.utility.render;

import com.mojang.blaze3d.vertex.VertexFormat;

import java.awt.Color;

import cytelin.framework.msdf.Fonts;
import cytelin.framework.msdf.MsdfFont;
import cytelin.port.render.BufferRenderer;
import cytelin.port.render.RenderSystem;
import cytelin.port.render.ShaderProgramKeys;
import cytelin.systems.modules.modules.utility.NameProtect;
import cytelin.systems.modules.modules.visuals.CustomNameTag;

import net.minecraft.class_10017;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_4597;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public final class CustomNameTagRenderer {
    private static final int SEMIBOLD_SHADOW = new Color(0, 0, 0, 185).getRGB();

    /**
     * Returns false and draws nothing when the module instance is missing or disabled, the state
     * has no field_53338 position, or the text is null. Otherwise it draws and returns true.
     */
    public static boolean render(class_10017 state, class_2561 text, class_4587 matrices, class_4597 vertexConsumers,
                                 int light, class_327 textRenderer, Quaternionf cameraRotation) {
        CustomNameTag module = CustomNameTag.getInstance();
        if (module == null || !module.isEnable() || state.field_53338 == null || text == null) return false;

        class_2561 displayText = NameProtect.protect(text);
        if (module.shouldUseSemibold()) {
            renderSemiboldNameTag(module, state, displayText, matrices, vertexConsumers, light, textRenderer, cameraRotation);
        } else {
            renderVanillaNameTag(module, state, displayText, matrices, vertexConsumers, light, textRenderer, cameraRotation);
        }
        return true;
    }

    private static void renderVanillaNameTag(CustomNameTag module, class_10017 state, class_2561 text,
                                             class_4587 matrices, class_4597 vertexConsumers,
                                             int light, class_327 textRenderer, Quaternionf cameraRotation) {
        class_243 pos = state.field_53338;
        boolean seeThrough = !state.field_53334;
        String entityName = text.getString();
        // The name "deadmau5" sits 10 units higher, so the vanilla offset is -9 instead of 1. The
        // check is made on the protected text's string.
        float yOffset = ("deadmau5".equals(entityName) ? -10.0F : 0.0F) + 1.0F;
        // The background is alpha-only with black RGB: the method_19343 result is multiplied by
        // 255, truncated and shifted into the top byte. A result of 0.25 gives 63 << 24 =
        // 0x3F000000. When removal is on the value is 0, which draws no background.
        int backgroundColor = module.shouldRemoveBackground()
                ? 0
                : (int) (class_310.method_1551().field_1690.method_19343(0.25F) * 255.0F) << 24;

        // method_22903 here and method_22909 at the end bracket every transform call below, so
        // keep them paired when adding steps.
        matrices.method_22903();
        matrices.method_22904(pos.field_1352, pos.field_1351 + 0.5D, pos.field_1350);
        matrices.method_22907(cameraRotation);
        matrices.method_22905(0.025F, -0.025F, 0.025F);

        org.joml.Matrix4f pose = matrices.method_23760().method_23761();
        // The text is centered by starting at minus half its width; a name 40 wide starts at -20.
        float offsetX = -textRenderer.method_27525(text) / 2.0F;
        // The first pass draws faint white (alpha 0x20) together with the background. When
        // seeThrough is set it uses layer field_33994; otherwise it uses field_33993 and is the
        // only pass.
        textRenderer.method_27522(text, offsetX, yOffset, 0x20FFFFFF, module.shouldDrawShadow(), pose, vertexConsumers,
                seeThrough ? class_327.class_6415.field_33994 : class_327.class_6415.field_33993, backgroundColor, light);
        // When seeThrough is set, a second pass in opaque white (-1) with layer field_33993 and no
        // background draws over the faint one.
        if (seeThrough) {
            textRenderer.method_27522(text, offsetX, yOffset, -1, module.shouldDrawShadow(), pose, vertexConsumers,
                    class_327.class_6415.field_33993, 0, light);
        }

        matrices.method_22909();
    }

    private static void renderSemiboldNameTag(CustomNameTag module, class_10017 state, class_2561 text,
                                              class_4587 matrices, class_4597 vertexConsumers,
                                              int light, class_327 textRenderer, Quaternionf cameraRotation) {
        MsdfFont font = Fonts.SEMIBOLD.get();
        String entityName = text.getString();
        class_243 pos = state.field_53338;
        boolean seeThrough = !state.field_53334;
        // Unlike the vanilla path, no +1 is added here, so the offset is 0, or -10 for "deadmau5".
        float yOffset = "deadmau5".equals(entityName) ? -10.0F : 0.0F;
        float textHeight = 8.0F;
        // The width comes from HybridTextRenderer at size 8 and is rounded to a whole number, so
        // centering and the background use the same value.
        float textWidth = HybridTextRenderer.width(textRenderer, font, text, textHeight, -1);
        float startX = -textWidth / 2.0F;
        float bgPadding = 2.0F;
        float bgHeight = 11.0F;

        matrices.method_22903();
        matrices.method_22904(pos.field_1352, pos.field_1351 + 0.5D, pos.field_1350);
        matrices.method_22907(cameraRotation);
        matrices.method_22905(0.025F, -0.025F, 0.025F);

        org.joml.Matrix4f pose = matrices.method_23760().method_23761();
        // For seeThrough tags, depth testing and depth writes are off while the background and
        // text are drawn, and both are turned on again once the text is done.
        if (seeThrough) {
            RenderSystem.disableDepthTest();
            RenderSystem.depthMask(false);
        }
        if (!module.shouldRemoveBackground()) {
            int backgroundColor = (int) (class_310.method_1551().field_1690.method_19343(0.25F) * 255.0F) << 24;
            // The quad extends 2 units past the text on each side and starts 2 above the offset.
            // For a name 40 wide at offset 0, it spans x from -22 to 22 and y from -2 to 9.
            drawBackground(pose, startX - bgPadding, yOffset - bgPadding, textWidth + bgPadding * 2.0F,
                    bgHeight, backgroundColor);
        }

        // The text is drawn after the background so it lands on top. It always uses layer
        // field_33993 at z 0 with fallback color -1.
        HybridTextRenderer.draw3D(textRenderer, vertexConsumers, font, text, textHeight, pose, startX, yOffset, 0.0F, -1,
                module.shouldDrawShadow(), class_327.class_6415.field_33993, light);
        if (seeThrough) {
            RenderSystem.depthMask(true);
            RenderSystem.enableDepthTest();
        }

        matrices.method_22909();
    }

    /**
     * Fills one flat rectangle of the given ARGB color in the given matrix space. A color whose
     * top byte is zero returns before any render state changes.
     */
    private static void drawBackground(org.joml.Matrix4f matrix, float x, float y, float width, float height, int color) {
        if (color >>> 24 == 0) return;

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // Culling is off for the quad so it shows whichever side faces the camera.
        RenderSystem.disableCull();
        RenderSystem.setShader(ShaderProgramKeys.POSITION_COLOR);
        class_287 buffer = class_289.method_1348().method_60827(VertexFormat.class_5596.field_27382,
                class_290.field_1576);
        // Corners are emitted as (x, y+h), (x+w, y+h), (x+w, y), (x, y), which winds once around
        // the rectangle.
        buffer.method_22918(matrix, x, y + height, 0.0F).method_39415(color);
        buffer.method_22918(matrix, x + width, y + height, 0.0F).method_39415(color);
        buffer.method_22918(matrix, x + width, y, 0.0F).method_39415(color);
        buffer.method_22918(matrix, x, y, 0.0F).method_39415(color);
        // Ends the buffer and draws it with the shader set above; cull is then turned back on and
        // blend turned off.
        BufferRenderer.drawWithGlobalProgram(buffer.method_60800());
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
    }

    private CustomNameTagRenderer() {
    }
}
