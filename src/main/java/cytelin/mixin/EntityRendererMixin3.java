/*
 * Exposes the protected renderLabelIfPresent of class_897 as an interface method, so code holding
 * a renderer can cast it and draw a label directly.
 */
package cytelin.mixin;

import net.minecraft.class_10017;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_4587;
import net.minecraft.class_897;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_897.class)
public interface EntityRendererMixin3 {
    /**
     * Mixin generates the body, which calls renderLabelIfPresent with these four arguments in the
     * same order.
     */
    @Invoker("renderLabelIfPresent")
    void CyteLin$renderLabelIfPresent(class_10017 state, class_4587 matrices, class_11659 queue, class_12075 cameraState);
}
