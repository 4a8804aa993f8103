/*
 * Draws a HUD panel that lists the local player's active effects, one animated row each, and
 * resizes the draggable box to fit them. Each frame, render reads the effects through the static
 * potions supplier and merges them into potionRows, keyed by registry id plus amplifier. It moves
 * each row's progress toward 1 or 0, drops rows that have faded out, and sizes the box from the
 * widest row and the summed row heights. It then draws the background, the header and the rows
 * inside a scissor region. The visibility field fades the whole panel through fade(), and
 * restoreHudState resets render state around the icon and scissor drawing.
 */
package cytelin.ui.hud.impl;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import cytelin.framework.msdf.Fonts;
import cytelin.port.render.RenderSystem;
import cytelin.systems.draggable.Draggable;
import cytelin.systems.modules.modules.hud.Hud;
import cytelin.systems.render.Render;
import cytelin.systems.settings.impl.BooleanSetting;
import cytelin.theme.Theme;
import cytelin.ui.hud.HudElement;
import cytelin.utility.math.MathUtils;
import cytelin.utility.math.ScissorUtils;

import net.minecraft.class_10799;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_408;
import net.minecraft.class_7923;

public class PotionsElement extends HudElement {

    /**
     * Returns an empty list when field_1724 is null, so render can run with no player present.
     * Otherwise it returns a snapshot taken with toList.
     */
    static Supplier<List<class_1293>> potions = () -> {
        if (class_310.method_1551().field_1724 == null) return List.of();
        return class_310.method_1551().field_1724.method_6026().stream().toList();
    };

    /**
     * The width and height start at 60 and 22 and ease toward their targets each frame.
     * visibility, from 0 to 1, scales every alpha drawn through fade().
     */
    private float animatedHeight = 22f, animatedWidth = 60f, visibility;
    /**
     * Insertion order keeps rows in a stable order between frames. An ended effect's row stays in
     * the map until its fade-out finishes.
     */
    private final Map<String, PotionRow> potionRows = new LinkedHashMap<>();

    BooleanSetting blur = new BooleanSetting("Blur");

    public PotionsElement(Draggable draggable, BooleanSupplier render) {
        super(draggable, render);
        addSettings(blur);
    }

    @Override
    public void render(class_332 context, int mouseX, int mouseY) {
        Render.injectAlpha(Theme.back_color, 255f);

        float radius = 5f;

        // Copied into an ArrayList because the supplier returns an unmodifiable list (List.of or
        // Stream.toList), and preview entries may be added below.
        ArrayList<class_1293> effects = new ArrayList<>(potions.get());

        // Preview entries while the chat screen is open and no effects are active
        boolean editMode = effects.isEmpty() && class_310.method_1551().field_1755 instanceof class_408;
        if (editMode) {
            // Durations are in ticks at 20 per second, so 120 * 20 = 2400 ticks, which
            // formatDuration shows as "2:00".
            effects.add(new class_1293(class_1294.field_5904, 120 * 20, 0));
            effects.add(new class_1293(class_1294.field_5905, 80 * 20, 0));
        }

        boolean shouldShow = !effects.isEmpty() || editMode;
        visibility = MathUtils.fastAnim(visibility, shouldShow ? 1f : 0f, 12f);

        // Returns early only when nothing should show and visibility has dropped to 0.02 or below,
        // so the panel keeps drawing while it fades out.
        if (visibility <= 0.02f && !shouldShow) {
            return;
        }

        HashSet<String> activeKeys = new HashSet<>();

        for (class_1293 effect : effects) {
            // The key includes the amplifier, so the same effect at another level gets its own row
            // and its own fade.
            String key = getPotionKey(effect);
            activeKeys.add(key);

            // computeIfAbsent reuses an existing row, so its progress carries over between frames.
            // The name and duration are refreshed every frame.
            PotionRow row = potionRows.computeIfAbsent(key, ignored -> new PotionRow());
            row.key = key;
            row.status = effect;
            row.name = getPotionName(effect);
            row.duration = effect.method_48559() ? "∞" : formatDuration(effect.method_5584());
        }

        for (PotionRow row : potionRows.values()) {
            // Rows whose key is missing this frame move toward 0, which fades them out.
            float target = activeKeys.contains(row.key) ? 1f : 0f;
            row.progress = MathUtils.fastAnim(row.progress, target, 13f);
        }

        // A row is removed only when its effect has ended and its progress is at or below 0.02, so
        // it fades rather than vanishing.
        potionRows.entrySet().removeIf(entry -> !activeKeys.contains(entry.getKey()) && entry.getValue().progress <= 0.02f);

        ArrayList<PotionRow> visibleRows = new ArrayList<>(potionRows.values());
        // Rows at or below 0.02 are still kept in the map but are excluded from layout and
        // drawing.
        visibleRows.removeIf(row -> row.progress <= 0.02f);

        float targetHeight = 19f;
        float targetWidth;
        float rowsHeight = 0f;
        float maxWidth = 0f;

        if (visibleRows.isEmpty()) {
            targetWidth = 80f;
        } else {
            for (PotionRow row : visibleRows) {
                float nameWidth = Fonts.MEDIUM.get().getWidth(row.name, 6.2f);
                float durationWidth = Fonts.SEMIBOLD.get().getWidth(row.duration, 6.2f);
                // Example: a name 40 wide and a duration 15 wide give a row width of 81, so
                // targetWidth = 81 + 30 = 111.
                float rowWidth = nameWidth + 26f + durationWidth;

                if (rowWidth > maxWidth) {
                    maxWidth = rowWidth;
                }

                // Each row adds height in proportion to its progress, so the box grows and shrinks
                // smoothly. Two full rows give 21 + 32 = 53.
                rowsHeight += 16f * row.progress;
            }

            targetWidth = maxWidth + 30f;
            targetHeight = 21f + rowsHeight;
        }

        // Each frame closes 15% of the remaining gap; for example, 60 toward 111 becomes 67.65.
        // The speed therefore depends on the frame rate.
        animatedWidth = lerp(animatedWidth, targetWidth, 0.15f);
        animatedHeight = lerp(animatedHeight, targetHeight, 0.15f);

        // The draggable takes the animated size, so the drawn box and the drag area follow the
        // animation.
        draggable.setWidth(animatedWidth);
        draggable.setHeight(animatedHeight);

        // The blur path overlays black at alpha 170 so the blur shows through. The plain path uses
        // 255. Both are scaled by visibility.
        if (blur.isValue()) {
            Render.drawBlur(context,
                    draggable.getX(), draggable.getY(),
                    draggable.getWidth(), draggable.getHeight(),
                    20f,
                    radius, radius, radius, radius,
                    new Color(255, 255, 255)
            );

            Render.drawRoundedRect(context,
                    draggable.getX(), draggable.getY(),
                    draggable.getWidth(), draggable.getHeight(),
                    radius, radius, radius, radius,
                    fade(new Color(0, 0, 0), 170)
            );
        } else {
            Render.drawRoundedRect(context,
                    draggable.getX(), draggable.getY(),
                    draggable.getWidth(), draggable.getHeight(),
                    radius, radius, radius, radius,
                    fade(new Color(0, 0, 0), 255)
            );
        }

        // A header strip 18 high, inset 1 pixel inside the panel.
        Render.drawRoundedRect(context,
                draggable.getX() + 1, draggable.getY() + 1,
                draggable.getWidth() - 2, 18,
                radius, 0, 0, radius,
                fade(new Color(255, 255, 255), 7.5f)
        );
        // The icon is placed from the panel's right edge using constant offsets and the width of
        // the "H" glyph at size 7.
        Render.drawText(context,
                Fonts.ICONS.get(),
                "B",
                7f,
                draggable.getX() - 7.1f + 1f - 0.5f - 1f - Fonts.ICONS.get().getWidth("H", 7f) + draggable.getWidth(),
                draggable.getY() + 4.6f + 1f - 0.5f,
                Hud.getColor()
        );
        Render.drawText(context,
                Fonts.MEDIUM.get(),
                "Potions",
                7f,
                draggable.getX() + 7.1f - 0.5f - 1f,
                draggable.getY() + 4.6f + 1f - 0.375f,
                fade(Theme.text, 255)
        );

        float offsetY = 0f;

        // Resets the render state before the scissor and the rows.
        restoreHudState();

        // The clip starts 16 below the top, so rows sliding in cannot draw over the header.
        ScissorUtils.push(
                draggable.getX(), draggable.getY() + 16f,
                draggable.getWidth(), draggable.getHeight() - 16f
        );

        // The finally block pops the scissor and restores the state even if drawing throws, which
        // keeps the scissor stack balanced.
        try {
            for (PotionRow row : visibleRows) {
                float progress = row.progress;
                // As progress goes from 0 to 1, a row slides up by as much as 3 pixels into place.
                float rowY = draggable.getY() + 15.75f + offsetY + (1f - progress) * 3f;
                // Alpha peaks at 230. For example, progress 0.5 at full visibility gives 115.
                int alpha = (int) (progress * 230f * visibility);

                Color textColor = Render.injectAlpha(Theme.text, alpha);

                Render.drawRoundedRect(context,
                        draggable.getX() + 1f, rowY + 5f - 1f,
                        draggable.getWidth() - 2f, 15f,
                        1f, 1f, 1f, 1f,
                        fade(new Color(255, 255, 255), 7.5f)
                );

                drawPotionIcon(
                        context,
                        row.status,
                        draggable.getX() + 5.5f,
                        rowY + 7.1f,
                        alpha
                );

                Render.drawText(context,
                        Fonts.MEDIUM.get(),
                        row.name,
                        6.5f,
                        draggable.getX() + 5.5f + 11f,
                        rowY + 5f + 1.5f + 0.5f,
                        textColor
                );

                float durationTextWidth = Fonts.SEMIBOLD.get().getWidth(row.duration, 6.2f) + 6f;
                // Right-aligns the duration against the panel's right edge using the measured text
                // width.
                float durationX = draggable.getX() + draggable.getWidth() - durationTextWidth - 12f;

                Render.drawText(context,
                        Fonts.REGULAR.get(),
                        row.duration,
                        6.5f,
                        durationX + 8f,
                        rowY + 5f + 1.5f + 0.5f,
                        Render.injectAlpha(Theme.text, (int) (progress * 200f * visibility))
                );

                // Advances by the same progress-weighted height used in the layout pass, so the
                // rows match the sized box.
                offsetY += 16f * progress;
            }
        } finally {
            ScissorUtils.pop();
            restoreHudState();
        }

        super.render(context, mouseX, mouseY);
    }

    private String formatDuration(int ticks) {
        // Integer division truncates. For example, 2399 ticks give 119 seconds, shown as "1:59".
        int totalSeconds = ticks / 20;
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        // Seconds are zero-padded and minutes are not capped, so 90 minutes shows as "90:00".
        return String.format("%d:%02d", minutes, seconds);
    }

    private String getPotionKey(class_1293 effect) {
        String id = String.valueOf(class_7923.field_41174.method_10221((class_1291) effect.method_5579().comp_349()));
        return id + ":" + effect.method_5578();
    }

    private String getPotionName(class_1293 effect) {
        String base = ((class_1291) effect.method_5579().comp_349()).method_5560().getString();
        // method_5578 is zero-based, so 0 adds no suffix and 1 adds " 2".
        int level = effect.method_5578() + 1;
        return base + (level > 1 ? " " + level : "");
    }

    private void drawPotionIcon(class_332 context, class_1293 effect, float x, float y, int alpha) {
        if (effect == null) {
            return;
        }

        class_2960 id = class_7923.field_41174.method_10221((class_1291) effect.method_5579().comp_349());
        // The texture path is built from the id's namespace, and its path is placed under
        // textures/mob_effect/.
        class_2960 texture = class_2960.method_60655(id.method_12836(), "textures/mob_effect/" + id.method_12832() + ".png");

        // Clamps the alpha to the 0–1 range before it is used as the shader color's alpha.
        float shaderAlpha = Math.max(0f, Math.min(1f, alpha / 255f));
        RenderSystem.setShaderColor(1f, 1f, 1f, shaderAlpha);
        context.method_25290(
                class_10799.field_56883,
                texture,
                Math.round(x),
                Math.round(y),
                0f,
                0f,
                8,
                8,
                8,
                8
        );
        // Resets the shader color so later drawing is not tinted by this icon's alpha.
        restoreHudState();
    }

    /**
     * Sets the shader color back to opaque white, turns blending on with the default function,
     * turns the depth test off and turns culling on.
     */
    private void restoreHudState() {
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableDepthTest();
        RenderSystem.enableCull();
    }

    private float lerp(float current, float target, float speed) {
        return current + (target - current) * speed;
    }

    /**
     * Scales the alpha by the panel's visibility. For example, 170 at visibility 0.5 gives 85.
     */
    private Color fade(Color color, float alpha) {
        return Render.injectAlpha(color, alpha * visibility);
    }
}
