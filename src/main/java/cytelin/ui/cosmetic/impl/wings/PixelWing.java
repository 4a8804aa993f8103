/*
 * Draws two textured wing quads at the player taken from class_310.method_1551().field_1724 during
 * each Render3DEvent, as long as the capes manager lists an enabled WINGS cosmetic. onRender3D
 * gates on the client state, pushes the event's matrix stack and switches blend, cull and depth
 * settings. renderWings derives the blended position, body yaw and flap angles and calls
 * renderWingSide for each side in turn. renderWingSide reads the texture fields that renderWings
 * has just assigned, so it depends on that call order. Matrix pushes and pops are paired inside
 * each method.
 */
package cytelin.ui.cosmetic.impl.wings;

import com.google.common.eventbus.Subscribe;
import com.mojang.blaze3d.platform.DestFactor;
import com.mojang.blaze3d.platform.SourceFactor;
import com.mojang.blaze3d.vertex.VertexFormat;

import cytelin.CyteLin;
import cytelin.port.render.BufferRenderer;
import cytelin.port.render.RenderSystem;
import cytelin.port.render.ShaderProgramKeys;
import cytelin.systems.event.impl.render.Render3DEvent;
import cytelin.ui.cosmetic.api.BaseCape;
import cytelin.ui.cosmetic.type.CosmeticType;

import net.minecraft.class_1657;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_7833;

import org.joml.Matrix4f;

public class PixelWing extends BaseCape {
    /**
     * Both texture ids are assigned afresh in each renderWings call and are null before the first
     * one.
     */
    private class_2960 leftWingTexture;
    private class_2960 rightWingTexture;

    /**
     * Gives BaseCape a key, a display name and the WINGS type, and sets the inherited imgWidth and
     * imgHeight to 100 by 60.
     */
    public PixelWing() {
        super("kralsa/stiv/pixel", "Steve PN Pixel", CosmeticType.WINGS);
        imgWidth = 100.0f;
        imgHeight = 60.0f;
    }

    @Subscribe
    public void onRender3D(Render3DEvent event) {
        // Stops when field_1724 or field_1687 is null, when
        // field_1690.method_31044().method_31034() returns true, or when the player's method_5805
        // returns false. The null check guards the later player dereferences.
        if (class_310.method_1551().field_1724 == null || class_310.method_1551().field_1687 == null
                || class_310.method_1551().field_1690.method_31044().method_31034()
                || !class_310.method_1551().field_1724.method_5805()) return;

        // The cape returned here is only tested for null, so any enabled WINGS cosmetic enables
        // drawing here.
        BaseCape activeWing = getActiveWing();
        if (activeWing == null) return;

        class_4587 matrices = event.getStack();
        matrices.method_22903();

        RenderSystem.enableBlend();
        RenderSystem.disableCull();
        RenderSystem.enableDepthTest();
        // Depth testing remains on, so world geometry hides the wings. Depth writing is off, so
        // overlapping translucent quads do not cut into each other. Culling is off so the flat
        // quads show from both sides.
        RenderSystem.depthMask(false);

        renderWings(matrices, class_310.method_1551().field_1724, event.getPartialTicks());

        // Reverts the state changes, including the blendFunc left behind by renderWingSide.
        RenderSystem.depthMask(true);
        RenderSystem.enableDepthTest();
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
        RenderSystem.defaultBlendFunc();

        // Pops the earlier push, leaving the event's stack as it came in.
        matrices.method_22909();
    }

    @Override
    public void onDisable() {
        super.onDisable();
    }

    private void renderWings(class_4587 matrices, class_1657 player, float tickDelta) {
        double cameraX = class_3532.method_16436(tickDelta, player.field_6014, player.method_23317());
        double cameraY = class_3532.method_16436(tickDelta, player.field_6036, player.method_23318());
        double cameraZ = class_3532.method_16436(tickDelta, player.field_5969, player.method_23321());

        // x, y and z are the translation used in both branches, anchoring the wings at the blended
        // player position.
        double x = cameraX;
        double y = cameraY;
        double z = cameraZ;

        float lerpBodyYaw = class_3532.method_17821(tickDelta, player.field_6220, player.field_6283);
        float lerpPitch = class_3532.method_17821(tickDelta, player.field_6004, player.method_36455());

        leftWingTexture = CyteLin.id("cosmetics/kralsa/impl/pixel/left.png");
        rightWingTexture = CyteLin.id("cosmetics/kralsa/impl/pixel/right.png");

        float wingBaseRotation = 8.0F;
        // The flap sine uses (field_6012 + tickDelta) * 0.12 and an amplitude of 4.5, so it swings
        // ±4.5 degrees with a period of about 52.4.
        float flapAnimation = (float) Math.sin((player.field_6012 + tickDelta) * 0.12F) * 4.5F;
        // field_42108's value goes through method_15363 with bounds 0 and 1, so its share is at
        // most 0.18 degrees.
        float speedFactor = class_3532.method_15363(player.field_42108.method_48570(tickDelta), 0.0F, 1.0F);
        // Traced: a sine of 0 and a speedFactor of 0.5 give 8 + 0.09 = 8.09 degrees. The angle
        // always lies within 3.5 to 12.68.
        float wingRotationX = wingBaseRotation + flapAnimation + speedFactor * 0.18F;

        // A separate ±6 degree pitch wobble with the longer period 2π/0.08 ≈ 78.5.
        float subtleFlap = (float) Math.sin((player.field_6012 + tickDelta) * 0.08F) * 6.0F;
        boolean isCrawling = player.method_5715();
        // If method_5715 is true, the origin drops by 0.15 and renderWingSide starts the pitch at
        // -8 rather than -4 degrees.
        float shoulderHeight = isCrawling ? 0.65F : 0.8F;

        matrices.method_22903();

        // This branch uses yaw only, with signs of ±0.75 that make each wing's length, offset,
        // spread and roll three quarters of full size.
        if (!player.method_6128() && !player.method_5681()) {
            matrices.method_22904(x, y, z);

            matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0F - lerpBodyYaw));

            matrices.method_46416(0.0F, shoulderHeight, 0.25F);
            matrices.method_22905(1.0F, 1.0F, 1.0F);

            // -0.75 gives an offset of -0.015, a roll of 8.25 degrees and a length of 1.125; the
            // height is not scaled.
            renderWingSide(matrices, -0.75F, wingRotationX, subtleFlap, isCrawling);
            renderWingSide(matrices, 0.75F, wingRotationX, subtleFlap, isCrawling);
        } else {
            // Reached when method_6128 or method_5681 is true. This branch pitches by -45 -
            // lerpPitch, lowers the origin by 0.6 (to 0.2, or 0.05 when method_5715 is true) and
            // uses ±1 signs.
            matrices.method_22904(x, y, z);

            float yawRot = 180.0F - lerpBodyYaw;
            float pitchRot = -45.0F - lerpPitch;

            matrices.method_22907(class_7833.field_40716.rotationDegrees(yawRot));
            matrices.method_22907(class_7833.field_40714.rotationDegrees(pitchRot));

            matrices.method_46416(0.0F, shoulderHeight - 0.6F, 0.25F);
            matrices.method_22905(1.0F, 1.0F, 1.0F);

            renderWingSide(matrices, -1.0F, wingRotationX, subtleFlap, isCrawling);
            renderWingSide(matrices, 1.0F, wingRotationX, subtleFlap, isCrawling);
        }

        // Pops this method's push. renderWingSide pops its own push, so the right wing starts from
        // the same frame as the left.
        matrices.method_22909();
    }

    /**
     * Renders a single wing quad. The side's sign chooses the texture; its magnitude scales the
     * offset, spread, roll and length.
     */
    private void renderWingSide(class_4587 matrices, float sideSign, float baseRotX, float subtleFlap, boolean isCrawling) {
        matrices.method_22903();

        matrices.method_46416(sideSign * 0.02F, 0.0F, 0.0F);

        // The sign flips the yaw spread, so the two wings open in mirror image.
        matrices.method_22907(class_7833.field_40716.rotationDegrees(sideSign * baseRotX));
        matrices.method_22907(class_7833.field_40718.rotationDegrees(sideSign * -11.0F));
        matrices.method_22907(class_7833.field_40714.rotationDegrees((isCrawling ? -8.0F : -4.0F) + subtleFlap));

        // Any negative sign takes the left texture; zero or positive takes the right one.
        class_2960 currentTexture = sideSign < 0 ? leftWingTexture : rightWingTexture;

        RenderSystem.setShaderTexture(0, currentTexture);
        RenderSystem.setShader(ShaderProgramKeys.POSITION_TEX_COLOR);
        // Set for each side and restored by defaultBlendFunc in onRender3D once both sides are
        // drawn.
        RenderSystem.blendFunc(SourceFactor.SRC_ALPHA, DestFactor.ONE_MINUS_SRC_ALPHA);

        Matrix4f matrix = matrices.method_23760().method_23761();
        // Each side gets its own buffer. The vertices carry a position, a UV and four 1.0 values
        // for the POSITION_TEX_COLOR shader.
        class_287 bufferBuilder = class_289.method_1348().method_60827(VertexFormat.class_5596.field_27382, class_290.field_1575);

        // quad height follows the aspect ratio of each side's texture
        float length = 1.5F;
        // At a length of 1.5 this gives heights of about 1.088 for the left side and 1.179 (using
        // 880/1120) for the right.
        float aspect = 0.7256236F;
        if (sideSign >= 0) aspect = 880.0f / 1120.0f;
        float width = length * aspect;

        // On both sides u rises with local x. At ±1 the left quad covers x from -1.5 to 0 and the
        // right from 0 to 1.5, each mapped to u from 0 to 1.
        float u1 = (sideSign < 0) ? 1.0F : 0.0F;
        float u2 = (sideSign < 0) ? 0.0F : 1.0F;
        float v1 = 1.0F;
        float v2 = 0.0F;

        // The corners are emitted as (0,0), (length,0), (length,width), (0,width), with x scaled
        // by sideSign. v is 1 on the y = 0 edge.
        bufferBuilder.method_22918(matrix, sideSign * 0.0F, 0.0F, 0.0F).method_22913(u1, v1).method_22915(1.0F, 1.0F, 1.0F, 1.0F);
        bufferBuilder.method_22918(matrix, sideSign * length, 0.0F, 0.0F).method_22913(u2, v1).method_22915(1.0F, 1.0F, 1.0F, 1.0F);
        bufferBuilder.method_22918(matrix, sideSign * length, width, 0.0F).method_22913(u2, v2).method_22915(1.0F, 1.0F, 1.0F, 1.0F);
        bufferBuilder.method_22918(matrix, sideSign * 0.0F, width, 0.0F).method_22913(u1, v2).method_22915(1.0F, 1.0F, 1.0F, 1.0F);

        // Finishes the buffer and draws it with the shader and texture set above.
        BufferRenderer.drawWithGlobalProgram(bufferBuilder.method_60800());
        matrices.method_22909();
    }

    /**
     * Returns the first enabled WINGS cape in the manager's order, or null when none qualifies.
     */
    private BaseCape getActiveWing() {
        for (BaseCape cape : CyteLin.getInstance().getCapesManager().getCapes()) {
            if (cape.getCosmeticType() == CosmeticType.WINGS && cape.isEnable()) {
                return cape;
            }
        }
        return null;
    }
}
