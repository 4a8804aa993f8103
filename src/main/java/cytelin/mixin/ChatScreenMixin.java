/*
 * Hooks the chat screen. Sent text goes to the command manager first. When dispatch accepts it,
 * the text goes to the chat HUD's method_1803 and the normal send is cancelled. Rendering shifts
 * the screen by the same open offset rule as the chat HUD, with a flag pairing push and pop. After
 * rendering, the draggable manager and HUD overlay are updated. Clicks go to the custom scoreboard
 * before the HUD and draggables. Release and screen removal release all three.
 */
package cytelin.mixin;

import cytelin.CyteLin;
import cytelin.systems.modules.modules.visuals.Animations;
import cytelin.systems.modules.modules.visuals.CustomScoreBoard;
import cytelin.utility.interfaces.IMinecraft;

import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_408;
import net.minecraft.class_437;
import net.minecraft.class_4717;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = class_408.class)
public class ChatScreenMixin extends class_437 implements IMinecraft {
    @Shadow
    protected class_342 field_2382;


    @Shadow private class_4717 field_21616;

    /**
     * Extending class_437 lets this mixin override method_25406 and call its super version; the
     * constructor exists only to satisfy that superclass.
     */
    protected ChatScreenMixin(class_2561 title) {
        super(title);
    }

    @Inject(method = "sendMessage(Ljava/lang/String;Z)V", at = @At("HEAD"), cancellable = true)
    private void onSendMessage(String text, boolean addToHistory, CallbackInfo ci) {
        // A true result means the command manager handled the text, so it must not also reach the
        // server as a chat message.
        if (CyteLin.getInstance().getCommandManager().dispatch(text)) {
            class_310.method_1551()
                .field_1705
                .method_1743()
                .method_1803(text);
            ci.cancel();
        }
    }

    @Unique
    private boolean CyteLin$chatScreenAnimationApplied;

    @Inject(method = "render", at = @At("HEAD"))
    private void CyteLin$setupSmoothChat(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        Animations animations = Animations.getInstance();
        if (animations == null || !animations.shouldSmoothChat()) {
            CyteLin$chatScreenAnimationApplied = false;
            return;
        }

        // This only reads the progress; the chat HUD mixin is the one that calls
        // updateChatOpenProgress.
        float openProgress = animations.getChatOpenProgress();
        // Progress 0.75 gives a 6 unit offset, and progress 1 gives 0, which the check below
        // treats as no transform.
        float offsetY = 24.0f * (1.0f - openProgress);
        if (Math.abs(offsetY) < 0.01f) {
            CyteLin$chatScreenAnimationApplied = false;
            return;
        }

        CyteLin$chatScreenAnimationApplied = true;
        // The push is paired with the pop in onRender through the flag set just above.
        context.method_51448().pushMatrix();
        context.method_51448().translate(0.0f, offsetY);
    }

    @Inject(method = "render", at = @At("TAIL"))
    public void onRender(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        // Popping before the overlays are drawn keeps them from being shifted by the chat open
        // offset.
        if (CyteLin$chatScreenAnimationApplied) {
            context.method_51448().popMatrix();
            CyteLin$chatScreenAnimationApplied = false;
        }
        // Draggables are updated with the current mouse position before the overlay renders, so
        // dragged elements are drawn where the mouse is on this frame.
        CyteLin.getInstance().getDraggableManager().updateDraggble(mouseX, mouseY);
        CyteLin.getInstance().getHudManager().renderOverlay(context, mouseX, mouseY);
    }



    @Inject(method = "mouseClicked", at = @At("TAIL"))
    private void onMouseClicked(class_11909 click, boolean doubled, CallbackInfoReturnable<Boolean> cir) {
        double x = click.comp_4798();
        double y = click.comp_4799();
        int button = click.method_74245();
        // The custom scoreboard gets the click first, and a true result keeps the HUD and
        // draggables from also acting on it.
        if (!CustomScoreBoard.mouseClicked(x, y, button)) {
            CyteLin.getInstance().getHudManager().click((int) x, (int) y, button);
            CyteLin.getInstance().getDraggableManager().mouseClick((float) x, (float) y, button, true);
        }
    }

    @Override
    public boolean method_25406(class_11909 click) {
        // Every release is forwarded to the scoreboard, HUD and draggables before the vanilla
        // handling, whichever of them took the click.
        CustomScoreBoard.mouseReleased();
        CyteLin.getInstance().getHudManager().release(click.method_74245());
        CyteLin.getInstance().getDraggableManager().mouseRelease();
        return super.method_25406(click);
    }

    @Inject(method = "removed", at = @At("HEAD"))
    private void onRemoved(CallbackInfo ci) {
        CustomScoreBoard.mouseReleased();
        // Button -1 is passed when the screen closes, so drags held while closing are ended even
        // without a real release event.
        CyteLin.getInstance().getHudManager().release(-1);
        CyteLin.getInstance().getDraggableManager().mouseRelease();
    }
}
