/*
 * Shows the notification manager's notifications as a stack of centred pill rows below the screen
 * centre, each with an item icon or a glyph, a dot and styled text. Each frame, render ticks the
 * manager, eases per-notification alphas held in rowAlphas and keeps fading rows drawn after they
 * leave the manager's list. Up to four rows are drawn; beyond that the fourth becomes a count of
 * the rest. With no notifications and a class_408 screen open, a sample row cycling through
 * preview icons is drawn instead. visibility fades the whole element.
 */
package cytelin.ui.hud.impl;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import cytelin.CyteLin;
import cytelin.framework.msdf.Fonts;
import cytelin.framework.msdf.MsdfFont;
import cytelin.port.render.GuiMatrices;
import cytelin.port.render.RenderSystem;
import cytelin.systems.draggable.Draggable;
import cytelin.systems.notification.Notification;
import cytelin.systems.render.Render;
import cytelin.systems.settings.impl.BooleanSetting;
import cytelin.theme.Theme;
import cytelin.ui.hud.HudElement;
import cytelin.utility.math.MathUtils;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_408;

public class NotifyElement extends HudElement {

    /**
     * Opaque black row fill; its alpha is replaced per row.
     */
    private final static java.awt.Color bgColor = new java.awt.Color(0, 0, 0, 255);
    /**
     * Glyphs for the preview row, stepped through every two seconds.
     */
    private static final String[] previewIcons = {"S", "F", "G", "L", "N", "M"};
    /**
     * Per-notification alpha; entries stay after their notification leaves the list so the row can
     * fade out.
     */
    private final Map<Notification, Float> rowAlphas = new java.util.HashMap<>();

    BooleanSetting blur = new BooleanSetting("Blur");

    private float visibility;
    private float animatedHeight = 16f;
    /**
     * Index into previewIcons and the time it last changed; both advance only while the preview is
     * shown.
     */
    private int currentIcon = 0;
    private long lastSwitch = 0;
    private boolean showPreview = false;

    public NotifyElement(Draggable draggable, BooleanSupplier visible) {
        super(draggable, visible);
        addSettings(blur);
    }

    @Override
    public void render(class_332 context, int mouseX, int mouseY) {
        // Ticked before the list is read, so this frame draws the list as it stands after the
        // update.
        CyteLin.getInstance().getNotificationManager().tick();

        float radius = 2.f;

        List<Notification> currentList = CyteLin.getInstance().getNotificationManager().getNotifications();

        // The preview shows only while a class_408 screen is open and the manager has nothing to
        // show.
        showPreview = class_310.method_1551().field_1755 instanceof class_408 && currentList.isEmpty();

        for (Notification n : currentList) {
            float alpha = rowAlphas.getOrDefault(n, 0f);
            // Listed notifications ease toward 1 at speed 12, starting from 0 when new.
            alpha = MathUtils.fastAnim(alpha, 1f, 12f);
            rowAlphas.put(n, alpha);
        }

        // This check runs before the fade-out step, so a removed entry is deleted on the frame
        // after its alpha first reaches 0.02 or below.
        rowAlphas.entrySet().removeIf(entry -> !currentList.contains(entry.getKey()) && entry.getValue() <= 0.02f);

        // Iterates over a copy of the entries; setValue still writes into the map because the
        // copied entries are the map's own nodes.
        for (var entry : new java.util.ArrayList<>(rowAlphas.entrySet())) {
            Notification n = entry.getKey();
            if (!currentList.contains(n)) {
                float alpha = entry.getValue();
                alpha = MathUtils.fastAnim(alpha, 0f, 12f);
                entry.setValue(alpha);
            }
        }

        // Row order follows the HashMap's iteration, not the manager's list order.
        java.util.List<Notification> render = new java.util.ArrayList<>();
        for (Notification n : rowAlphas.keySet()) {
            if (rowAlphas.get(n) > 0.02f) render.add(n);
        }

        boolean hasContent = !render.isEmpty();
        visibility = MathUtils.fastAnim(visibility, (hasContent || showPreview) ? 1f : 0f, 12f);

        // Skips sizing and super.render while faded out and idle.
        if (visibility <= 0.02f && !hasContent && !showPreview) return;

        if (showPreview) {
            long now = System.currentTimeMillis();
            // With six icons the index runs 0 to 5 and wraps to 0 on the next two-second switch.
            if (now - lastSwitch > 2000) {
                currentIcon = (currentIcon + 1) % previewIcons.length;
                lastSwitch = now;
            }
        }

        float screenW = class_310.method_1551().method_22683().method_4486();
        float screenH = class_310.method_1551().method_22683().method_4502();

        // Defaults used by the preview: one 105 × 16 row.
        int finalWidth = 105;
        float rowHeight = 16;
        float spacing = 5;
        float paddingY = 5;
        float totalHeight = rowHeight;

        if (!render.isEmpty()) {
            int maxItems = 4;
            // With more than 4, row index 3 is replaced by a summary of the rows not shown,
            // size − 3, e.g. 6 notifications → "ещё 3".
            boolean showMoreRow = render.size() > maxItems;
            int displayCount = showMoreRow ? maxItems : render.size();
            int hiddenCount = showMoreRow ? render.size() - (maxItems - 1) : 0;

            int maxRowWidth = 0;
            for (int i = 0; i < displayCount; i++) {
                Notification n = render.get(i);
                String text = n.text.getString();

                // the last visible row summarizes the hidden notifications
                if (showMoreRow && i == maxItems - 1) {
                    text = "ещё " + hiddenCount + " " + pluralize(hiddenCount);
                }

                // The summary row and rows whose text contains the expiry phrase show a glyph
                // instead of an item and use narrower padding.
                boolean isSpecial = (showMoreRow && i == maxItems - 1) || text.contains("закончится через");

                int w;
                if (isSpecial) {
                    int textWidth = (int) Math.ceil(Fonts.SEMIBOLD.get().getWidth(text, 7f));
                    w = textWidth + 28;
                } else {
                    int textWidth = (int) Math.ceil(Fonts.SEMIBOLD.get().getWidth(text, 7f));
                    w = textWidth + 38;
                    // Ordinary rows are at least 100 px: 51 px of text gives 89, raised to 100,
                    // and 80 px gives 118; special rows get text + 28 with no floor.
                    w = Math.max(w, 100);
                }
                if (w > maxRowWidth) maxRowWidth = w;
            }

            finalWidth = Math.max(maxRowWidth, 100);
            // Example: three rows give 5 + 3 × 21 − 5 + 5 = 68, and the four-row maximum gives 89.
            totalHeight = paddingY + displayCount * (rowHeight + spacing) - spacing + paddingY;
        }

        float renderW = finalWidth;
        float renderH = totalHeight;

        // Position is recomputed from the scaled screen size each frame and written to the
        // draggable: centred horizontally, 10 px below the vertical centre.
        float x = (screenW - renderW) / 2f;
        float y = screenH / 2f + 10;

        // Eases 15% of the gap per frame; the ceiling gives the draggable a whole-pixel height.
        animatedHeight += (renderH - animatedHeight) * 0.15f;
        int roundedAnimatedHeight = (int) Math.ceil(animatedHeight);

        draggable.setX(x);
        draggable.setY(y);
        draggable.setWidth(renderW);
        draggable.setHeight(roundedAnimatedHeight);

        if (!render.isEmpty()) {
            float currentY = y + 5;
            int maxItems = 4;
            boolean showMoreRow = render.size() > maxItems;
            // Same counts as in the sizing pass, recomputed here.
            int hiddenCount = showMoreRow ? render.size() - (maxItems - 1) : 0;
            int displayCount = showMoreRow ? maxItems : render.size();

            for (int i = 0; i < displayCount; i++) {
                boolean isHiddenRow = showMoreRow && i == maxItems - 1;
                Notification n = render.get(i);
                float alpha = rowAlphas.getOrDefault(n, 0f);
                // A skipped row also skips the advance at the loop's end, so the next row takes
                // its place.
                if (alpha <= 0.02f) continue;

                String text = n.text.getString();
                net.minecraft.class_1799 icon = n.icon;
                boolean isSpecial = isHiddenRow || text.contains("закончится через");

                if (isHiddenRow) {
                    text = "ещё " + hiddenCount + " " + pluralize(hiddenCount);
                }

                // Ordinary rows are measured part by part with 3 px gaps, the spacing
                // drawColoredText uses, so the pill fits the coloured text.
                float textW = isSpecial ? Fonts.SEMIBOLD.get().getWidth(text, 7f) : getTextWidth(n.text);

                int itemW;
                if (isSpecial) {
                    itemW = (int) Math.ceil(textW) + 28;
                } else {
                    itemW = Math.max((int) Math.ceil(textW) + 38, 100);
                }

                // Each row is centred on its own width, so rows of different lengths share a
                // centre line.
                float itemX = (screenW - itemW) / 2f;
                float itemH = 16;

                if (blur.isValue()) {
                    Render.drawBlur(context, itemX, currentY, itemW, itemH, 20f, 2.f, new java.awt.Color(-1));
                }

                // Example: with blur, row alpha 0.5 and full visibility, the fill alpha is 85.
                int baseAlpha = blur.isValue() ? 170 : 255;
                java.awt.Color bg = Render.injectAlpha(bgColor, (int) (baseAlpha * alpha * visibility));
                Render.drawRoundedRect(context, itemX, currentY, itemW, itemH, radius, bg);

                float drawX = itemX + 4;

                if (isSpecial) {
                    MsdfFont iconFont = Fonts.icons3.get();
                    String iconStr = "G";
                    float iconW = iconFont.getWidth(iconStr, 7f);
                    Render.drawText(context, iconFont, iconStr, 7f, drawX, currentY + (itemH - 7f) / 2f, Render.injectAlpha(java.awt.Color.YELLOW, (int) (255 * alpha * visibility)));
                    drawX += iconW;
                } else {
                    // The item is scaled to 0.52 × 16 = 8.32 px and centred vertically, 3.84 px
                    // below the row top.
                    drawItem(context, icon, drawX, currentY + (itemH - itemH * 0.52f) / 2f);
                    drawX += itemH * 0.52f;
                }

                float dotSize = 3f;
                float dotY = currentY + (itemH - dotSize) / 2f;
                float dotMargin = 5f;
                // A 3 px dot with radius 1.5, centred vertically, 5 px after the icon.
                Render.drawRoundedRect(context, drawX + dotMargin, dotY, dotSize, dotSize, dotSize / 2f, Render.injectAlpha(java.awt.Color.WHITE, (int) (255 * alpha * visibility)));

                float textX = drawX + dotMargin + dotSize + 3f;
                // Text top sits 3.6 px below the row top.
                float drawY = currentY + (itemH - 7f) / 2f + 0.1f - 1f;

                if (isHiddenRow) {
                    Render.drawText(context, Fonts.SEMIBOLD.get(), text, 7f, textX, drawY, Render.injectAlpha(Theme.text, (int) (255 * alpha * visibility)));
                } else {
                    drawColoredText(context, n.text, 7f, textX, drawY, alpha * visibility);
                }

                // Rows step 21 px (16 of height plus 5 of spacing), matching totalHeight.
                currentY += rowHeight + spacing;
            }
        } else if (showPreview) {
            if (blur.isValue()) {
                Render.drawBlur(context, x, y, renderW, roundedAnimatedHeight, 20f, 2.f, new java.awt.Color(-1));
                // The preview uses the same 170 or 255 fill alpha as rows, scaled by visibility
                // through fade.
                Render.drawRoundedRect(context, x, y, renderW, roundedAnimatedHeight, 2.f, fade(new java.awt.Color(0, 0, 0), 170));
            } else {
                Render.drawRoundedRect(context, x, y, renderW, roundedAnimatedHeight, 2.f, fade(bgColor, 255));
            }

            MsdfFont iconFont = Fonts.icons3.get();
            String icon = previewIcons[currentIcon];
            float iconX = x + 4;
            float iconY = y + (16 - 7f) / 2f;
            Render.drawText(context, iconFont, icon, 7f, iconX, iconY, fade(Theme.text, 255));

            float dotSize = 3f;
            float dotX = iconX + iconFont.getWidth(icon, 7f) + 5f;
            float dotY = y + (16 - dotSize) / 2f;
            Render.drawRoundedRect(context, dotX, dotY, dotSize, dotSize, dotSize / 2f, fade(java.awt.Color.WHITE, 255));

            float textX = dotX + dotSize + 4;
            float drawY = y + (16 / 2f) - (7.f / 2f) + 0.1f - 1f;
            Render.drawText(context, Fonts.SEMIBOLD.get(), "Пример Уведомления", 7f, textX, drawY, fade(Theme.text, 255));
        }

        // Leaves blending on with the default function before the base class draws.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        super.render(context, mouseX, mouseY);
    }

    /**
     * Draws nothing for a null item or one for which method_7960 returns true.
     */
    private void drawItem(class_332 context, net.minecraft.class_1799 item, float x, float y) {
        if (item != null && !item.method_7960()) {
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
            // This push and the pop below must stay paired; translate then scale puts the item's
            // origin at (x, y) and shrinks it to 0.52.
            GuiMatrices.get(context).method_22903();
            GuiMatrices.get(context).method_46416(x, y, 0.0F);
            GuiMatrices.get(context).method_22905(0.52F, 0.52F, 1.0F);
            context.method_51427(item, 0, 0);
            GuiMatrices.get(context).method_22909();
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
        }
    }

    private java.awt.Color fade(java.awt.Color in, float alpha) {
        // Truncates to an int, e.g. 170 at visibility 0.5 gives 85.
        return Render.injectAlpha(in, (int) (alpha * visibility));
    }

    /**
     * Picks the word form from the last digits: 1, 21 and 101 take the first form; 2–4 and 22–24
     * the second; 11–14 and endings 0 or 5–9 the third.
     */
    private static String pluralize(int n) {
        if (n % 10 == 1 && n % 100 != 11) return "предмет";
        if (n % 10 >= 2 && n % 10 <= 4 && (n % 100 < 10 || n % 100 >= 20)) return "предмета";
        return "предметов";
    }

    private void drawColoredText(class_332 context, net.minecraft.class_2561 text, float size, float x, float y, float alpha) {
        java.util.List<net.minecraft.class_2561> components = new java.util.ArrayList<>();
        collectParts(text, components);
        // Default-coloured parts use this alpha; a styled colour is built with
        // java.awt.Color(int), which is opaque, so styled parts keep full alpha.
        int baseAlph = (int) (255 * alpha);
        java.awt.Color baseColor = Render.injectAlpha(Theme.text, baseAlph);
        float cx = x;
        for (net.minecraft.class_2561 c : components) {
            java.awt.Color color = getColor(c.method_10866(), baseColor);
            Render.drawText(context, Fonts.SEMIBOLD.get(), c.getString(), size, cx, y, color);
            // Each part advances by its width plus 3 px, so adjacent parts always have a gap
            // between them.
            cx += Fonts.SEMIBOLD.get().getWidth(c.getString(), size) + 3f;
        }
    }

    /**
     * Leaves are always added. A parent adds only its own content, with its style, when that is
     * not empty, then its children.
     */
    private void collectParts(net.minecraft.class_2561 text, java.util.List<net.minecraft.class_2561> out) {
        // Recursion is depth-first, so parts come out in reading order.
        if (text.method_10855().isEmpty()) {
            out.add(text);
        } else {
            net.minecraft.class_2561 own = text.method_27662().method_10862(text.method_10866());
            if (!own.getString().isEmpty()) out.add(own);
            for (net.minecraft.class_2561 child : text.method_10855()) collectParts(child, out);
        }
    }

    private float getTextWidth(net.minecraft.class_2561 text) {
        java.util.List<net.minecraft.class_2561> components = new java.util.ArrayList<>();
        collectParts(text, components);
        float w = 0;
        for (int i = 0; i < components.size(); i++) {
            w += Fonts.SEMIBOLD.get().getWidth(components.get(i).getString(), 7f);
            // n parts get n − 1 gaps, so parts of 20 and 30 px measure 53.
            if (i < components.size() - 1) w += 3f;
        }
        return w;
    }

    private java.awt.Color getColor(net.minecraft.class_2583 style, java.awt.Color defaultColor) {
        // Falls back to the default when there is no style or the style has no colour; otherwise
        // uses the RGB value from method_27716.
        if (style == null) return defaultColor;
        net.minecraft.class_5251 textColor = style.method_10973();
        return textColor == null ? defaultColor : new java.awt.Color(textColor.method_27716());
    }
}
