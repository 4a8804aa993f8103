/*
 * Draws a CapybaraHat model on one part of the humanoid model, as a render layer. The constructor
 * flags the module for loading, and the render method loads winter_hat.json once method_1478() on
 * the client instance is non-null. For the one matching render state, it places the stack at the
 * chosen part's pivot and angles, then adds the module's offset, a time-driven spin and its scale.
 * It then hands the stack to the module's static-pixel and animation renderers. The spin's timing
 * lives on the module (lastRotation, lastFrameTime), so it carries over between frames.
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

public class CapybaraHatLayer extends class_3887<class_10055, class_591> {
    private final CapybaraHat module;

    public CapybaraHatLayer(class_3883<class_10055, class_591> context, CapybaraHat module) {
        super(context);
        this.module = module;
        // Makes the first render call attempt a load, since loading is gated on method_1478()
        // being non-null there.
        this.module.needsLoading = true;
    }

    @Override
    public void method_4199(class_4587 matrices, class_11659 queue, int light, class_10055 state, float limbSwing, float limbSwingAmount) {
        // Runs each frame while needsLoading stays set and method_1478() returns a value; while it
        // is null the load waits, and modelData stays null, so nothing below draws.
        if (this.module.needsLoading && class_310.method_1551().method_1478() != null) {
            this.module.loadModel("winter_hat.json");
        }

        // Draws only when model data exists, the state's field_53528 equals method_5628() of the
        // client's field_1724, and the module is enabled; any other render state passes through
        // untouched.
        if (this.module.modelData != null && state.field_53528 == class_310.method_1551().field_1724.method_5628() && module.isEnable()) {
            // QueuedVertices wraps the queue into the provider form the module's render methods
            // take, and is closed when the block ends.
            try (QueuedVertices vertexConsumers = new QueuedVertices(queue)) {
                // Matched by the pop at the end of the block, so the hat's transforms do not carry
                // over to later layers.
                matrices.method_22903();
                class_591 model = (class_591) this.method_17165();
                // Runs with this state before any part field is read below, so those reads see the
                // model as this call leaves it.
                model.method_62110(state);

                class_630 selectedPart;
                // Matching ignores case through toLowerCase, so "Left_Arm" picks field_27433; any
                // value outside the six names falls back to field_3398, the same part as "head".
                switch (this.module.modelData.attachTo.toLowerCase()) {
                    case "head":
                        selectedPart = model.field_3398;
                        break;
                    case "body":
                        selectedPart = model.field_3391;
                        break;
                    case "left_arm":
                        selectedPart = model.field_27433;
                        break;
                    case "right_arm":
                        selectedPart = model.field_3401;
                        break;
                    case "left_leg":
                        selectedPart = model.field_3397;
                        break;
                    case "right_leg":
                        selectedPart = model.field_3392;
                        break;
                    default:
                        selectedPart = model.field_3398;
                }

                class_630 bone = selectedPart;
                // Moves to the part's pivot; dividing by 16 turns model pixel units into stack
                // units, so a pivot of 24 becomes 1.5.
                matrices.method_46416(bone.field_3657 / 16.0F, bone.field_3656 / 16.0F, bone.field_3655 / 16.0F);
                // The three part angles are applied in this fixed order, and rotations do not
                // commute, so reordering them would misplace the hat on a tilted part; zero angles
                // are skipped because they add nothing.
                if (bone.field_3674 != 0.0F) {
                    matrices.method_22907(class_7833.field_40718.rotation(bone.field_3674));
                }

                if (bone.field_3675 != 0.0F) {
                    matrices.method_22907(class_7833.field_40716.rotation(bone.field_3675));
                }

                if (bone.field_3654 != 0.0F) {
                    matrices.method_22907(class_7833.field_40714.rotation(bone.field_3654));
                }

                // Only the head gets the extra -1.5 shift; every other part is placed by yOffset
                // alone.
                if ("head".equalsIgnoreCase(this.module.modelData.attachTo)) {
                    matrices.method_46416(0.0F, -1.5F, 0.0F);
                }

                matrices.method_46416(0.0F, this.module.yOffset, 0.0F);
                // Spin follows real time rather than frame count: degrees added = elapsed seconds
                // × rotationSpeed × 50, so 0.02 s at speed 2 adds 2 degrees.
                long now = System.currentTimeMillis();
                float elapsedSeconds = (float)(now - this.module.lastFrameTime) / 1000.0F;
                this.module.lastRotation += elapsedSeconds * this.module.rotationSpeed * 50.0F;
                this.module.lastFrameTime = now;
                matrices.method_22907(class_7833.field_40716.rotationDegrees(this.module.lastRotation));
                // Flips y, then scales all three axes by modelScale.
                matrices.method_22905(1.0F, -1.0F, 1.0F);
                matrices.method_22905(this.module.modelScale, this.module.modelScale, this.module.modelScale);

                // Static pixels and frame animations share the same transform, light value and
                // fixed overlay class_4608.field_21444.
                this.module.renderStaticPixels(matrices, vertexConsumers, light, class_4608.field_21444);
                this.module.renderFrameAnimations(matrices, vertexConsumers, light, class_4608.field_21444);

                matrices.method_22909();
            }
        }

    }
}
