/*
 * Draws a highlight around the block under the crosshair each frame. render resolves the hit block
 * and its shape, places every shape box at currentPos, and hands each box to
 * renderBlockOverlayDirect. currentPos snaps to the block in Normal mode and eases toward it in
 * Smooth mode. renderBlockOverlayDirect sets depth and blend state and, when fill is on, fills the
 * box with one of four shader programs or a two-colour gradient. It then always draws a
 * twelve-edge gradient outline on top. currentPos is the only state carried between frames, and
 * onDisable clears it.
 */
package cytelin.systems.modules.modules.visuals;

import com.mojang.blaze3d.vertex.VertexFormat;

import java.awt.Color;

import cytelin.port.render.BufferRenderer;
import cytelin.port.render.RenderSystem;
import cytelin.port.render.ShaderProgram;
import cytelin.port.render.ShaderProgramKey;
import cytelin.port.render.ShaderProgramKeys;
import cytelin.systems.modules.impl.BaseModule;
import cytelin.systems.render.provider.ResourceProvider;
import cytelin.systems.settings.impl.BooleanSetting;
import cytelin.systems.settings.impl.ColorSetting;
import cytelin.systems.settings.impl.ModeSetting;
import cytelin.systems.settings.impl.ValueSetting;

import net.minecraft.class_10149;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_3965;

import org.joml.Matrix4f;

public class BlockOverlay extends BaseModule {
    /**
     * The four fill shader keys differ only in shader name. Each pairs that name with
     * class_290.field_1576, the same format renderBoxFillShader builds its buffer with, and with
     * class_10149.field_53930.
     */
    private static final ShaderProgramKey COBWEB_SHADER_KEY = new ShaderProgramKey(
            ResourceProvider.getShaderIdentifier("block_cobweb"),
            class_290.field_1576,
            class_10149.field_53930
    );
    private static final ShaderProgramKey NEBULA_SHADER_KEY = new ShaderProgramKey(
            ResourceProvider.getShaderIdentifier("block_nebula"),
            class_290.field_1576,
            class_10149.field_53930
    );
    private static final ShaderProgramKey PLASMA_SHADER_KEY = new ShaderProgramKey(
            ResourceProvider.getShaderIdentifier("block_plasma"),
            class_290.field_1576,
            class_10149.field_53930
    );
    private static final ShaderProgramKey STARFIELD_SHADER_KEY = new ShaderProgramKey(
            ResourceProvider.getShaderIdentifier("block_starfield"),
            class_290.field_1576,
            class_10149.field_53930
    );

    
    /**
     * Normal sets currentPos to the hit block every frame. Smooth moves it part of the way each
     * frame at the rate smoothSpeed gives, and smoothSpeed is shown only in that mode.
     */
    private final ModeSetting mode = new ModeSetting("Mode", "Normal", "Smooth");
    private final ValueSetting smoothSpeed = new ValueSetting("Скорость сглаживания", "Скорость перемещения блока")
            .range(0.01f, 1f).setValue(0.2f).visible(() -> mode.is("Smooth"));
    private final ValueSetting lineWidth = new ValueSetting("Толщина линии", "Делает толщину линии").range(1f, 5f).setValue(2f);
    /**
     * Outline alpha on a 0 to 255 scale; render casts it to int, and withAlpha clamps it again
     * before a Color is built.
     */
    private final ValueSetting alpha = new ValueSetting("Прозрачность линии", "Делает прозрачность линии").range(0, 255).setValue(150);
    private final BooleanSetting fill = new BooleanSetting("Заполнение", "Делает заполнение").setValue(false);
    /**
     * Fill alpha is used as a Color alpha for the gradient fill, or divided by 255 for the shader
     * alpha uniform; it is shown only while fill is on.
     */
    private final ValueSetting fillAlpha = new ValueSetting("Прозрачность заливки", "Делает прозрачность заливки").range(0, 255).setValue(50).visible(fill::isValue);
    /**
     * Any value other than the four shader names, Normal included, makes getSelectedFillShader
     * return null, which selects the gradient fill.
     */
    private final ModeSetting fillMode = new ModeSetting("Fill Mode", "Normal", "Cobweb", "Nebula", "Plasma", "Starfield")
            .visible(fill::isValue);
    private final ColorSetting color = new ColorSetting("Color");
    
    /**
     * Point the overlay boxes are offset to. It is null before the first eligible frame and after
     * onDisable, and then Smooth mode snaps to the target instead of easing from an old spot. It
     * keeps its last value while the crosshair is not on a block.
     */
    private class_243 currentPos;

    public BlockOverlay() {
        setName("BlockOverlay");
        setDescription("Меняет обводку блока");
        setup(color, mode, smoothSpeed, lineWidth, alpha, fill, fillAlpha, fillMode);
    }

    @Override
    public void onDisable() {
        // Clearing it here makes the next enable start at the hit block rather than slide in from
        // where the overlay was last left.
        currentPos = null;
        super.onDisable();
    }

    /**
     * Called per frame with the matrix applied to every vertex and the partial tick. It does
     * nothing unless the module is on, both class_310 fields are non-null and field_1765 is a
     * class_3965.
     */
    public void render(Matrix4f positionMatrix, float tickDelta) {
        if (isEnable() && class_310.method_1551().field_1724 != null && class_310.method_1551().field_1687 != null && class_310.method_1551().field_1765 instanceof class_3965 hitResult) {
            
            class_2338 blockPos = hitResult.method_17777();
            // Integer block coordinates as doubles; the shape boxes are later offset by this
            // point, so it acts as the block's minimum corner and the target for currentPos.
            class_243 blockVec = new class_243(blockPos.method_10263(), blockPos.method_10264(), blockPos.method_10260());

            if (mode.is("Smooth")) {
                if (currentPos == null) {
                    currentPos = blockVec;
                } else {
                    // Each axis covers the fraction speed of the remaining gap. With speed 0.2,
                    // current x 10 and target 15, the next x is 10 + 0.2 * 5 = 11, then 11.8, and
                    // so on, so x approaches 15 and reaches it at once only when speed is 1.
                    double speed = smoothSpeed.getValue();
                    currentPos = new class_243(
                            class_3532.method_16436(speed, currentPos.field_1352, blockVec.field_1352),
                            class_3532.method_16436(speed, currentPos.field_1351, blockVec.field_1351),
                            class_3532.method_16436(speed, currentPos.field_1350, blockVec.field_1350)
                    );
                }
            } else {
                // Normal mode jumps straight to the target, with no easing.
                currentPos = blockVec;
            }
            
            // currentPos is already updated before this cut-off, so Smooth mode keeps tracking far
            // blocks too. Drawing is skipped when the player, at this tickDelta, is more than 100
            // blocks from the block's method_24953 point.
            if (class_310.method_1551().field_1724.method_30950(tickDelta).method_1022(class_243.method_24953(blockPos)) > 100) return;
            
            Color outlineColor = withAlpha(color.getColor(), (int) alpha.getValue());
            // Second gradient colour: java.awt darker scales each channel by 0.7, e.g. (200, 100,
            // 50) becomes (140, 70, 35). It is given the same alpha as the outline.
            Color darkOutlineColor = withAlpha(color.getColor().darker(), (int) alpha.getValue());
            
            class_2680 blockState = class_310.method_1551().field_1687.method_8320(blockPos);
            class_265 shape = blockState.method_26218(class_310.method_1551().field_1687, blockPos);
            
            // Returns before any render state is touched when the state or its shape reports
            // nothing to draw.
            if (blockState.method_26215() || shape.method_1110()) return;
            
            // The callback runs once per box of the shape, with block-local bounds. A block made
            // of several boxes therefore gets several overlays, each with its own state setup and
            // draw calls.
            shape.method_1089((minX, minY, minZ, maxX, maxY, maxZ) -> {
                // Moving the local box by currentPos lets the outline slide in Smooth mode;
                // growing it by 0.001 on each side puts the drawn faces just outside the block
                // surface.
                class_238 expandedBox = new class_238(minX, minY, minZ, maxX, maxY, maxZ)
                        .method_997(currentPos).method_1014(0.001);
                renderBlockOverlayDirect(positionMatrix, expandedBox, outlineColor, darkOutlineColor);
            });
        }
    }

    /**
     * Fill is drawn first so the outline lands on top of it. Depth testing is off so the overlay
     * shows through other geometry, and blending is on so the alphas take effect. On exit depth is
     * switched back on and blend off, whatever they were on entry.
     */
    private void renderBlockOverlayDirect(Matrix4f positionMatrix, class_238 box, Color overlayColor, Color overlayColorSecondary) {
        RenderSystem.disableDepthTest();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        if (fill.isValue()) {
            ShaderProgramKey fillShaderKey = getSelectedFillShader();
            if (fillShaderKey != null) {
                // Shader fills take the raw colour setting and pass fill alpha as a uniform, since
                // renderBoxFillShader gives every vertex plain white.
                renderBoxFillShader(positionMatrix, box, color.getColor(), (int) fillAlpha.getValue(), fillShaderKey);
            } else {
                // The gradient fill reuses the outline's light and dark colours with fill alpha
                // put in place of the outline alpha.
                Color fillStart = withAlpha(overlayColor, (int) fillAlpha.getValue());
                Color fillEnd = withAlpha(overlayColorSecondary, (int) fillAlpha.getValue());
                renderBoxFillGradient(positionMatrix, box, fillStart, fillEnd);
            }
        }
        
        renderBoxOutlineGradient(positionMatrix, box, overlayColor, overlayColorSecondary, lineWidth.getValue());

        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();
    }

    private ShaderProgramKey getSelectedFillShader() {
        return switch (fillMode.get()) {
            case "Cobweb" -> COBWEB_SHADER_KEY;
            case "Nebula" -> NEBULA_SHADER_KEY;
            case "Plasma" -> PLASMA_SHADER_KEY;
            case "Starfield" -> STARFIELD_SHADER_KEY;
            default -> null;
        };
    }

    /**
     * Binds the shader for key and sets whichever of time, screenSize, baseColor and alpha it
     * declares, skipping any that come back null. It then draws the box's six faces with white
     * vertices, so the colour comes only from the uniforms.
     */
    private void renderBoxFillShader(Matrix4f positionMatrix, class_238 box, Color base, int alpha255, ShaderProgramKey key) {
        ShaderProgram shader = RenderSystem.setShader(key);
        // At least 1 on each axis, even when the window reports a size of 0.
        float screenWidth = Math.max(1, class_310.method_1551().method_22683().method_4489());
        float screenHeight = Math.max(1, class_310.method_1551().method_22683().method_4506());

        // Seconds that wrap every 1000 s, e.g. 1_234_567_890 ms gives 567_890 ms, which is 567.89
        // s. Keeping the value small lets a float still resolve fractions of a second, which a
        // full epoch count in seconds would not.
        float time = System.currentTimeMillis() % 1_000_000L / 1000.0f;
        if (shader.getUniform("time") != null) shader.getUniform("time").set(time);
        if (shader.getUniform("screenSize") != null) shader.getUniform("screenSize").set(screenWidth, screenHeight);

        // Moves each channel 12% of the way to white: a red of 128 gives 0.502 + 0.498 * 0.12,
        // which is about 0.562.
        float brightenAmount = 0.12f;
        float red = brighten01(base.getRed() / 255f, brightenAmount);
        float green = brighten01(base.getGreen() / 255f, brightenAmount);
        float blue = brighten01(base.getBlue() / 255f, brightenAmount);
        if (shader.getUniform("baseColor") != null) shader.getUniform("baseColor").set(red, green, blue, 1f);
        if (shader.getUniform("alpha") != null) shader.getUniform("alpha").set((float) alpha255 / 255f);

        class_243 cameraPos = class_310.method_1551().field_1773.method_19418().method_71156();
        // Offsets from the camera are taken in double before the cast, so the float values stay
        // small even at large world coordinates.
        float minX = (float) (box.field_1323 - cameraPos.field_1352);
        float minY = (float) (box.field_1322 - cameraPos.field_1351);
        float minZ = (float) (box.field_1321 - cameraPos.field_1350);
        float maxX = (float) (box.field_1320 - cameraPos.field_1352);
        float maxY = (float) (box.field_1325 - cameraPos.field_1351);
        float maxZ = (float) (box.field_1324 - cameraPos.field_1350);

        class_289 tessellator = class_289.method_1348();
        // 24 vertices in six groups of four, one group per face, in this order: top (maxY), bottom
        // (minY), minZ, maxZ, minX, maxX.
        class_287 buffer = tessellator.method_60827(VertexFormat.class_5596.field_27382, class_290.field_1576);

        buffer.method_22918(positionMatrix, minX, maxY, minZ).method_22915(1f, 1f, 1f, 1f);
        buffer.method_22918(positionMatrix, maxX, maxY, minZ).method_22915(1f, 1f, 1f, 1f);
        buffer.method_22918(positionMatrix, maxX, maxY, maxZ).method_22915(1f, 1f, 1f, 1f);
        buffer.method_22918(positionMatrix, minX, maxY, maxZ).method_22915(1f, 1f, 1f, 1f);
        buffer.method_22918(positionMatrix, minX, minY, maxZ).method_22915(1f, 1f, 1f, 1f);
        buffer.method_22918(positionMatrix, maxX, minY, maxZ).method_22915(1f, 1f, 1f, 1f);
        buffer.method_22918(positionMatrix, maxX, minY, minZ).method_22915(1f, 1f, 1f, 1f);
        buffer.method_22918(positionMatrix, minX, minY, minZ).method_22915(1f, 1f, 1f, 1f);
        buffer.method_22918(positionMatrix, minX, minY, minZ).method_22915(1f, 1f, 1f, 1f);
        buffer.method_22918(positionMatrix, maxX, minY, minZ).method_22915(1f, 1f, 1f, 1f);
        buffer.method_22918(positionMatrix, maxX, maxY, minZ).method_22915(1f, 1f, 1f, 1f);
        buffer.method_22918(positionMatrix, minX, maxY, minZ).method_22915(1f, 1f, 1f, 1f);
        buffer.method_22918(positionMatrix, maxX, minY, maxZ).method_22915(1f, 1f, 1f, 1f);
        buffer.method_22918(positionMatrix, minX, minY, maxZ).method_22915(1f, 1f, 1f, 1f);
        buffer.method_22918(positionMatrix, minX, maxY, maxZ).method_22915(1f, 1f, 1f, 1f);
        buffer.method_22918(positionMatrix, maxX, maxY, maxZ).method_22915(1f, 1f, 1f, 1f);
        buffer.method_22918(positionMatrix, minX, minY, maxZ).method_22915(1f, 1f, 1f, 1f);
        buffer.method_22918(positionMatrix, minX, minY, minZ).method_22915(1f, 1f, 1f, 1f);
        buffer.method_22918(positionMatrix, minX, maxY, minZ).method_22915(1f, 1f, 1f, 1f);
        buffer.method_22918(positionMatrix, minX, maxY, maxZ).method_22915(1f, 1f, 1f, 1f);
        buffer.method_22918(positionMatrix, maxX, minY, minZ).method_22915(1f, 1f, 1f, 1f);
        buffer.method_22918(positionMatrix, maxX, minY, maxZ).method_22915(1f, 1f, 1f, 1f);
        buffer.method_22918(positionMatrix, maxX, maxY, maxZ).method_22915(1f, 1f, 1f, 1f);
        buffer.method_22918(positionMatrix, maxX, maxY, minZ).method_22915(1f, 1f, 1f, 1f);

        // method_60800 finishes the buffer, and it is drawn with the shader bound at the top of
        // this method.
        BufferRenderer.drawWithGlobalProgram(buffer.method_60800());
    }

    /**
     * Builds the same six faces as renderBoxFillShader, but with colour per vertex. Within each
     * face the corners alternate between start and end, so the two colours blend across the face.
     */
    private void renderBoxFillGradient(Matrix4f positionMatrix, class_238 box, Color startColor, Color endColor) {
        class_289 tessellator = class_289.method_1348();
        class_287 buffer = tessellator.method_60827(VertexFormat.class_5596.field_27382, class_290.field_1576);
        class_243 cameraPos = class_310.method_1551().field_1773.method_19418().method_71156();
        float minX = (float) (box.field_1323 - cameraPos.field_1352);
        float minY = (float) (box.field_1322 - cameraPos.field_1351);
        float minZ = (float) (box.field_1321 - cameraPos.field_1350);
        float maxX = (float) (box.field_1320 - cameraPos.field_1352);
        float maxY = (float) (box.field_1325 - cameraPos.field_1351);
        float maxZ = (float) (box.field_1324 - cameraPos.field_1350);
        
        // Channels go from the 0 to 255 scale to 0 to 1, so 128 becomes about 0.502.
        float startRed = startColor.getRed() / 255f;
        float startGreen = startColor.getGreen() / 255f;
        float startBlue = startColor.getBlue() / 255f;
        float startAlpha = startColor.getAlpha() / 255f;
        float endRed = endColor.getRed() / 255f;
        float endGreen = endColor.getGreen() / 255f;
        float endBlue = endColor.getBlue() / 255f;
        float endAlpha = endColor.getAlpha() / 255f;
        
        buffer.method_22918(positionMatrix, minX, maxY, minZ).method_22915(startRed, startGreen, startBlue, startAlpha);
        buffer.method_22918(positionMatrix, maxX, maxY, minZ).method_22915(endRed, endGreen, endBlue, endAlpha);
        buffer.method_22918(positionMatrix, maxX, maxY, maxZ).method_22915(endRed, endGreen, endBlue, endAlpha);
        buffer.method_22918(positionMatrix, minX, maxY, maxZ).method_22915(startRed, startGreen, startBlue, startAlpha);
        buffer.method_22918(positionMatrix, minX, minY, maxZ).method_22915(endRed, endGreen, endBlue, endAlpha);
        buffer.method_22918(positionMatrix, maxX, minY, maxZ).method_22915(startRed, startGreen, startBlue, startAlpha);
        buffer.method_22918(positionMatrix, maxX, minY, minZ).method_22915(startRed, startGreen, startBlue, startAlpha);
        buffer.method_22918(positionMatrix, minX, minY, minZ).method_22915(endRed, endGreen, endBlue, endAlpha);
        buffer.method_22918(positionMatrix, minX, minY, minZ).method_22915(endRed, endGreen, endBlue, endAlpha);
        buffer.method_22918(positionMatrix, maxX, minY, minZ).method_22915(endRed, endGreen, endBlue, endAlpha);
        buffer.method_22918(positionMatrix, maxX, maxY, minZ).method_22915(startRed, startGreen, startBlue, startAlpha);
        buffer.method_22918(positionMatrix, minX, maxY, minZ).method_22915(startRed, startGreen, startBlue, startAlpha);
        buffer.method_22918(positionMatrix, maxX, minY, maxZ).method_22915(endRed, endGreen, endBlue, endAlpha);
        buffer.method_22918(positionMatrix, minX, minY, maxZ).method_22915(endRed, endGreen, endBlue, endAlpha);
        buffer.method_22918(positionMatrix, minX, maxY, maxZ).method_22915(startRed, startGreen, startBlue, startAlpha);
        buffer.method_22918(positionMatrix, maxX, maxY, maxZ).method_22915(startRed, startGreen, startBlue, startAlpha);
        buffer.method_22918(positionMatrix, minX, minY, maxZ).method_22915(endRed, endGreen, endBlue, endAlpha);
        buffer.method_22918(positionMatrix, minX, minY, minZ).method_22915(endRed, endGreen, endBlue, endAlpha);
        buffer.method_22918(positionMatrix, minX, maxY, minZ).method_22915(startRed, startGreen, startBlue, startAlpha);
        buffer.method_22918(positionMatrix, minX, maxY, maxZ).method_22915(startRed, startGreen, startBlue, startAlpha);
        buffer.method_22918(positionMatrix, maxX, minY, minZ).method_22915(endRed, endGreen, endBlue, endAlpha);
        buffer.method_22918(positionMatrix, maxX, minY, maxZ).method_22915(endRed, endGreen, endBlue, endAlpha);
        buffer.method_22918(positionMatrix, maxX, maxY, maxZ).method_22915(startRed, startGreen, startBlue, startAlpha);
        buffer.method_22918(positionMatrix, maxX, maxY, minZ).method_22915(startRed, startGreen, startBlue, startAlpha);
        
        // Set just before the draw, so this position-colour program is used and not a fill shader
        // bound on an earlier call.
        RenderSystem.setShader(ShaderProgramKeys.POSITION_COLOR);
        BufferRenderer.drawWithGlobalProgram(buffer.method_60800());
    }

    /**
     * Draws the 12 box edges as 24 vertices taken in pairs: four bottom edges, four top edges,
     * then four vertical ones. The line width is set before the buffer is built.
     */
    private void renderBoxOutlineGradient(Matrix4f positionMatrix, class_238 box, Color startColor, Color endColor, float width) {
        class_243 cameraPos = class_310.method_1551().field_1773.method_19418().method_71156();
        float minX = (float) (box.field_1323 - cameraPos.field_1352);
        float minY = (float) (box.field_1322 - cameraPos.field_1351);
        float minZ = (float) (box.field_1321 - cameraPos.field_1350);
        float maxX = (float) (box.field_1320 - cameraPos.field_1352);
        float maxY = (float) (box.field_1325 - cameraPos.field_1351);
        float maxZ = (float) (box.field_1324 - cameraPos.field_1350);
        
        // Comes from the lineWidth setting, which ranges from 1 to 5.
        RenderSystem.lineWidth(width);
        class_289 tessellator = class_289.method_1348();
        class_287 buffer = tessellator.method_60827(VertexFormat.class_5596.field_29344, class_290.field_1576);
        
        float startRed = startColor.getRed() / 255f;
        float startGreen = startColor.getGreen() / 255f;
        float startBlue = startColor.getBlue() / 255f;
        float startAlpha = startColor.getAlpha() / 255f;
        float endRed = endColor.getRed() / 255f;
        float endGreen = endColor.getGreen() / 255f;
        float endBlue = endColor.getBlue() / 255f;
        float endAlpha = endColor.getAlpha() / 255f;
        
        // Bottom ring. Neighbouring edges share corners with matching colours, so the colour runs
        // start, end, start, end around the ring; the top ring below repeats this.
        buffer.method_22918(positionMatrix, minX, minY, minZ).method_22915(startRed, startGreen, startBlue, startAlpha);
        buffer.method_22918(positionMatrix, minX, minY, maxZ).method_22915(endRed, endGreen, endBlue, endAlpha);
        buffer.method_22918(positionMatrix, minX, minY, maxZ).method_22915(endRed, endGreen, endBlue, endAlpha);
        buffer.method_22918(positionMatrix, maxX, minY, maxZ).method_22915(startRed, startGreen, startBlue, startAlpha);
        buffer.method_22918(positionMatrix, maxX, minY, maxZ).method_22915(startRed, startGreen, startBlue, startAlpha);
        buffer.method_22918(positionMatrix, maxX, minY, minZ).method_22915(endRed, endGreen, endBlue, endAlpha);
        buffer.method_22918(positionMatrix, maxX, minY, minZ).method_22915(endRed, endGreen, endBlue, endAlpha);
        buffer.method_22918(positionMatrix, minX, minY, minZ).method_22915(startRed, startGreen, startBlue, startAlpha);
        
        buffer.method_22918(positionMatrix, minX, maxY, minZ).method_22915(startRed, startGreen, startBlue, startAlpha);
        buffer.method_22918(positionMatrix, minX, maxY, maxZ).method_22915(endRed, endGreen, endBlue, endAlpha);
        buffer.method_22918(positionMatrix, minX, maxY, maxZ).method_22915(endRed, endGreen, endBlue, endAlpha);
        buffer.method_22918(positionMatrix, maxX, maxY, maxZ).method_22915(startRed, startGreen, startBlue, startAlpha);
        buffer.method_22918(positionMatrix, maxX, maxY, maxZ).method_22915(startRed, startGreen, startBlue, startAlpha);
        buffer.method_22918(positionMatrix, maxX, maxY, minZ).method_22915(endRed, endGreen, endBlue, endAlpha);
        buffer.method_22918(positionMatrix, maxX, maxY, minZ).method_22915(endRed, endGreen, endBlue, endAlpha);
        buffer.method_22918(positionMatrix, minX, maxY, minZ).method_22915(startRed, startGreen, startBlue, startAlpha);
        
        // Each vertical edge runs from the end colour at the bottom to the start colour at the
        // top.
        buffer.method_22918(positionMatrix, minX, minY, minZ).method_22915(endRed, endGreen, endBlue, endAlpha);
        buffer.method_22918(positionMatrix, minX, maxY, minZ).method_22915(startRed, startGreen, startBlue, startAlpha);
        buffer.method_22918(positionMatrix, minX, minY, maxZ).method_22915(endRed, endGreen, endBlue, endAlpha);
        buffer.method_22918(positionMatrix, minX, maxY, maxZ).method_22915(startRed, startGreen, startBlue, startAlpha);
        buffer.method_22918(positionMatrix, maxX, minY, maxZ).method_22915(endRed, endGreen, endBlue, endAlpha);
        buffer.method_22918(positionMatrix, maxX, maxY, maxZ).method_22915(startRed, startGreen, startBlue, startAlpha);
        buffer.method_22918(positionMatrix, maxX, minY, minZ).method_22915(endRed, endGreen, endBlue, endAlpha);
        buffer.method_22918(positionMatrix, maxX, maxY, minZ).method_22915(startRed, startGreen, startBlue, startAlpha);
        
        RenderSystem.setShader(ShaderProgramKeys.POSITION_COLOR);
        BufferRenderer.drawWithGlobalProgram(buffer.method_60800());
    }

    /**
     * Mixes c toward 1 by mixWithWhite, both clamped to 0..1. For example, c 0.5 with mix 0.12
     * gives 0.5 + 0.5 * 0.12 = 0.56, and mix 1 always gives 1.
     */
    private static float brighten01(float c, float mixWithWhite) {
        float clampedMix = class_3532.method_15363(mixWithWhite, 0f, 1f);
        return class_3532.method_15363(c + (1f - c) * clampedMix, 0f, 1f);
    }

    /**
     * java.awt.Color throws IllegalArgumentException for components outside 0 to 255, so alpha is
     * clamped first; 300 becomes 255 and -5 becomes 0.
     */
    private static Color withAlpha(Color color, int alpha) {
        return new Color(color.getRed(), color.getGreen(), color.getBlue(), class_3532.method_15340(alpha, 0, 255));
    }

    /**
     * Returns the shared instance through BaseModule.instance, the same way BabyMod does.
     */
    public static BlockOverlay getInstance() {
        return instance(BlockOverlay.class);
    }
}
