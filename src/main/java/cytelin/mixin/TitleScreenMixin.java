/*
 * Swaps the game's title screen for MainMenu: cancelling init at its head skips building the title
 * screen's widgets, and method_1507 opens a new MainMenu in its place.
 */
package cytelin.mixin;

import cytelin.ui.mainmenu.MainMenu;

import net.minecraft.class_310;
import net.minecraft.class_442;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_442.class)
public class TitleScreenMixin {
    /**
     * While MainMenu.cytelinScreen is set, the game's title screen gives its place to MainMenu as it is initialised.
     */
    @Inject(method = "init", at = @At("HEAD"), cancellable = true)
    private void CyteLin$openMainMenu(CallbackInfo ci) {
        // cytelin.port is a static flag read on every init, so while it is cleared the game's
        // title screen initialises normally.
        if (MainMenu.cytelinScreen) {
            ci.cancel();
            class_310.method_1551().method_1507(new MainMenu());
        }
    }
}
