/*
 * Draws a draggable HUD panel that lists item cooldowns. Each frame, collectCooldownKeys rebuilds
 * the list of active keys and refreshes the name, duration and stack maps through putCooldown.
 * render then eases a per-key progress value toward 1 for active keys and toward 0 for keys that
 * have ended. A key whose progress decays to 0.02 or below is removed from all four maps at once.
 * The panel size is lerped toward the measured content and written to the draggable before
 * drawing, and the visibility factor scales every color through fade.
 */
package cytelin.ui.hud.impl;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import cytelin.framework.msdf.Fonts;
import cytelin.port.render.GuiMatrices;
import cytelin.port.render.RenderSystem;
import cytelin.systems.draggable.Draggable;
import cytelin.systems.modules.modules.hud.Hud;
import cytelin.systems.render.Render;
import cytelin.systems.settings.impl.BooleanSetting;
import cytelin.theme.Theme;
import cytelin.ui.hud.HudElement;
import cytelin.utility.math.MathUtils;
import cytelin.utility.math.ScissorUtils;

import net.minecraft.class_1796;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_408;

public class CooldownsElement extends HudElement {
    /**
     * Current panel size, moved 15% of the way toward the measured size each frame by lerp; the
     * start values only shape the first frames.
     */
    private float animatedHeight = 22.0f;
    private float animatedWidth = 80.0f;
    /**
     * Whole-panel fade level from 0 to 1, multiplied into every alpha by fade and into the row
     * alphas.
     */
    private float visibility = 0.0f;
    /**
     * Per-key row animation level in 0..1; the insertion order of this LinkedHashMap sets the row
     * order, with new keys appended at the end.
     */
    private final Map<String, Float> cooldownProgress = new LinkedHashMap<>();
    /**
     * Display data per key, rewritten by putCooldown while the key is active and kept after it
     * ends, so a fading row can still draw its last text and stack.
     */
    private final Map<String, String> cooldownNames = new LinkedHashMap<>();
    private final Map<String, String> cooldownDurations = new LinkedHashMap<>();
    private final Map<String, class_1799> cooldownStacks = new LinkedHashMap<>();
    BooleanSetting blur = new BooleanSetting("Blur");

    public CooldownsElement(Draggable draggable, BooleanSupplier visible) {
        super(draggable, visible);
        addSettings(blur);
    }

    @Override
    public void render(class_332 context, int mouseX, int mouseY) {
        float radius = 5;
        List<String> activeCooldowns = collectCooldownKeys();
        // The panel also stays shown while field_1755 is a class_408, even when nothing is cooling
        // down.
        boolean hasActiveCooldowns = !activeCooldowns.isEmpty() || (Object) class_310.method_1551().field_1755 instanceof class_408;
        visibility = MathUtils.fastAnim(visibility, hasActiveCooldowns ? 1.0f : 0.0f, 12.0f);
        // Drawing stops only once the panel has faded out and nothing is active; a fade-in still
        // draws even at low visibility.
        if (visibility <= 0.02f && !hasActiveCooldowns) return;

        Set<String> activeKeys = new HashSet<>(activeCooldowns);
        // New keys start at progress 0 so their rows animate in.
        for (String key : activeCooldowns) {
            cooldownProgress.putIfAbsent(key, 0.0f);
        }
        for (String key : new ArrayList<>(cooldownProgress.keySet())) {
            float target = activeKeys.contains(key) ? 1.0f : 0.0f;
            cooldownProgress.put(key, MathUtils.fastAnim(cooldownProgress.get(key), target, 13.0f));
        }
        // Iterates over a copy because entries are removed inside the loop; a key leaves the maps
        // only when it is inactive and faded to 0.02 or below.
        for (String key : new ArrayList<>(cooldownProgress.keySet())) {
            if (!activeKeys.contains(key) && cooldownProgress.get(key) <= 0.02f) {
                cooldownProgress.remove(key);
                cooldownNames.remove(key);
                cooldownDurations.remove(key);
                cooldownStacks.remove(key);
            }
        }

        List<String> keysToRender = new ArrayList<>(cooldownProgress.keySet());
        // Nearly invisible rows are left out of layout and drawing, even while their key is still
        // kept.
        keysToRender.removeIf(key -> cooldownProgress.getOrDefault(key, 0.0f) <= 0.02f);

        boolean isEmpty = keysToRender.isEmpty();
        // With no rows, the panel collapses to an 85-wide, 19-high header box.
        float totalHeight = isEmpty ? 19 : 0;
        float maxContentWidth = 0;
        if (isEmpty) {
            maxContentWidth = 85;
        } else {
            for (String key : keysToRender) {
                float progress = cooldownProgress.getOrDefault(key, 0.0f);
                float nameWidth = Fonts.MEDIUM.get().getWidth(cooldownNames.getOrDefault(key, ""), 6.2f);
                float durationWidth = Fonts.SEMIBOLD.get().getWidth(cooldownDurations.getOrDefault(key, ""), 6.2f);
                // The icon allowance is 9 doubled plus 8, i.e. 26; for example, a name 40 wide and
                // a duration 20 wide give 86, which becomes 116 after the 30 margin below.
                float itemAndPadding = 9 * 2.0f + 8.0f;
                float contentWidth = itemAndPadding + nameWidth + durationWidth;
                if (contentWidth > maxContentWidth) maxContentWidth = contentWidth;
                // Each row adds 16 scaled by its progress, so rows grow and shrink smoothly; two
                // full rows and one at half give 40, plus the 21 header gives 61.
                totalHeight += (9 + 7) * progress;
            }
            maxContentWidth += 30;
            // header height plus padding
            totalHeight += 21;
        }

        // With the width at 80 and a target of 116, one frame moves it to 85.4.
        animatedWidth = lerp(animatedWidth, maxContentWidth, 0.15f);
        animatedHeight = lerp(animatedHeight, totalHeight, 0.15f);

        // The draggable size is set before x, y, width and height are read, so the background
        // matches this frame's animated size.
        draggable.setWidth(animatedWidth);
        draggable.setHeight(animatedHeight);

        float x = draggable.getX(), y = draggable.getY(), width = draggable.getWidth(), height = draggable.getHeight();

        if (blur.isValue()) {
            Render.drawBlur(context, x, y, width, height, 20f, radius, radius, radius, radius, new Color(-1));
            Render.drawRoundedRect(context, x, y, width, height, radius, radius, radius, radius, fade(new Color(0, 0, 0), 170f));
        } else {
            Render.drawRoundedRect(context, x, y, width, height, radius, radius, radius, radius, fade(new Color(0, 0, 0), 255f));
        }
        Render.drawRoundedRect(context, x + 1f, y + 1f, width - 2f, 18f, radius, 0, 0, radius, fade(new Color(255, 255, 255), 7.5f));

        float anotherPadd = 1.0F;
        Render.drawText(context, Fonts.ICONS.get(), "B", 7.0f, draggable.getX() - 7.1f + anotherPadd - 0.5f - anotherPadd - Fonts.ICONS.get().getWidth("H", 7.0f) + draggable.getWidth(), draggable.getY() + 4.6f + anotherPadd - 0.5f, Hud.getColor());
        Render.drawText(context, Fonts.MEDIUM.get(), "Cooldowns", 7.0f, draggable.getX() - -1 * (7.1f) - 0.5f - anotherPadd, draggable.getY() + 4.6f + anotherPadd - 0.375f, fade(Theme.text, 255f));

        float currentY = 0;
        // Puts shader color, blend, depth test and culling back to HUD defaults before the rows,
        // and again after the scissor is popped.
        restoreHudState();
        // Clips the rows to the panel below its top 16 units, so rows are cut off while the height
        // is still animating.
        ScissorUtils.push(draggable.getX(), draggable.getY() + 16.0f, draggable.getWidth(), draggable.getHeight() - 16.0F);
        try {
            for (String key : keysToRender) {
                float progress = cooldownProgress.getOrDefault(key, 0.0f);
                // Rows slide up from 3 units lower as progress rises; progress 0.5 gives an offset
                // of 1.5.
                float itemY = draggable.getY() + 15.75f + currentY + (1f - progress) * 3f;
                // Row alpha combines row progress and panel visibility; both at 1.0 give 230.
                int alpha = (int) (progress * 230f * visibility);
                Color textColor = Render.injectAlpha(Theme.text, alpha);

                Render.drawRoundedRect(context, draggable.getX() + 1f, itemY + 5f - 1f, draggable.getWidth() - 2f, 15.0F, 1f, 1f, 1f, 1F, fade(new Color(255, 255, 255), 7.5f));

                drawStack(context, cooldownStacks.getOrDefault(key, class_1799.field_8037), draggable.getX() + 4.6f, itemY + 6.25f);
                Render.drawText(context, Fonts.MEDIUM.get(), cooldownNames.getOrDefault(key, ""), 6.5f, draggable.getX() + 5.5f + 11f, itemY + 5f + 1.5f + 0.5f, textColor);
                String duration = cooldownDurations.getOrDefault(key, "");
                float durationTextWidth = Fonts.SEMIBOLD.get().getWidth(duration, 6.2f);
                float durationBoxWidth = durationTextWidth + 6f;
                // Right-aligns the duration: the text starts at durationLeft plus 8, so its right
                // end lands 10 units inside the panel's right edge.
                float durationLeft = draggable.getX() + draggable.getWidth() - durationBoxWidth - 12f;
                Render.drawText(context, Fonts.REGULAR.get(), duration, 6.5f, durationLeft + 8f, itemY + 5f + 1.5f + 0.5f, Render.injectAlpha(Theme.text, (int)(progress * 200f * visibility)));
                currentY += (9 + 7) * progress;
            }
        } finally {
            ScissorUtils.pop();
            restoreHudState();
        }

        super.render(context, mouseX, mouseY);
    }

    private List<String> collectCooldownKeys() {
        List<String> cooldowns = new ArrayList<>();
        // With no field_1724, only the preview entries can appear, and only while field_1755 is a
        // class_408.
        if (class_310.method_1551().field_1724 == null) {
            if ((Object) class_310.method_1551().field_1755 instanceof class_408) addPreviewCooldowns(cooldowns);
            return cooldowns;
        }
        class_1796 manager = class_310.method_1551().field_1724.method_7357();
        // Tracks groups already listed; the stacks from method_6047 and method_6079 are checked
        // first, then every slot, so a group appears once, named after the first stack found for
        // it.
        Set<class_2960> registeredGroups = new HashSet<>();
        addCooldown(class_310.method_1551().field_1724.method_6047(), manager, registeredGroups, cooldowns);
        addCooldown(class_310.method_1551().field_1724.method_6079(), manager, registeredGroups, cooldowns);
        for (int i = 0; i < class_310.method_1551().field_1724.method_31548().method_5439(); i++) {
            addCooldown(class_310.method_1551().field_1724.method_31548().method_5438(i), manager, registeredGroups, cooldowns);
        }
        // Preview entries appear only when no real cooldown was found.
        if (cooldowns.isEmpty() && (Object) class_310.method_1551().field_1755 instanceof class_408) addPreviewCooldowns(cooldowns);
        return cooldowns;
    }

    private void addPreviewCooldowns(List<String> cooldowns) {
        // Preview durations are in ticks: 150 formats as 0:07 and 40 as 0:02.
        putCooldown(cooldowns, "preview:pearl", "Энд перл", 150, new class_1799(class_1802.field_8634));
        putCooldown(cooldowns, "preview:chorus", "Плод хоруса", 40, new class_1799(class_1802.field_8233));
    }

    private void addCooldown(class_1799 stack, class_1796 manager, Set<class_2960> registered, List<String> cooldowns) {
        if (stack == null || stack.method_7960() || !manager.method_7904(stack)) return;
        class_2960 group = manager.method_62836(stack);
        // registered.add returns false for a repeated group, so each group produces only one row.
        if (group == null || !registered.add(group)) return;
        int ticks = 1;
        class_1796.class_1797 entry = manager.field_8024.get(group);
        // Remaining ticks are the entry's comp_3084 minus manager.field_8025, kept at least 1; a
        // missing entry also gives 1.
        if (entry != null) ticks = Math.max(1, entry.comp_3084 - manager.field_8025);
        putCooldown(cooldowns, group.toString(), stack.method_7964().getString(), ticks, stack.method_7972());
    }

    private void putCooldown(List<String> cooldowns, String key, String name, int ticks, class_1799 stack) {
        // The key is both the row id and the lookup key into the three display maps, so reusing a
        // key overwrites its name, duration and stack.
        cooldowns.add(key);
        cooldownNames.put(key, name);
        cooldownDurations.put(key, formatDuration(ticks));
        cooldownStacks.put(key, stack);
    }

    private void drawStack(class_332 context, class_1799 stack, float x, float y) {
        if (stack == null || stack.method_7960()) return;
        // Scales the item to 0.52 at (x, y) inside a push/pop pair so the transform does not carry
        // over to later draws, then restores HUD state.
        RenderSystem.setShaderColor(1, 1, 1, 1);
        GuiMatrices.get(context).method_22903();
        GuiMatrices.get(context).method_46416(x, y, 0);
        GuiMatrices.get(context).method_22905(0.52f, 0.52f, 1);
        context.method_51427(stack, 0, 0);
        GuiMatrices.get(context).method_22909();
        restoreHudState();
    }

    private void restoreHudState() {
        RenderSystem.setShaderColor(1, 1, 1, 1);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableDepthTest();
        RenderSystem.enableCull();
    }

    private String formatDuration(int ticks) {
        // Converts ticks to whole seconds at 20 per second, rounding down, so 1250 ticks become 62
        // seconds and "1:02"; negative input clamps to "0:00".
        int totalSeconds = Math.max(0, ticks) / 20;
        return String.format("%d:%02d", totalSeconds / 60, totalSeconds % 60);
    }

    private float lerp(float current, float target, float alpha) {
        return current + (target - current) * alpha;
    }

    /**
     * Scales the requested alpha by the panel visibility; 170 at visibility 0.5 becomes 85.
     */
    private Color fade(Color color, float alpha) {
        return Render.injectAlpha(color, alpha * visibility);
    }
}
