/*
 * Draws a fixed 95x30 HUD card for a tracked player, showing the head, the name, health as text
 * and as a bar, and non-empty equipment. The static currentTarget is shared between updateTarget,
 * which sets it from the crosshair hit and clears it after 1250 ms without a new hit, and render,
 * which also clears it when the target fails its state checks. While chat is open with no target,
 * render shows the local player instead. renderTarget keeps the last shown entity so the card can
 * fade out through visibility, and animationValue eases the health bar.
 */
package cytelin.ui.hud.impl;

import java.awt.Color;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import cytelin.framework.msdf.Fonts;
import cytelin.systems.draggable.Draggable;
import cytelin.systems.modules.modules.hud.Hud;
import cytelin.systems.render.Render;
import cytelin.systems.settings.impl.BooleanSetting;
import cytelin.theme.Theme;
import cytelin.ui.hud.HudElement;
import cytelin.utility.math.MathUtils;
import cytelin.utility.math.TimerUtil;
import cytelin.utility.player.PlayerIntersectionUtil;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_3966;
import net.minecraft.class_408;
import net.minecraft.class_742;

public class TargetElement extends HudElement {
    /**
     * Holds the eased health fraction, from 0 to 1, that sets the health bar's width.
     */
    float animationValue;
    /**
     * Keeps the last shown entity, so the card can still draw while visibility fades out after the
     * target is cleared.
     */
    private class_1309 renderTarget;
    private float visibility;
    public static class_1657 currentTarget;
    /**
     * Reset on each crosshair hit on a valid player. updateTarget compares it against 1250 ms.
     */
    public static final TimerUtil targetLostTimer = new TimerUtil();

    BooleanSetting blur = new BooleanSetting("Blur");

    public TargetElement(Draggable draggable, BooleanSupplier render) {
        super(draggable, render);
        addSettings(blur);
    }

    @Override
    public void render(class_332 context, int mouseX, int mouseY) {
        // The target is cleared when method_5805 returns false or when method_31481 or method_5767
        // returns true.
        if (currentTarget != null && (!currentTarget.method_5805() || currentTarget.method_31481() || currentTarget.method_5767())) {
            currentTarget = null;
        }

        // While chat is open without a target, the local player is shown as a preview
        boolean shouldShow = currentTarget != null || class_310.method_1551().field_1755 instanceof class_408;
        if (shouldShow) {
            // renderTarget changes only while the card should show. Otherwise it keeps the last
            // entity for the fade-out.
            renderTarget = currentTarget != null ? currentTarget : class_310.method_1551().field_1724;
        }

        visibility = MathUtils.fastAnim(visibility, shouldShow && renderTarget != null ? 1f : 0f, 12f);
        if (visibility <= 0.02f || renderTarget == null) return;

        class_1309 target = renderTarget;
        float health = PlayerIntersectionUtil.getHealth(target);
        // Health is divided by method_6063, floored at 1 to avoid division by zero, and clamped to
        // the 0–1 range. The lerp at 0.1 moves 10% per frame, so a bar at 1.0 heading for 0.5
        // becomes 0.95.
        this.animationValue = class_3532.method_16439(0.1f, animationValue, Math.clamp(health / Math.max(target.method_6063(), 1f), 0f, 1f));

        // Used only as the background color passed to the scrolling name text.
        Color background = faded(Theme.back_color, 255f);
        float round = 6f;
        float x = draggable.getX();
        float y = draggable.getY();
        float w = draggable.getWidth();
        float h = draggable.getHeight();

        // Unlike the health and name colors, these background alphas are not scaled by visibility.
        if (blur.isValue()) {
            Render.drawBlur(context,
                    draggable.getX(), draggable.getY(),
                    draggable.getWidth(), draggable.getHeight(),
                    20f,
                    round, round, round, round,
                    new Color(255, 255, 255)
            );

            Render.drawRoundedRect(context,
                    draggable.getX(), draggable.getY(),
                    draggable.getWidth(), draggable.getHeight(),
                    round, round, round, round,
                    new Color(0, 0, 0, 170)
            );
        } else {
            Render.drawRoundedRect(context,
                    draggable.getX(), draggable.getY(),
                    draggable.getWidth(), draggable.getHeight(),
                    round, round, round, round,
                    new Color(0, 0, 0, 255)
            );
        }

        // The head is drawn only when the target is a class_742.
        if (target instanceof class_742 player) {
            drawPlayerHead3D(context, player, draggable.getX() + 5f, draggable.getY() + 5f, 20f, visibility);
        }

        String healthString = PlayerIntersectionUtil.getHealthString(health) + "hp";
        float healthWidth = Fonts.MEDIUM.get().getWidth(healthString, 6.5f);
        float healthX = draggable.getX() + draggable.getWidth() - healthWidth - 5.75f;
        float nameX = draggable.getX() + 4.75f + 24f;
        // The name gets the space left before the health text, and never less than 12. For
        // example, with a 95 width and a 20-wide health string, healthX is x + 69.25 and the name
        // width is 35.5.
        float maxNameWidth = Math.max(12f, healthX - nameX - 5f);

        Render.renderScrollingText(context, Fonts.MEDIUM.get(), 6.5f, target.method_5477().getString(), nameX, draggable.getY() + 6.25f, faded(Color.WHITE, 255f), maxNameWidth, background.getRGB());
        Render.drawText(context, Fonts.MEDIUM.get(), healthString, 6.5f, healthX, draggable.getY() + 6.25f, faded(Hud.getColor(), 255f));
        Render.drawRoundedRect(context, draggable.getX() + 4.75f + 24f, draggable.getY() + 16f + 0.25f, 61f, 3f, .7f, faded(new Color(129, 129, 129), 70f));
        // The fill draws over the 61-wide grey track. An animationValue of 0.5 gives a 30.5-wide
        // fill.
        Render.drawRoundedRect(context, draggable.getX() + 4.75f + 24f, draggable.getY() + 16f + 0.25f, 61f * animationValue, 3f, .7f, faded(Hud.getColor(), 255f));
        drawArmor(context, target);

        // The size is fixed, so the drag area is always 95x30.
        draggable.setWidth(95f);
        draggable.setHeight(30f);
        super.render(context, mouseX, mouseY);
    }

    private void drawPlayerHead3D(class_332 context, class_742 player, float x, float y, float size, float fade) {
        float head = size;
        float overlay = 2.2f;
        float round = 3f;

        Color shadow = Render.injectAlpha(
                Theme.getAccentColor(),
                38f * fade
        );
        Color white = Render.injectAlpha(Color.WHITE, 255f * fade);

        // A shadow rectangle that extends 1.3 pixels past the head on each side, with its alpha
        // scaled by fade.
        Render.drawRoundedRect(context, x - 1.3f, y - 1.3f, head + 2.6f, head + 2.6f, round + .8f, shadow);

        // Base face layer, then the slightly larger hat layer on top
        Render.drawTexture(
                context,
                player.method_52814().comp_1626().comp_3627(),
                x,
                y,
                head,
                head,
                0.125f,
                0.125f,
                0.125f,
                0.125f,
                round,
                white
        );
        Render.drawTexture(
                context,
                player.method_52814().comp_1626().comp_3627(),
                x - overlay / 2f,
                y - overlay / 2f,
                head + overlay,
                head + overlay,
                0.625f,
                0.125f,
                0.125f,
                0.125f,
                round + .6f,
                white
        );

        // A faint light line along the top edge and a dark line along the bottom edge, both faded
        // with the card.
        Render.drawRoundedRect(context, x - 0.3f, y - 0.5f, head + 0.6f, 1f, 0.5f, Render.injectAlpha(Theme.white, 42f * fade));
        Render.drawRoundedRect(context, x - 0.5f, y + head - 0.6f, head + 1f, 1f, 0.5f, Render.injectAlpha(Color.BLACK, 55f * fade));
    }

    private void drawDepth(class_332 context, float x, float y, float w, float h, float round, float fade) {
        Color low = Render.injectAlpha(Theme.getAccentColor(), 78f * fade);
        Color high = Render.injectAlpha(Theme.white, 28f * fade);

        Render.drawRoundedRect(context, x - 0.8f, y - 0.8f, w + 1.6f, h + 1.6f, round + 0.8f, Render.injectAlpha(Theme.getAccentColor(), 18f * fade));
        Render.drawRoundedRect(context, x - 2.2f, y + 4.5f, 1.7f, 12f, 0.85f, low);
        Render.drawRoundedRect(context, x + 9.0f, y - 2.0f, 20f, 1.6f, 0.8f, low);
        Render.drawRoundedRect(context, x + 1.5f, y + 1.0f, w - 3.0f, 1f, 0.5f, high);
    }

    /**
     * Scales the alpha by visibility, matching the fade of the rest of the card.
     */
    private Color faded(Color color, float alpha) {
        return Render.injectAlpha(color, alpha * visibility);
    }

    private void drawArmor(class_332 context, class_1309 target) {
        // Armor is drawn only for class_1657 targets.
        if (!(target instanceof class_1657 player)) return;

        // Walks every value of class_1304 in enum order and keeps only the stacks that method_7960
        // does not report.
        List<class_1799> stacks = Arrays.stream(class_1304.values())
                .map(player::method_6118)
                .filter(stack -> !stack.method_7960())
                .toList();

        if (stacks.isEmpty()) return;

        float startX = draggable.getX() + 4.75f + 24f;
        // Starts just below the health bar, which sits at 16.25 and is 3 pixels tall.
        float startY = draggable.getY() + 16f + 0.25f + 3f;
        float offset = 0f;

        for (class_1799 stack : stacks) {
            // Stacks are drawn at scale 0.45, 10 pixels apart.
            Render.defaultDrawStack(context, stack, startX + offset, startY, false, true, 0.45f);
            offset += 10f;
        }
    }

    /**
     * When the crosshair hit is a class_3966 on another player for whom method_5767 is false, that
     * player becomes the target and the timer restarts. Otherwise the target is kept until
     * method_5767 returns true or 1250 ms pass without a new hit. A class_3966 hit on a non-player
     * skips both branches, so the target is kept and the timer goes unchecked.
     */
    public static void updateTarget() {
        if (class_310.method_1551().field_1765 instanceof class_3966 hit) {
            if (hit.method_17782() instanceof class_1657 target && target != class_310.method_1551().field_1724 && !target.method_5767()) {
                currentTarget = target;
                targetLostTimer.reset();
            }
        } else if (currentTarget != null && (currentTarget.method_5767() || targetLostTimer.hasReached(1250.0))) {
            currentTarget = null;
        }
    }
}
