/*
 * Animates the chat HUD each frame. At the start of render it advances the Animations module's
 * message and open progress. These become a horizontal slide offset for messages and a vertical
 * offset for the whole chat. A vertical offset pushes and translates the matrix and enables
 * blending; the RETURN hook undoes both only if the flag shows they were applied. The Backend
 * render call is wrapped in an AnimatedChatBackend that carries the slide offset, and each new
 * message restarts the message animation.
 */
package cytelin.mixin;

import java.util.List;

import cytelin.port.render.AnimatedChatBackend;
import cytelin.port.render.GuiMatrices;
import cytelin.port.render.RenderSystem;
import cytelin.systems.modules.modules.visuals.Animations;

import net.minecraft.class_2561;
import net.minecraft.class_303;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_338;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_338.class)
public class ChatHudMixin {
   @Shadow private int field_2066;
   @Shadow public List<class_303.class_7590> field_2064;
   /**
    * The body is a Mixin shadow stub that is replaced by the real method, so its 0 is never
    * returned at runtime.
    */
   @Shadow public int method_1813() { return 0; }

   /**
    * This flag is set at HEAD and read at RETURN, so a pop happens only after a matching push in
    * the same render call.
    */
   @Unique private boolean CyteLin$chatAnimationApplied;
   @Unique private float CyteLin$messageOffsetX;
   @Unique private int CyteLin$renderedMessages;
   @Unique private int CyteLin$totalMessagesToRender;
   @Unique private boolean CyteLin$isMessageAnimating;

   /**
    * Apply the chat open animation as a matrix translation before rendering chat
    */
   @Inject(method = "render(Lnet/minecraft/client/gui/DrawContext;Lnet/minecraft/client/font/TextRenderer;IIIZZ)V",
           at = @At("HEAD"))
   private void CyteLin$setupChatAnimation(class_332 context, class_327 textRenderer, int currentTick, int mouseX, int mouseY, boolean focused, boolean extra, CallbackInfo ci) {
      Animations animations = Animations.getInstance();
      if (animations != null && animations.shouldSmoothChat()) {
         float messageProgress = animations.updateChatMessageProgress();
         // A message counts as still animating until its progress reaches exactly 1.
         CyteLin$isMessageAnimating = messageProgress < 1.0f;
         // Progress 0.25 gives a 15 unit slide; progress 1 gives 0, so settled messages sit at
         // their normal position.
         CyteLin$messageOffsetX = (1.0f - messageProgress) * 20.0f; // Horizontal slide offset for new messages

         // Open progress is updated on every frame with the current focus, but it only moves the
         // chat while focused. For example, progress 0.5 gives a 12 unit offset.
         float openProgress = animations.updateChatOpenProgress(focused);
         float offsetY = focused ? 24.0f * (1.0f - openProgress) : 0.0f;

         // Only apply transform matrix if offset is meaningful
         boolean needsOffset = Math.abs(offsetY) >= 0.01f;

         // With the 0.01 threshold, a nearly finished opening skips the push, the translate and
         // the blend change altogether.
         if (needsOffset) {
            CyteLin$chatAnimationApplied = true;
            // Push and translate the matrix
            GuiMatrices.get(context).method_22903();
               // Every line drawn afterwards in this render call is shifted by offsetY until the
               // RETURN hook pops the matrix.
               GuiMatrices.get(context).method_46416(0, offsetY, 0);

            // Enable blending for alpha
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
         } else {
            CyteLin$chatAnimationApplied = false;
         }

         // Reset per-frame message counters
         CyteLin$renderedMessages = 0;
         // For example, 30 messages, field_2066 of 25 and method_1813 returning 10 give min(5, 10)
         // = 5. If field_2066 exceeds the list size, the negative difference is clamped to 0.
         CyteLin$totalMessagesToRender = Math.max(0, Math.min(field_2064.size() - field_2066, method_1813()));
      } else {
         // The slide offset keeps its last value here; cytelin$animatedMessage checks the same
         // setting, so it is not used.
         CyteLin$chatAnimationApplied = false;
      }
   }

   /**
    * Remove transform matrix after chat rendering
    */
   @Inject(method = "render(Lnet/minecraft/client/gui/DrawContext;Lnet/minecraft/client/font/TextRenderer;IIIZZ)V",
           at = @At("RETURN"))
   private void CyteLin$cleanupChatAnimation(class_332 context, class_327 textRenderer, int currentTick, int mouseX, int mouseY, boolean focused, boolean extra, CallbackInfo ci) {
      // Popping only when a push happened keeps the matrix stack and blend state balanced for the
      // rest of the HUD.
      if (CyteLin$chatAnimationApplied) {
         // Restore matrix state
         GuiMatrices.get(context).method_22909();

         // Disable blending if we enabled it
         RenderSystem.disableBlend();

         // The flag is cleared so a later render that skips the push cannot pop again.
         CyteLin$chatAnimationApplied = false;
      }
   }

   /**
    * With argsOnly at HEAD, the Backend parameter is replaced before the method body runs, so the
    * whole render draws through the wrapper.
    */
   @ModifyVariable(
           method = "render(Lnet/minecraft/client/gui/hud/ChatHud$Backend;IIZ)V",
           at = @At("HEAD"),
           argsOnly = true
   )
   private class_338.class_12233 cytelin$animatedMessage(class_338.class_12233 original) {
      Animations module = Animations.getInstance();
      // The slide offset comes from the latest HEAD hook of the other render method. When
      // smoothing is off, the original backend passes through unchanged.
      return module != null && module.shouldSmoothChat()
              ? new AnimatedChatBackend(original, CyteLin$messageOffsetX)
              : original;
   }

   /**
    * Restart the message animation when a new message is added to chat
    */
   @Inject(method = "addMessage(Lnet/minecraft/text/Text;)V",
           at = @At("HEAD"))
   private void CyteLin$animateNewMessage(class_2561 message, CallbackInfo ci) {
      Animations animations = Animations.getInstance();
      if (animations != null && animations.shouldSmoothChat()) {
         // The reset runs before the message is added, so the new line starts its slide from the
         // beginning.
         animations.resetChatMessageAnimation();
      }
   }
}
