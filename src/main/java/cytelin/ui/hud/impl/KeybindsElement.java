/*
 * Draws a draggable HUD panel that lists modules with a key bound, one row per module showing its
 * name and key name. Each frame, render filters modules through the static supplier and eases a
 * per-row alpha kept in rowAnimations and an overall visibility. It then sizes the panel from the
 * rows still visible and eases width and height toward that size. Rows that leave the list stay in
 * the map and keep drawing while their alpha fades, and fade scales colours by visibility. While a
 * class_408 screen is open the panel stays shown even with no rows.
 */
package cytelin.ui.hud.impl;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import cytelin.CyteLin;
import cytelin.framework.msdf.Fonts;
import cytelin.systems.draggable.Draggable;
import cytelin.systems.modules.impl.BaseModule;
import cytelin.systems.modules.modules.hud.Hud;
import cytelin.systems.render.Render;
import cytelin.systems.settings.impl.BooleanSetting;
import cytelin.theme.Theme;
import cytelin.ui.hud.HudElement;
import cytelin.utility.animations.Direction;
import cytelin.utility.game.TextUtility;
import cytelin.utility.math.MathUtils;
import cytelin.utility.math.ScissorUtils;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_408;

public class KeybindsElement extends HudElement {

    /**
     * Size before the first frame; render moves both 15% of the way toward their targets each
     * frame and writes them into the draggable.
     */
    private float animatedWidth = 60, animatedHeight = 22;
    /**
     * Eases toward 1 while there is content and toward 0 otherwise; fade multiplies colour alphas
     * by it.
     */
    private float visibility;

    /**
     * Per-module row alpha that outlives the module's place in the active list, so a removed row
     * can fade out; an entry is dropped once its module is inactive and its alpha is at or below
     * 0.02.
     */
    private final Map<BaseModule, Float> rowAnimations = new HashMap<>();

    BooleanSetting blur = new BooleanSetting("Blur");

    public KeybindsElement(Draggable draggable, BooleanSupplier visible) {
        super(draggable, visible);
        addSettings(blur);
    }

    /**
     * A module is listed only when its key is not -1, its animation output is above 0.01, it is
     * enabled or its animation runs BACKWARDS, and isEnableConfiguration holds; the list is
     * rebuilt on each call.
     */
    static Supplier<List<BaseModule>> modules = () -> CyteLin.getInstance().getModuleManager().getModules().stream()
            .filter(module -> module.getAnimation().getOutput() > 0.01F && module.getKey() != -1 && (module.isEnable() || module.getAnimation().getDirection() == Direction.BACKWARDS) && module.isEnableConfiguration()).toList();

    @Override
    public void render(class_332 context, int mouseX, int mouseY) {
        Render.injectAlpha(Theme.back_color, 255.0F);
        float corner = 4f;
        float headerHeight = 16f;
        float baseHeight = 5f;
        float rowHeight = 15f;
        float rowGap = 1f;

        List<BaseModule> active = modules.get();
        boolean isChatOpen = class_310.method_1551().field_1755 instanceof class_408;
        // An open class_408 screen keeps the panel visible with the empty 75 × 19 layout.
        boolean hasContent = !active.isEmpty() || isChatOpen;

        visibility = MathUtils.fastAnim(visibility, hasContent ? 1.0F : 0.0F, 20.0F);

        // Returns before the draggable is sized and before super.render, so a hidden panel draws
        // nothing.
        if (visibility <= 0.02F && !hasContent) return;

        Set<BaseModule> activeSet = new HashSet<>(active);
        List<BaseModule> renderList = new ArrayList<>(active);

        // keep rows that are still fading out
        for (BaseModule module : rowAnimations.keySet()) {
            if (!renderList.contains(module) && rowAnimations.get(module) > 0.02F) {
                renderList.add(module);
            }
        }

        for (BaseModule module : renderList) {
            // Active rows aim for the module's own animation output, passed through method_15363
            // with bounds 0 and 1; rows kept only for fading aim for 0.
            float targetAlpha = activeSet.contains(module) ? class_3532.method_15363(module.getAnimation().getOutput(), 0.0F, 1.0F) : 0.0F;
            float currentAlpha = rowAnimations.getOrDefault(module, 0.0F);
            rowAnimations.put(module, MathUtils.fastAnim(currentAlpha, targetAlpha, 20.0F));
        }

        // Pruning runs after the easing step, so a row leaves on the frame its alpha first drops
        // to 0.02 or below.
        rowAnimations.entrySet().removeIf(entry -> !activeSet.contains(entry.getKey()) && entry.getValue() <= 0.02F);
        renderList.removeIf(module -> rowAnimations.getOrDefault(module, 0.0F) <= 0.02F);

        float calculatedHeight = 19f;
        float finalHeight = 0;
        float targetWidth = 0;

        // With no rows the panel collapses to a 75 × 19 header-only box.
        if (renderList.isEmpty()) {
            targetWidth = 75f;
        } else {
            float maxWidth = 0;
            for (BaseModule module : renderList) {
                float alpha = rowAnimations.getOrDefault(module, 0.0F);
                if (alpha <= 0.0F) continue;

                String name = module.getName();
                String key = TextUtility.getKeyName(module.getKey());
                float nameWidth = Fonts.MEDIUM.get().getWidth(name, 6.2f);
                float keyWidth = Fonts.SEMIBOLD.get().getWidth(key, 6.2f);
                // 26 px separates name from key; a 40 px name and a 10 px key give 76, and 15 px
                // padding on each side makes a target width of 106.
                float rowWidth = nameWidth + 26f + keyWidth;

                if (rowWidth > maxWidth) maxWidth = rowWidth;

                // Height scales with alpha so rows grow and shrink smoothly: two full rows give
                // 32, plus 21 makes 53, while one row at alpha 0.5 gives 8 + 21 = 29.
                finalHeight += (rowHeight + rowGap) * alpha;
            }

            targetWidth = maxWidth + 15f + 15f;
            calculatedHeight = finalHeight + 21f;
        }

        float animationSpeed = 0.15f;
        // Example: from 60 toward 106 the width becomes 66.9 after one frame, closing 15% of the
        // remaining gap each frame.
        animatedWidth = lerp(animatedWidth, targetWidth, animationSpeed);
        animatedHeight = lerp(animatedHeight, calculatedHeight, animationSpeed);

        // Background, clipping and row widths below read the draggable's size, so it must be set
        // before drawing.
        draggable.setWidth(animatedWidth);
        draggable.setHeight(animatedHeight);

        if (blur.isValue()) {
            Render.drawBlur(context, draggable.getX(), draggable.getY(), draggable.getWidth(), draggable.getHeight(), 20f, corner, corner, corner, corner, new java.awt.Color(-1));
            // With blur the dark fill has alpha 170 so the blurred backdrop shows through; without
            // it the fill is 255. Both are scaled by visibility.
            Render.drawRoundedRect(context, draggable.getX(), draggable.getY(), draggable.getWidth(), draggable.getHeight(), corner, corner, corner, corner, fade(new Color(0,0,0),  170));
        } else {
            Render.drawRoundedRect(context, draggable.getX(), draggable.getY(), draggable.getWidth(), draggable.getHeight(), corner, corner, corner, corner,fade(new Color(0,0,0), 255));
        }

        Render.drawRoundedRect(context,
                draggable.getX() + 1f,
                draggable.getY() + 1f,
                draggable.getWidth() - 2f,
                headerHeight + 2f,
                corner, 0f, 0f, corner,
                fade(new Color(255,255,255), 7.5F));

        String icon = "H";
        float iconX = draggable.getX() - 7.1f;
        float iconY = draggable.getY() + 4.6f;
        float iconSize = 7f;

        float offsetX = 1;
        float offsetY = 1f;

        // Net icon x is the panel x minus 7.6; adding the width minus the glyph width below puts
        // the icon's right edge 7.6 px inside the right border.
        iconX += offsetX - 0.5f - 1;
        iconY += offsetY - 0.5f;

        Render.drawText(context, Fonts.ICONS.get(), icon, iconSize, iconX + draggable.getWidth() - Fonts.ICONS.get().getWidth(icon, iconSize),
                iconY,
                Hud.getColor());

        float textX = draggable.getX() + 7.1f;
        float textY = draggable.getY() + 4.6f;
        float fontSize = 7f;

        float textOffsetY = 0.375f;

        // With the extra -1 below, the title starts at x + 5.6 and y + 5.225.
        textX -= 0.5f;
        textY += 1f - textOffsetY;

        Render.drawText(context, Fonts.MEDIUM.get(),
                "Keybinds",
                fontSize,
                textX - 1,
                textY,
                fade(Theme.text, 255));

        float currentY = 0;
        float currentX = draggable.getX();

        // Clips rows to the area under the header so rows sliding in stay hidden behind it; the
        // matching pop follows the loop.
        ScissorUtils.push(draggable.getX(), draggable.getY() + headerHeight, draggable.getWidth(), draggable.getHeight() - headerHeight);
        for (BaseModule module : renderList) {
            float alpha = rowAnimations.getOrDefault(module, 0.0F);
            if (alpha <= 0.0F) continue;

            String name = module.getName();
            String key = TextUtility.getKeyName(module.getKey());

            float currentRowHeight = (rowHeight + rowGap) * alpha;
            // Fading rows sit up to 3 px lower and slide up as alpha reaches 1; at alpha 0.5 a row
            // is 8 px tall and offset 1.5 px.
            float animOffsetY = (1.0f - alpha) * 3f;

            float rowX = currentX;
            float rowY = draggable.getY() + headerHeight - 0.25f + currentY + animOffsetY;

            float paddingX = 12f;

            java.awt.Color rowbar = fade(new Color(255,255,255), 7.5F);

            float keyWidth = Fonts.SEMIBOLD.get().getWidth(key, 6.2f);
            float checkboxSize = rowHeight;
            float keyBoxPadding = 6f;

            // Text alpha combines row alpha and visibility, e.g. 0.5 × 255 × 1 gives 127.
            int textAlpha = (int) (alpha * 255 * visibility);
            java.awt.Color adaptedTextColor = Render.injectAlpha(Theme.text, textAlpha);

            Render.drawRoundedRect(context,
                    rowX + 1f,
                    rowY + baseHeight - 1f,
                    draggable.getWidth() - 2f,
                    checkboxSize,
                    1f, 1f, 1f, 1f, rowbar);

            Render.drawText(context, Fonts.MEDIUM.get(),
                    name,
                    6.5f,
                    rowX + 5.5f + 11f,
                    rowY + baseHeight + 1.5f + 0.5f,
                    adaptedTextColor);

            Render.drawText(context,
                    Fonts.ICONS1.get(),
                    "C",
                    6.5f,
                    rowX + 5.5f,
                    rowY + baseHeight + 1.5f + 0.5f,
                    adaptedTextColor);

            // keyX equals keyBoxX, so key text drawn at keyX + 8 ends 10 px before the panel's
            // right edge whatever the key width.
            float keyBoxX = rowX + draggable.getWidth() - (keyWidth + keyBoxPadding) - paddingX;
            float keyX = keyBoxX + keyBoxPadding - keyBoxPadding;

            Render.drawText(context, Fonts.REGULAR.get(),
                    key,
                    6.5f,
                    keyX + 8f,
                    rowY + baseHeight + 1.5f + 0.5f,
                    Render.injectAlpha(Theme.text, (int)(alpha * 200 * visibility)));


            // Advances by the alpha-scaled height, the same sum used for the panel height.
            currentY += currentRowHeight;
        }

        ScissorUtils.pop();

        super.render(context, mouseX, mouseY);
    }


    private float lerp(float value, float target, float speed) {
        // Moves value a fixed fraction toward target on each call, so the easing is per frame.
        return value + (target - value) * speed;
    }


    private java.awt.Color fade(java.awt.Color in, float alpha) {
        // Alpha is scaled by visibility as a float, e.g. 255 at visibility 0.5 gives 127.5.
        return Render.injectAlpha(in, alpha * visibility);
    }

}
