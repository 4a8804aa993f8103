/*
 * Turns raw key input for the client's own window into KeyEvent posts on the event bus, then feeds
 * Animations. Tab press and release drive the smooth tab state, and an F5 press resets the
 * third-person animation.
 */
package cytelin.mixin;

import cytelin.CyteLin;
import cytelin.systems.event.impl.other.KeyEvent;
import cytelin.systems.modules.modules.visuals.Animations;

import net.minecraft.class_11908;
import net.minecraft.class_309;
import net.minecraft.class_310;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_309.class)
public class KeyboardMixin {

    @Final
    @Shadow
    private class_310 field_1678;

    @Inject(method = "onKey", at = @At("HEAD"))
    private void onKey(long window, int action, class_11908 input, CallbackInfo ci) {
        int key = input.comp_4795();
        int scanCode = input.comp_4796();
        // Input from any other window handle is ignored. Negative key codes are dropped before an
        // event is built.
        if (window == field_1678.method_22683().method_4490()) {
            if (key < 0) return;

            KeyEvent event = new KeyEvent(key, scanCode, action);

            CyteLin.getInstance().getEventBus().post(event);

            Animations anim = Animations.getInstance();
            if (anim != null && anim.isEnable()) {
                if (key == GLFW.GLFW_KEY_TAB && anim.shouldSmoothTab()) {
                    // Both PRESS and REPEAT count as held, and only RELEASE clears the state.
                    anim.setTabPressed(action != GLFW.GLFW_RELEASE);
                }
                // Only the initial PRESS resets the animation. Auto-repeat while F5 is held does
                // not.
                if (key == GLFW.GLFW_KEY_F5 && action == GLFW.GLFW_PRESS && anim.shouldSmoothF5()) {
                    anim.resetThirdPerson();
                }
            }
        }
    }
}
