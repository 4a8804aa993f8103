/*
 * Attaches the WinterHat voxel model to the player model renderer. Each call loads the model while
 * needsLoading is set. Then, only for the entity matching the client player and only while the
 * module is enabled, it moves the pose to the chosen body part, applies offset, spin, flip and
 * scale, and has WinterHat draw static voxels and current animation frames. All pose changes sit
 * between method_22903 and method_22909.
 */
package cytelin.ui.cosmetic.impl.hats;

import cytelin.port.render.QueuedVertices;

import net.minecraft.class_10055;
import net.minecraft.class_11659;
import net.minecraft.class_310;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4608;
import net.minecraft.class_591;
import net.minecraft.class_630;
import net.minecraft.class_7833;

public class WinterHatFeatureRenderer extends class_3887<class_10055, class_591> {
    private final WinterHat module;

    public WinterHatFeatureRenderer(class_3883<class_10055, class_591> context, WinterHat module) {
        super(context);
        this.module = module;
        // Forces a model load on the first rendered frame.
        this.module.needsLoading = true;
    }

    @Override
    public void method_4199(class_4587 matrices, class_11659 queue, int light, class_10055 state, float limbSwing,
            float limbSwingAmount) {
        if (module.needsLoading)
            if (class_310.method_1551().method_1478() != null) {
                // Retried every frame until loadModel clears needsLoading.
                module.loadModel("turtle_hat.json");
            }
        // Draws only when state.field_53528 equals field_1724.method_5628(), so other entities get
        // no hat.
        if (module.modelData == null || state.field_53528 != class_310.method_1551().field_1724.method_5628()
                || !module.isEnable())
            return;
        try (QueuedVertices vertexConsumers = new QueuedVertices(queue)) {
            matrices.method_22903();
            class_591 entityModel = (class_591) (Object) this.method_17165();
            entityModel.method_62110(state);
            class_630 part;
            // Matched case-insensitively; unknown names use the same part as "head".
            switch (module.modelData.attachTo.toLowerCase()) {
                case "head":
                    part = entityModel.field_3398;
                    break;
                case "body":
                    part = entityModel.field_3391;
                    break;
                case "left_arm":
                    part = entityModel.field_27433;
                    break;
                case "right_arm":
                    part = entityModel.field_3401;
                    break;
                case "left_leg":
                    part = entityModel.field_3397;
                    break;
                case "right_leg":
                    part = entityModel.field_3392;
                    break;
                default:
                    part = entityModel.field_3398;
                    break;
            }
            class_630 attachPart = part;
            // Moves to the part's pivot, with its values divided by 16, then applies its three
            // rotations in a fixed order. Zero angles are skipped, which leaves the result
            // unchanged.
            matrices.method_46416(attachPart.field_3657 / 16.0F, attachPart.field_3656 / 16.0F,
                    attachPart.field_3655 / 16.0F);
            if (attachPart.field_3674 != 0.0F)
                matrices.method_22907(class_7833.field_40718.rotation(attachPart.field_3674));
            if (attachPart.field_3675 != 0.0F)
                matrices.method_22907(class_7833.field_40716.rotation(attachPart.field_3675));
            if (attachPart.field_3654 != 0.0F)
                matrices.method_22907(class_7833.field_40714.rotation(attachPart.field_3654));
            if ("head".equalsIgnoreCase(module.modelData.attachTo))
                matrices.method_46416(0.0f, -1.5f, 0.0f);
            matrices.method_46416(0.0f, module.yOffset, 0.0f);
            long now = System.currentTimeMillis();
            // Spin follows real elapsed time, not call count: a 20 ms gap at rotationSpeed 1 adds
            // 0.02 * 1 * 50 = 1 degree.
            float elapsedSeconds = (float) (now - module.lastFrameTime) / 1000.0F;
            module.lastRotation += elapsedSeconds * module.rotationSpeed * 50.0F;
            module.lastFrameTime = now;
            matrices.method_22907(class_7833.field_40716.rotationDegrees(module.lastRotation));
            // The Y flip comes before the uniform scale, so positive voxel y points the opposite
            // way along the pose's Y axis.
            matrices.method_22905(1.0F, -1.0F, 1.0F);
            matrices.method_22905(module.modelScale, module.modelScale, module.modelScale);
            // Static voxels and animation frames share the same light and overlay.
            module.renderStaticPixels(matrices, vertexConsumers, light, class_4608.field_21444);
            module.renderFrameAnimations(matrices, vertexConsumers, light, class_4608.field_21444);
            matrices.method_22909();
        }
    }
}
