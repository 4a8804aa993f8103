/*
 * Render layer that draws the TankHat on field_3398 of the model. It draws only for the render
 * state whose field_53528 matches method_5628() of the client's field_1724, and only while the
 * module is enabled. Each frame it places the stack at that part's pivot and angles, shifts by
 * -1.5 plus yOffset, and advances the module's shared spin. It then flips and scales the stack and
 * lets the module emit its voxels.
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

public class TankHatLayer extends class_3887<class_10055, class_591> {
    private final TankHat module;

    public TankHatLayer(class_3883<class_10055, class_591> context, TankHat module) {
        super(context);
        this.module = module;
    }


    @Override
    public void method_4199(class_4587 matrices, class_11659 vcp, int light, class_10055 state, float limbSwing, float limbSwingAmount) {
        if (this.module.voxels != null && !this.module.voxels.isEmpty()) {
            if (state.field_53528 == class_310.method_1551().field_1724.method_5628() && module.isEnable()) {
                try (QueuedVertices vertexConsumers = new QueuedVertices(vcp)) {
                    matrices.method_22903();
                    class_591 model = (class_591)this.method_17165();
                    model.method_62110(state);

                    // Always field_3398; this layer has no attach setting.
                    class_630 bone = model.field_3398;
                    // The divide by 16 turns model pixel units into stack units, so a pivot of 24
                    // becomes 1.5; the angles after it are applied in a fixed order, because
                    // rotations do not commute.
                    matrices.method_46416(bone.field_3657 / 16.0F, bone.field_3656 / 16.0F, bone.field_3655 / 16.0F);
                    if (bone.field_3674 != 0.0F) {
                        matrices.method_22907(class_7833.field_40718.rotation(bone.field_3674));
                    }

                    if (bone.field_3675 != 0.0F) {
                        matrices.method_22907(class_7833.field_40716.rotation(bone.field_3675));
                    }

                    if (bone.field_3654 != 0.0F) {
                        matrices.method_22907(class_7833.field_40714.rotation(bone.field_3654));
                    }

                    matrices.method_46416(0.0F, -1.5F, 0.0F);
                    matrices.method_46416(0.0F, this.module.yOffset, 0.0F);
                    // 0.05 s at speed 2 adds 0.05 × 2 × 50 = 5 degrees; storing now makes the next
                    // frame measure only its own interval.
                    long now = System.currentTimeMillis();
                    float elapsedSeconds = (float)(now - this.module.lastFrameTime) / 1000.0F;
                    this.module.lastRotation += elapsedSeconds * this.module.rotationSpeed * 50.0F;
                    this.module.lastFrameTime = now;
                    matrices.method_22907(class_7833.field_40716.rotationDegrees(this.module.lastRotation));
                    // The flip comes after the spin, so voxels with larger y, such as the turret,
                    // sit toward the part's negative y.
                    matrices.method_22905(1.0F, -1.0F, 1.0F);
                    matrices.method_22905(this.module.modelScale, this.module.modelScale, this.module.modelScale);
                    // renderVoxels gets the fully transformed stack and adds each voxel's offset
                    // itself; the pop below restores the stack for later layers.
                    this.module.renderVoxels(matrices, vertexConsumers, light, class_4608.field_21444);
                    matrices.method_22909();
                }

            }
        }
    }
}
