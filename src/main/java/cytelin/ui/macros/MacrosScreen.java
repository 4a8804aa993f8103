/*
 * Shows a cosmetics panel centred in the window, with a close button, a row of category tabs and a
 * four-column scrollable grid of RenderComponent cards built from the capes manager's capes. Each
 * frame, method_25394 recomputes the layout, eases tab alphas and scroll toward their targets,
 * positions the selected category's cards and updates maxScroll. mouseClicked and the wheel
 * handler then rely on those cached positions and limits. mouseClicked recomputes tab hit areas
 * with the render loop's width formula, so the two must stay in step. selectedServer and the
 * scroll state are static and so persist across screen instances.
 */
package cytelin.ui.macros;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import lombok.Getter;

import cytelin.CyteLin;
import cytelin.framework.msdf.Fonts;
import cytelin.systems.render.Render;
import cytelin.ui.cosmetic.components.RenderComponent;
import cytelin.ui.cosmetic.type.CosmeticType;
import cytelin.utility.game.MouseUtils;
import cytelin.utility.math.ScissorUtils;

import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_11910;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

public class MacrosScreen extends class_437 {
    @Getter
    private static float guiWidth = 331.25f, guiHeight = 275.62f;
    @Getter
    private static float currentSelectionOffset = 0, targetSelectionOffset = 0, scrollOffset = 0, maxScroll = 0;
    /**
     * Wheel input writes here, scrollOffset chases it by 15% of the gap per frame, and each render
     * clamps it to the range 0 to maxScroll.
     */
    private static float targetScrollOffset = 0;
    /**
     * Panel's top-left corner, first taken from the window size at class load and then refreshed
     * every frame so the panel follows resizes.
     */
    @Getter
    private static float centerX = (class_310.method_1551().method_22683().method_4486() - guiWidth) / 2;
    private static float centerY = (class_310.method_1551().method_22683().method_4502() - guiHeight) / 2;
    /**
     * Per-category eased tab background and text alphas; a missing entry starts at 5.
     */
    private final Map<CosmeticType, Float> categoryAnimation = new HashMap<>();
    private final Map<CosmeticType, Float> categoryAnimationText = new HashMap<>();
    public static CosmeticType selectedServer = CosmeticType.CAPES;
    private final ArrayList<RenderComponent> components = new ArrayList<>();
    /**
     * Records the tab left on the most recent switch.
     */
    private static CosmeticType previousServer = null;

    /**
     * Builds one card per cape, in the manager's order; the list is filled only here.
     */
    public MacrosScreen() {
        super(class_2561.method_30163("https://channel.example/news"));

        CyteLin.getInstance().getCapesManager().getCapes().forEach(macro ->
                components.add(new RenderComponent(macro, macro.getSettings())));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        centerX = (class_310.method_1551().method_22683().method_4486() - guiWidth) / 2;
        centerY = (class_310.method_1551().method_22683().method_4502() - guiHeight) / 2;
        guiWidth = 331.25f;
        guiHeight = 275.62f;
        Render.drawBlur(context, centerX, centerY, guiWidth, guiHeight, 40, 10, new Color(0xFFFFFFFF));
        Render.drawRoundedRect(context, centerX, centerY, guiWidth, guiHeight, 10, new Color(0, 0, 0, 175));
        Render.drawRoundedRect(context, centerX, centerY, guiWidth, 29, 10, 0, 0, 10, Render.injectAlpha(new Color(0xFFFFFFFF), 5));
        Render.drawText(Fonts.MEDIUM.get(), "Косметика", 8, centerX + 9.5f, centerY + 9.5f, new Color(0xFFFFFFFF));
        // The 12x12 close-button box uses the same rectangle that mouseClicked hit-tests.
        Render.drawRoundedRect(context, centerX + guiWidth - 9.5f - 9.5f + 1.5f - 3, centerY + 9.5f + 1.5f + .5f - 3, 12, 12, 5, new Color(255, 255, 255, 20));
        Render.drawText(Fonts.ICONS1.get(), "X", 4, centerX + guiWidth - 9.5f - 9.5f + 2, centerY + 9.5f + 2 + .5f, new Color(255, 255, 255, 40));

        float offsetX = 0;
        for (CosmeticType category : CosmeticType.values()) {
            boolean selected = selectedServer == category;
            boolean hovered = MouseUtils.isInRegion(mouseX, mouseY, centerX + 10 + offsetX, centerY + 29 + 2, Fonts.MEDIUM.get().getWidth(category.name, 6) + 14, 16);
            float targetAlpha = selected ? 10f : hovered ? 7.5f : 5f;
            float current = categoryAnimation.getOrDefault(category, 5f);
            // Each frame closes 15% of the remaining distance; easing from 5 toward 10 gives 5.75,
            // then about 6.39.
            current += (targetAlpha - current) * 0.15f;
            categoryAnimation.put(category, current);

            Color background = Render.injectAlpha(Color.WHITE, (int) current);

            float targetAlphaText = selected ? 215f : hovered ? 160f : 120f;
            float currentText = categoryAnimationText.getOrDefault(category, 5f);
            currentText += (targetAlphaText - currentText) * 0.15f;
            categoryAnimationText.put(category, currentText);
            Color foreground = Render.injectAlpha(Color.WHITE, (int) currentText);

            Render.drawRoundedRect(context, centerX + 10 + offsetX, centerY + 29 + 2, Fonts.MEDIUM.get().getWidth(category.name, 6) + 14, 16, 4, background);
            Render.drawText(Fonts.MEDIUM.get(), category.getName(), 6, centerX + 10 + offsetX + 6, centerY + 29 + 2 + 4.75f, foreground);
            // Advance is text width at size 6, plus 14 padding, plus a 1.5 gap; mouseClicked
            // repeats this exact sum.
            offsetX += Fonts.MEDIUM.get().getWidth(category.name, 6) + 14 + 1.5f;
        }

        scrollOffset += (targetScrollOffset - scrollOffset) * 0.15f;

        float yOffset = 0;
        // The grid starts below the 29-unit header, a 2-unit gap, the 16-unit tab row and a
        // 1.5-unit gap.
        float startY = centerY + 29 + 2 + 16 + 1.5f;
        float availableHeight = guiHeight - (startY - centerY) - 5;

        int columns = 4;
        float cardSpacing = 1.5f;
        float cardHeightBase = 45;
        float cardWidth = 77.5f;

        ScissorUtils.push(centerX, startY, guiWidth, availableHeight);
        // Counts only cards of the selected category, so the grid packs with no holes.
        int i = 0;
        for (RenderComponent module : components) {
            if (module.module.getCosmeticType() == selectedServer) {
                int col = i % columns;
                int row = i / columns;
                float x = centerX + 10 + col * (cardWidth + cardSpacing);
                // Row spacing adds the card's own animation value to the 45-unit base height.
                float y = startY + row * (module.animation + cardHeightBase) - scrollOffset;
                module.x = x;
                module.y = y;
                module.width = cardWidth;
                // Tracks the lowest card bottom with scroll removed, giving the total content
                // height.
                yOffset = Math.max(yOffset, y + scrollOffset - startY + module.animation + cardHeightBase);
                // only draw cards that are inside the visible area
                if (module.y + module.animation + cardHeightBase >= startY && module.y <= startY + availableHeight) {
                    module.draw(context, mouseX, mouseY, 1f);
                }
                i++;
            }
        }
        ScissorUtils.pop();

        // For example, 400 units of content in a 200-unit area gives a maxScroll of 200.
        maxScroll = Math.max(0, yOffset - availableHeight);
        // Re-clamps the target when content shrinks, for example after switching to a shorter
        // category.
        targetScrollOffset = Math.max(0, Math.min(targetScrollOffset, maxScroll));
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (MouseUtils.isInRegion(mouseX, mouseY, centerX + guiWidth - 9.5f - 9.5f + 1.5f - 3, centerY + 9.5f + 1.5f + .5f - 3, 12, 12) && button == 0) {
            this.method_25419();
        }
        float offsetX = 0f;
        for (CosmeticType category : CosmeticType.values()) {
            if (MouseUtils.isInRegion(mouseX, mouseY, centerX + 10 + offsetX, centerY + 29 + 2, Fonts.MEDIUM.get().getWidth(category.name, 6) + 14, 16) && button == 0) {
                // Clicking the active tab again leaves previousServer unchanged.
                if (selectedServer != category) {
                    previousServer = selectedServer;
                    selectedServer = category;
                }
            }
            offsetX += Fonts.MEDIUM.get().getWidth(category.name, 6) + 14 + 1.5f;
        }
        // Forwarded to every card of the selected category, whatever the cursor position.
        for (RenderComponent module : this.components) {
            if (module.module.getCosmeticType() == selectedServer) {
                module.mouseClicked(mouseX, mouseY, button);
            }
        }
        return super.method_25402(new class_11909(mouseX, mouseY, new class_11910(button, 0)), false);
    }

    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        for (RenderComponent module : this.components) {
            if (module.module.getCosmeticType() == selectedServer) {
                module.keyTyped(keyCode, scanCode, modifiers);
            }
        }
        return super.method_25404(new class_11908(keyCode, scanCode, modifiers));
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // One unit of verticalAmount moves 80 scroll units; positive values scroll toward the top,
        // and the result is clamped to the range 0 to maxScroll.
        targetScrollOffset = Math.max(0, Math.min(targetScrollOffset - (float) verticalAmount * 80, maxScroll));
        return true;
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        // Unpacks the event into the coordinate-based handler above.
        return mouseClicked(click.comp_4798(), click.comp_4799(), click.method_74245());
    }

    @Override
    public boolean method_25404(class_11908 input) {
        // Unpacks the event into the int-based keyPressed.
        return keyPressed(input.comp_4795(), input.comp_4796(), input.comp_4797());
    }

}
