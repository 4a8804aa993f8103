/*
 * Feeds mouse buttons into the same KeyEvent stream as the keyboard so binds can use them: the
 * button code is posted as the key, with scan code 0 and the press or release action unchanged.
 */
package cytelin.mixin;

import cytelin.CyteLin;
import cytelin.systems.event.impl.other.KeyEvent;

import net.minecraft.class_11910;
import net.minecraft.class_310;
import net.minecraft.class_312;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_312.class)
public class MouseMixin {

    /**
     * Posts buttons 2-4, the ones binds accept, as a KeyEvent with no scan code. Buttons 0 and 1
     * are left out, since an unset BindSetting holds key 0.
     */
    @Inject(method = "onMouseButton", at = @At("HEAD"))
    private void onMouseButton(long window, class_11910 input, int action, CallbackInfo ci) {
        int button = input.comp_4801();
        // The window check limits this to the game's own window handle.
        if (button > 1 && window == class_310.method_1551().method_22683().method_4490()) {
            CyteLin.getInstance().getEventBus().post(new KeyEvent(button, 0, action));
        }
    }
}
