/*
 * Extends every container screen: after each render it posts HandledScreenEvent with the hovered
 * slot, and before each slot is drawn it lets ItemHighlighter and then Healing_Helper paint onto
 * it.
 */
package cytelin.mixin;

import cytelin.CyteLin;
import cytelin.systems.event.impl.other.HandledScreenEvent;
import cytelin.systems.modules.modules.utility.Healing_Helper;
import cytelin.systems.modules.modules.utility.ItemHighlighter;

import net.minecraft.class_1735;
import net.minecraft.class_332;
import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_465.class)
public class HandledScreenMixin {
    /**
     * Shadowed field of the target screen; read at TAIL, so it holds whatever value the
     * just-finished render left.
     */
    @Shadow protected class_1735 field_2787;

    /**
     * Posted once a frame, after the screen has drawn, with the slot under the cursor (null when none).
     */
    @Inject(method = "render", at = @At("TAIL"))
    private void onRender(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        CyteLin.getInstance().getEventBus().post(new HandledScreenEvent(field_2787));
    }

    /**
     * The highlights go under the slot's item; both check their own module's toggle.
     */
    @Inject(method = "drawSlot", at = @At("HEAD"))
    private void onDrawSlot(class_332 context, class_1735 slot, int mouseX, int mouseY, CallbackInfo ci) {
        // Healing_Helper draws after ItemHighlighter, so where both paint the same slot its marks
        // lie on top.
        ItemHighlighter.renderSlot(context, slot);
        Healing_Helper.renderSlot(context, slot);
    }
}
