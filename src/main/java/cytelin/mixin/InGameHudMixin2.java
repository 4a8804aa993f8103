/*
 * Adds hooks to the HUD class's render pass so that custom HUD content and events are drawn on top
 * of the vanilla HUD, and so that several vanilla pieces can be hidden or moved. The HEAD hook
 * opens the GUI frame and polls the tab key. The RETURN hook then posts Render2DEvent, draws the
 * hotbar helper and the HUD manager, and keeps the player list drawn while Animations fades it
 * out. The scoreboard sidebar is bracketed by CustomScoreBoard begin and end calls, and its fills
 * and texts are redirected through that class's translate methods. The remaining hooks cancel or
 * shift the crosshair, hotbar selection sprite, vignette, status effects and misc overlays.
 */
package cytelin.mixin;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import cytelin.CyteLin;
import cytelin.framework.msdf.Fonts;
import cytelin.port.render.RenderSystem;
import cytelin.systems.render.Render;
import cytelin.systems.event.impl.render.Render2DEvent;
import cytelin.systems.modules.modules.utility.Healing_Helper;
import cytelin.systems.modules.modules.utility.ItemHighlighter;
import cytelin.systems.modules.modules.visuals.Animations;
import cytelin.systems.modules.modules.visuals.Crosshair;
import cytelin.systems.modules.modules.visuals.CustomScoreBoard;
import cytelin.systems.modules.modules.visuals.NoRender;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_266;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_355;
import net.minecraft.class_8646;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import java.awt.Color;

@Mixin(class_329.class)
public class InGameHudMixin2 {

    /**
     * Shadowed static sprite id that the hotbar redirect compares against, to tell the selection
     * frame apart from the other hotbar sprites.
     */
    @Shadow @Final private static class_2960 field_45311;
    /**
     * Shadowed player list instance, drawn again at RETURN while the smooth tab animation is still
     * visible.
     */
    @Shadow @Final private class_355 field_2015;

    /**
     * Runs before any vanilla HUD drawing in the frame, so RenderSystem.beginGui sees the context
     * first.
     */
    @Inject(method = "render", at = @At("HEAD"))
    private void CyteLin$syncTabState(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        RenderSystem.beginGui(context);
        Animations anim = Animations.getInstance();
        if (anim != null && anim.shouldSmoothTab()) {
            // Polls the tab key binding every frame, so the tab state tracks the key even between
            // key events.
            anim.setTabPressed(class_310.method_1551().field_1690.field_1907.method_1434());
        }
    }

    /**
     * Runs at RETURN, so everything drawn here lands on top of the vanilla HUD.
     */
    @Inject(method = "render", at = @At("RETURN"))
    public void render(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        Render2DEvent event = new Render2DEvent(context, tickCounter);
        CyteLin.getInstance().getEventBus().post(event);

        Healing_Helper.renderHotbar(context);

        // Converts the cursor from window pixels to GUI units by the ratio of scaled width to
        // window width. For example, a 1920-pixel-wide window with a scaled width of 960 and the
        // cursor at 800 gives 800 * 960 / 1920 = 400. The next line does the same for Y.
        int mouseX = (int)(class_310.method_1551().field_1729.method_1603() * class_310.method_1551().method_22683().method_4486() / class_310.method_1551().method_22683().method_4480());
        int mouseY = (int)(class_310.method_1551().field_1729.method_1604() * class_310.method_1551().method_22683().method_4502() / class_310.method_1551().method_22683().method_4507());
        CyteLin.getInstance().getHudManager().renderHud(context, mouseX, mouseY);

        Animations anim = Animations.getInstance();
        // Vanilla draws the list only while tab is held, so once the key is up but Animations
        // still reports the list as visible, the list is drawn here to let it animate out. The
        // world check guards the world and scoreboard lookups below.
        if (anim != null && anim.shouldSmoothTab() && !class_310.method_1551().field_1690.field_1907.method_1434() && anim.isTabVisible() && class_310.method_1551().field_1687 != null) {
            field_2015.method_1919(context, class_310.method_1551().method_22683().method_4486(), class_310.method_1551().field_1687.method_8428(), class_310.method_1551().field_1687.method_8428().method_1189(class_8646.field_45156));
        }
    }

    /**
     * The name-only target lets NoRender cancel the sidebar before any of the hooks below do work.
     */
    @Inject(method = "renderScoreboardSidebar", at = @At("HEAD"), cancellable = true)
    private void CyteLin$cancelScoreboard(CallbackInfo ci) {
        if (NoRender.shouldRemove("Scoreboard")) ci.cancel();
    }

    /**
     * Marks the start of a vanilla sidebar draw so CustomScoreBoard can tell that the fills and
     * texts redirected below belong to it. It is paired with endVanillaRender at RETURN.
     */
    @Inject(method = "renderScoreboardSidebar(Lnet/minecraft/client/gui/DrawContext;Lnet/minecraft/scoreboard/ScoreboardObjective;)V",
            at = @At("HEAD"))
    private void CyteLin$beginCustomScoreboard(class_332 context,
                                                  class_266 objective, CallbackInfo ci) {
        CustomScoreBoard.beginVanillaRender();
    }

    @Inject(method = "renderScoreboardSidebar(Lnet/minecraft/client/gui/DrawContext;Lnet/minecraft/scoreboard/ScoreboardObjective;)V",
            at = @At("RETURN"))
    private void CyteLin$endCustomScoreboard(class_332 context,
                                                class_266 objective, CallbackInfo ci) {
        CustomScoreBoard.endVanillaRender();
    }

    /**
     * Replaces each background fill in the sidebar. The bounds are recorded before the removal
     * check, so CustomScoreBoard gets them even when the fill itself is dropped.
     */
    @Redirect(
            method = "renderScoreboardSidebar(Lnet/minecraft/client/gui/DrawContext;Lnet/minecraft/scoreboard/ScoreboardObjective;)V",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/DrawContext;fill(IIIII)V")
    )
    private void CyteLin$customScoreboardBackground(class_332 context,
                                                       int startX, int startY, int endX, int endY, int color) {
        CustomScoreBoard.recordBackground(startX, startY, endX, endY);
        if (CustomScoreBoard.shouldRemoveBackground()) {
            return;
        }
        // All four corners pass through translateX and translateY, so the box moves as a whole
        // while keeping its original color.
        context.method_25294(
                CustomScoreBoard.translateX(startX),
                CustomScoreBoard.translateY(startY),
                CustomScoreBoard.translateX(endX),
                CustomScoreBoard.translateY(endY),
                color
        );
    }

    /**
     * Same as the plain fill redirect, but for the overload that takes a RenderPipeline. With
     * require = 0, the mod still loads when the sidebar makes no such call.
     */
    @Redirect(
            method = "renderScoreboardSidebar(Lnet/minecraft/client/gui/DrawContext;Lnet/minecraft/scoreboard/ScoreboardObjective;)V",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/DrawContext;fill(Lcom/mojang/blaze3d/pipeline/RenderPipeline;IIIII)V"),
            require = 0
    )
    private void CyteLin$customScoreboardLayerBackground(class_332 context,
                                                            RenderPipeline renderLayer, int startX, int startY,
                                                            int endX, int endY, int color) {
        CustomScoreBoard.recordBackground(startX, startY, endX, endY);
        if (CustomScoreBoard.shouldRemoveBackground()) {
            return;
        }
        context.method_48196(
                renderLayer,
                CustomScoreBoard.translateX(startX),
                CustomScoreBoard.translateY(startY),
                CustomScoreBoard.translateX(endX),
                CustomScoreBoard.translateY(endY),
                color
        );
    }

    /**
     * Moves each sidebar text with the background and applies the shadow and custom font options.
     */
    @Redirect(
            method = "renderScoreboardSidebar(Lnet/minecraft/client/gui/DrawContext;Lnet/minecraft/scoreboard/ScoreboardObjective;)V",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/DrawContext;drawText(Lnet/minecraft/client/font/TextRenderer;Lnet/minecraft/text/Text;IIIZ)V")
    )
    private void CyteLin$customScoreboardText(class_332 context, class_327 textRenderer, class_2561 text,
                                                 int x, int y, int color, boolean shadow) {
        // The text width is passed along with x and y, so translateTextX can place the text by its
        // width, which right-aligned columns such as scores need.
        int textX = CustomScoreBoard.translateTextX(x, y, textRenderer.method_27525(text));
        int textY = CustomScoreBoard.translateY(y);
        if (!CustomScoreBoard.shouldUseCustomFont()) {
            context.method_51439(textRenderer, text, textX, textY, color, shadow || CustomScoreBoard.shouldAddShadow());
            return;
        }
        if (shadow || CustomScoreBoard.shouldAddShadow()) {
            // The shadow masks each channel to its top six bits, shifts it right by two and forces
            // alpha to 0x3F, so the shadow is a quarter-bright, mostly transparent copy of the
            // text. For example, 0xFFFFFFFF becomes 0x3F3F3F3F. Without the 0xFC mask, low bits
            // would spill into the next channel. The shadow is drawn one pixel down and right,
            // before the text, so the text covers it.
            Render.drawText(context, Fonts.MEDIUM.get(), text.getString(), 8f, textX + 1, textY + 1, new Color(0x3F000000 | (color & 0xFCFCFC) >> 2, true));
        }
        Render.drawText(context, Fonts.MEDIUM.get(), text.getString(), 8f, textX, textY, new Color(color, true));
    }

    /**
     * While a custom crosshair is active, the whole vanilla crosshair method is skipped.
     */
    @Inject(method = "renderCrosshair", at = @At("HEAD"), cancellable = true)
    private void CyteLin$cancelVanillaCrosshair(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        if (Crosshair.shouldRenderCustom()) {
            ci.cancel();
        }
    }

    /**
     * Intercepts every gui-texture draw in the hotbar method. Only the selection sprite with
     * smooth inventory on gets a new X; every other sprite is drawn with its original arguments.
     */
    @Redirect(
            method = "renderHotbar",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/gui/DrawContext;drawGuiTexture(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/util/Identifier;IIII)V"
            )
    )
    private void CyteLin$hideVanillaHotbarSelection(class_332 context, RenderPipeline renderLayers,
                                                       class_2960 sprite, int x, int y, int width, int height) {
        Animations animations = Animations.getInstance();
        if (animations != null && animations.shouldSmoothInventory() && field_45311.equals(sprite)) {
            context.method_52706(renderLayers, sprite, animations.smoothHotbarSelectionX(x), y, width, height);
            return;
        }

        context.method_52706(renderLayers, sprite, x, y, width, height);
    }

    /**
     * Runs at HEAD, so the highlight is drawn before the vanilla item and sits beneath it.
     */
    @Inject(method = "renderHotbarItem", at = @At("HEAD"))
    private void CyteLin$renderHotbarItemBackground(class_332 context, int x, int y, class_9779 tickCounter,
                                                       class_1657 player, class_1799 stack, int seed, CallbackInfo ci) {
        ItemHighlighter.renderHotbarItemBackground(context, x, y, stack);
    }

    /**
     * The three hooks below each skip a whole vanilla overlay method when the matching NoRender
     * option, named as it stands, is set.
     */
    @Inject(method = "renderVignetteOverlay", at = @At("HEAD"), cancellable = true)
    private void CyteLin$cancelVignette(class_332 context, class_1297 entity, CallbackInfo ci) {
        if (NoRender.shouldRemove("Затемнение")) {
            ci.cancel();
        }
    }

    @Inject(method = "renderStatusEffectOverlay", at = @At("HEAD"), cancellable = true)
    private void CyteLin$cancelStatusEffectOverlay(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        if (NoRender.shouldRemove("Зелья в углу")) {
            ci.cancel();
        }
    }

    @Inject(method = "renderMiscOverlays", at = @At("HEAD"), cancellable = true)
    private void CyteLin$cancelMiscOverlays(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        if (NoRender.shouldRemove("Анимация тотема")) {
            ci.cancel();
        }
    }
}
