/*
 * Draws a pair of textured wing quads behind field_1724 during the 3D render event, gated on
 * getActiveWing finding an enabled WINGS cosmetic; the object it returns is used only for that
 * null check. onRender3D checks client state, pushes the matrix stack and sets render flags, then
 * calls renderWings. renderWings computes the position, body rotations and animation angles for
 * the partial tick, sets one anchor transform, and calls renderWingSide once per side.
 * renderWingSide adds per-side rotations and draws one four-vertex quad. It reads the two texture
 * fields that renderWings assigns just before, so it depends on renderWings running first.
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

public class V1Wing extends BaseCape {
    /**
     * Both texture ids are reassigned on every renderWings call and stay null until the first one.
     */
    private class_2960 leftWingTexture;
    private class_2960 rightWingTexture;

    public V1Wing() {
        super("kralsa/stiv/v1", "Steve PN V1", CosmeticType.WINGS);
        // These inherited size fields are not read by renderWingSide, which sizes its quads from
        // its own constants.
        this.imgWidth = 100.0F;
        this.imgHeight = 60.0F;
    }

    @Subscribe
    public void onRender3D(Render3DEvent event) {
        // The null checks must come first because the later calls dereference field_1690 and
        // field_1724.
        if (class_310.method_1551().field_1724 != null && class_310.method_1551().field_1687 != null
                && !class_310.method_1551().field_1690.method_31044().method_31034()
                && class_310.method_1551().field_1724.method_5805()) {
            BaseCape wing = this.getActiveWing();
            if (wing != null) {
                class_4587 stack = event.getStack();
                // The outer push and pop keep the translations and rotations made here from
                // reaching later users of the event's stack.
                stack.method_22903();
                RenderSystem.enableBlend();
                // Culling is off so each flat quad shows from both sides, and it is turned back on
                // after drawing.
                RenderSystem.disableCull();
                RenderSystem.enableDepthTest();
                RenderSystem.depthMask(true);
                this.renderWings(stack, class_310.method_1551().field_1724, event.getPartialTicks());
                RenderSystem.enableCull();
                RenderSystem.disableBlend();
                // The blend function is reset because renderWingSide sets SRC_ALPHA /
                // ONE_MINUS_SRC_ALPHA for every side.
                RenderSystem.defaultBlendFunc();
                stack.method_22909();
            }
        }
    }

    @Override
    public void onDisable() {
        super.onDisable();
    }

    private void renderWings(class_4587 stack, class_1657 player, float tickDelta) {
        double x = class_3532.method_16436(tickDelta, player.field_6014, player.method_23317());
        double y = class_3532.method_16436(tickDelta, player.field_6036, player.method_23318());
        double z = class_3532.method_16436(tickDelta, player.field_5969, player.method_23321());
        float bodyYaw = class_3532.method_17821(tickDelta, player.field_6220, player.field_6283);
        float bodyPitch = class_3532.method_17821(tickDelta, player.field_6004, player.method_36455());
        // Ids are rebuilt every frame, and they must be set before the renderWingSide calls below
        // read them.
        this.leftWingTexture = CyteLin.id("cosmetics/kralsa/impl/v1wing/left.png");
        this.rightWingTexture = CyteLin.id("cosmetics/kralsa/impl/v1wing/right.png");
        // flap swings between -4.5 and 4.5 degrees, with one full cycle every 2π/0.12 ≈ 52.4 units
        // of (field_6012 + tickDelta).
        float flap = (float)Math.sin((player.field_6012 + tickDelta) * 0.12F) * 4.5F;
        float move = class_3532.method_15363(player.field_42108.method_48570(tickDelta), 0.0F, 1.0F);
        // open is the per-wing yaw in degrees; for example, flap 4.5 and move 1 give 8 + 4.5 +
        // 0.18 = 12.68.
        float open = 8.0F + flap + move * 0.18F;
        // tilt swings between -6 and 6 degrees on a slower cycle of 2π/0.08 ≈ 78.5 units.
        float tilt = (float)Math.sin((player.field_6012 + tickDelta) * 0.08F) * 6.0F;
        boolean sneaking = player.method_5715();
        float anchorY = sneaking ? 0.65F : 0.8F;
        stack.method_22903();
        // The upright pose is used unless method_6128 or method_5681 is true; either one switches
        // to the pitched branch below.
        if (!player.method_6128() && !player.method_5681()) {
            stack.method_22904(x, y, z);
            stack.method_22907(class_7833.field_40716.rotationDegrees(180.0F - bodyYaw));
            // Because this offset comes after the yaw rotation, the anchor height and the 0.25 Z
            // shift follow the body direction.
            stack.method_46416(0.0F, anchorY, 0.25F);
            stack.method_22905(1.0F, 1.0F, 1.0F);
            // side's magnitude scales the gap, the yaw and the quad width; with side 0.75 and open
            // 8, the yaw is 6 degrees and the quad is 0.75 * 1.5 = 1.125 wide.
            this.renderWingSide(stack, -0.75F, open, tilt, sneaking);
            this.renderWingSide(stack, 0.75F, open, tilt, sneaking);
        } else {
            stack.method_22904(x, y, z);
            stack.method_22907(class_7833.field_40716.rotationDegrees(180.0F - bodyYaw));
            // This branch adds a pitch of -45 minus bodyPitch and lowers the anchor by 0.6.
            stack.method_22907(class_7833.field_40714.rotationDegrees(-45.0F - bodyPitch));
            stack.method_46416(0.0F, anchorY - 0.6F, 0.25F);
            stack.method_22905(1.0F, 1.0F, 1.0F);
            // Full ±1 here gives full-width 1.5 quads and unscaled angles.
            this.renderWingSide(stack, -1.0F, open, tilt, sneaking);
            this.renderWingSide(stack, 1.0F, open, tilt, sneaking);
        }

        stack.method_22909();
    }

    /**
     * side's sign picks the texture and mirrors the U coordinates, while its magnitude scales the
     * X gap, the yaw and roll angles and the quad width.
     */
    private void renderWingSide(class_4587 stack, float side, float open, float tilt, boolean sneaking) {
        stack.method_22903();
        stack.method_46416(side * 0.02F, 0.0F, 0.0F);
        stack.method_22907(class_7833.field_40716.rotationDegrees(side * open));
        stack.method_22907(class_7833.field_40718.rotationDegrees(side * -11.0F));
        // The pitch is not multiplied by side, so both wings tilt the same way: -8 when sneaking
        // or -4 otherwise, plus tilt.
        stack.method_22907(class_7833.field_40714.rotationDegrees((sneaking ? -8.0F : -4.0F) + tilt));
        // A side of exactly 0 would pick the right texture.
        class_2960 texture = side < 0.0F ? this.leftWingTexture : this.rightWingTexture;
        RenderSystem.setShaderTexture(0, texture);
        RenderSystem.setShader(ShaderProgramKeys.POSITION_TEX_COLOR);
        RenderSystem.blendFunc(SourceFactor.SRC_ALPHA, DestFactor.ONE_MINUS_SRC_ALPHA);
        // The matrix is taken after all the rotations, and each vertex below is transformed by it.
        Matrix4f matrix = stack.method_23760().method_23761();
        class_287 buffer = class_289.method_1348().method_60827(VertexFormat.class_5596.field_27382, class_290.field_1575);
        // quad height follows each texture's aspect ratio; U is mirrored for the left wing
        float wingLength = 1.5F * (side < 0.0F ? 0.7256236F : 0.78571427F);
        float baseU = side < 0.0F ? 1.0F : 0.0F;
        float tipU = side < 0.0F ? 0.0F : 1.0F;
        // The vertices run base-bottom, tip-bottom, tip-top, base-top, with V 1 at y 0 and V 0 at
        // the top. Opaque white leaves the texture colors unchanged.
        buffer.method_22918(matrix, side * 0.0F, 0.0F, 0.0F).method_22913(baseU, 1.0F).method_22915(1.0F, 1.0F, 1.0F, 1.0F);
        buffer.method_22918(matrix, side * 1.5F, 0.0F, 0.0F).method_22913(tipU, 1.0F).method_22915(1.0F, 1.0F, 1.0F, 1.0F);
        buffer.method_22918(matrix, side * 1.5F, wingLength, 0.0F).method_22913(tipU, 0.0F).method_22915(1.0F, 1.0F, 1.0F, 1.0F);
        buffer.method_22918(matrix, side * 0.0F, wingLength, 0.0F).method_22913(baseU, 0.0F).method_22915(1.0F, 1.0F, 1.0F, 1.0F);
        // Each side is finished with method_60800 and drawn as its own call.
        BufferRenderer.drawWithGlobalProgram(buffer.method_60800());
        stack.method_22909();
    }

    /**
     * This is a linear scan that returns the first enabled WINGS cosmetic in the manager's list,
     * or null; if several are enabled, list order decides which one is returned.
     */
    private BaseCape getActiveWing() {
        for(BaseCape wing : CyteLin.getInstance().getCapesManager().getCapes()) {
            if (wing.getCosmeticType() == CosmeticType.WINGS && wing.isEnable()) {
                return wing;
            }
        }

        return null;
    }
}
