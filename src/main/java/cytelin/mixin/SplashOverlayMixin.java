/*
 * Replaces the splash overlay with a GIF loading screen. The constructor hook picks a GIF from the
 * MainMenu theme flags and builds the renderer. The render hook cancels vanilla drawing and
 * repeats its timing. Once field_17767 reports done, it finalises that monitor, passes success or
 * the thrown error to field_18218, and stamps the fade start. For four seconds after that the
 * loading screen is drawn with fade progress. Then the overlay is cleared, the GIF is disposed,
 * and MainMenu opens if no screen or world is present.
 */
package cytelin.mixin;

import java.util.Optional;
import java.util.function.Consumer;

import cytelin.CyteLin;
import cytelin.ui.loading.LoadingScreenRender;
import cytelin.ui.mainmenu.MainMenu;
import cytelin.utility.gif.Gif;

import net.minecraft.class_156;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4011;
import net.minecraft.class_425;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_425.class)
public class SplashOverlayMixin {
    @Shadow
    private long field_17771 = -1L;

    @Shadow
    @Final
    private boolean field_18219;

    @Shadow
    @Final
    private class_4011 field_17767;

    @Final
    @Shadow
    private Consumer<Optional<Throwable>> field_18218;

    @Shadow private long field_18220;
    @Unique
    private Gif loadingGif;
    @Unique
    private LoadingScreenRender loadingRender;

    @Inject(method = "<init>(Lnet/minecraft/client/MinecraftClient;Lnet/minecraft/resource/ResourceReload;Ljava/util/function/Consumer;Z)V", at = @At("RETURN"))
    public void init(class_310 client, class_4011 monitor, Consumer<Optional<Throwable>> exceptionHandler, boolean reloading, CallbackInfo ci) {
        // The flags are tested in order, so the first true one wins; fire and the case with no
        // flags both use "fox-minecraft".
        String gifName = "fox-minecraft";
        if (MainMenu.fire) {
            gifName = "fox-minecraft";
        } else if (MainMenu.sakura) {
            gifName = "sakura";
        } else if (MainMenu.calma) {
            gifName = "calma";
        } else if (MainMenu.crimson) {
            gifName = "crimson";
        }
        this.loadingGif = new Gif(CyteLin.id("gifs/" + gifName + ".gif"), 0f, 0f, 0f, 0f);
        this.loadingRender = new LoadingScreenRender();
    }

    @Inject(method = "render(Lnet/minecraft/client/gui/DrawContext;IIF)V", at = @At("HEAD"), cancellable = true)
    private void replaceRendering(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        ci.cancel();
        context.method_51421();
        context.method_51443();
        long currentTime = class_156.method_658();
        // On the first frame with field_18219 set, field_18220 records the start time that
        // reloadProgress is measured from.
        if (this.field_18219 && this.field_18220 == -1L) {
            this.field_18220 = currentTime;
        }

        // Both values are -1 until their start time is set. fadeInProgress gains one unit per 4000
        // ms and reloadProgress one per 500 ms, so reloadProgress >= 2 means at least 1000 ms have
        // passed since field_18220 was stamped.
        float fadeInProgress = this.field_17771 > -1L ? (float)(currentTime - this.field_17771) / 4000.0F : -1.0F;
        float reloadProgress = this.field_18220 > -1L ? (float)(currentTime - this.field_18220) / 500.0F : -1.0F;
        // This runs at most once, because setting field_17771 below makes its first condition
        // false on later frames.
        if (this.field_17771 == -1L && this.field_17767.method_18787() && (!this.field_18219 || reloadProgress >= 2.0F)) {
            try {
                this.field_17767.method_18849();
                this.field_18218.accept(Optional.empty());
            } catch (Throwable throwable) {
                // A failure from method_18849 goes to the handler instead of escaping the render
                // call.
                this.field_18218.accept(Optional.of(throwable));
            }

            this.field_17771 = currentTime;
            if (class_310.method_1551().field_1755 != null) {
                // The current screen is re-initialised at the context's width and height.
                class_310.method_1551().field_1755.method_25423(context.method_51421(), context.method_51443());
            }
        }

        // fadeInProgress is -1 until completion, so nothing is drawn before then; 2000 ms after
        // completion it is 0.5.
        if ((fadeInProgress >= 0.0F && fadeInProgress < 1.0F)) {
            loadingRender.render(context, loadingGif, delta, fadeInProgress);
        }

        if (fadeInProgress >= 1.0F) {
            // MainMenu opens only when there is no current screen and no world.
            if (class_310.method_1551().field_1755 == null && class_310.method_1551().field_1687 == null) {
                class_310.method_1551().method_1507(new MainMenu());
            }

            class_310.method_1551().method_18502(null);
            loadingGif.dispose();
        }
    }
}
