/*
 * Draws a centered macro panel with a row of server tabs and a scrolling list of macro components,
 * and routes mouse, key and wheel input to them. Rendering computes the layout every frame and
 * writes the scroll limit. The click handler repeats the same tab geometry to hit-test, so the two
 * must change together. Layout, tab selection and scroll state are static, so every instance
 * shares them and they persist when the screen is closed and reopened. Only components whose macro
 * belongs to the selected server are drawn, clicked or sent keys.
 */
package cytelin.ui.cosmetic;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import cytelin.CyteLin;
import cytelin.framework.msdf.Fonts;
import cytelin.systems.render.Render;
import cytelin.ui.macros.components.RenderComponent;
import cytelin.ui.macros.items.ItemServer;
import cytelin.utility.game.MouseUtils;
import cytelin.utility.math.ScissorUtils;

import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_11910;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

public class CosmeticScreen extends class_437 {
    /**
     * Panel size and scroll state are static; in this file the two selection offsets are only read
     * by their getters.
     */
    private static float guiWidth = 331.25f, guiHeight = 275.62f, currentSelectionOffset = 0, targetSelectionOffset = 0, scrollOffset = 0, maxScroll = 0, targetScrollOffset = 0;
    /**
     * Initial center from the scaled window size; render recomputes it every frame, so this is
     * just a starting value.
     */
    private static float centerX = (class_310.method_1551().method_22683().method_4486() - guiWidth) / 2f;
    private static float centerY = (class_310.method_1551().method_22683().method_4502() - guiHeight) / 2f;
    private static ItemServer previousServer = null;
    /**
     * Public and static, so the chosen tab persists between openings; it starts on FUNTIME.
     */
    public static ItemServer selectedServer = ItemServer.FUNTIME;
    private final Map<ItemServer, Float> categoryAnimation = new HashMap<>();
    private final Map<ItemServer, Float> categoryAnimationText = new HashMap<>();
    private final ArrayList<RenderComponent> components = new ArrayList<>();

    public CosmeticScreen() {
        super(class_2561.method_30163("https://news.example/channel"));
        // One component per macro, in the macro manager's order, built once when the screen is
        // created; macros added later appear only on a newly created screen.
        CyteLin.getInstance().getMacrosManager().getMacros().forEach(m -> components.add(new RenderComponent(m, m.getSettings())));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Recentering every frame keeps the panel in the middle after a window resize.
        centerX = (class_310.method_1551().method_22683().method_4486() - guiWidth) / 2f;
        centerY = (class_310.method_1551().method_22683().method_4502() - guiHeight) / 2f;
        guiWidth = 331.25f;
        guiHeight = 275.62f;

        Render.drawBlur(context, centerX, centerY, guiWidth, guiHeight, 40, 10, Color.WHITE);
        Render.drawRoundedRect(context, centerX, centerY, guiWidth, guiHeight, 10, new Color(0, 0, 0, 175));
        Render.drawRoundedRect(context, centerX, centerY, guiWidth, 29, 10, 0, 0, 10, Render.injectAlpha(Color.WHITE, 5f));
        Render.drawText(Fonts.MEDIUM.get(), "Макросы", 8, centerX + 9.5f, centerY + 9.5f, Color.WHITE);

        // The close box sits guiWidth - 20.5 from the left edge and 8.5 below the top, 12 by 12;
        // mouseClicked tests exactly this box.
        Render.drawRoundedRect(context, centerX + guiWidth - 9.5f - 9.5f + 1.5f - 3f, centerY + 9.5f + 1.5f + 0.5f - 3f, 12, 12, 5, new Color(255, 255, 255, 20));
        Render.drawText(Fonts.ICONS1.get(), "X", 4, centerX + guiWidth - 9.5f - 9.5f + 2f, centerY + 9.5f + 2f + 0.5f, new Color(255, 255, 255, 40));

        float offsetX = 0;

        for (ItemServer category : ItemServer.values()) {
            boolean isSelected = selectedServer == category;
            // Each tab is its text width at size 6 plus 14 wide and 16 tall, starting 31 below the
            // panel top.
            boolean isHovered = MouseUtils.isInRegion(mouseX, mouseY, centerX + 10 + offsetX, centerY + 29 + 2, Fonts.MEDIUM.get().getWidth(category.name, 6) + 14, 16);
            float targetSize = isSelected ? 10 : isHovered ? 7.5f : 5;

            float size = categoryAnimation.getOrDefault(category, 5f);
            // Eases by 15% of the remaining gap per frame: from the default 5 toward the selected
            // target 10, one frame gives 5.75 and the next about 6.39.
            size += (targetSize - size) * 0.15f;
            categoryAnimation.put(category, size);
            // The eased size is truncated to an int and used directly as the background alpha.
            Color bgColor = Render.injectAlpha(Color.WHITE, (int) size);

            float targetTextAlpha = isSelected ? 215 : isHovered ? 160 : 120;
            // Text alpha also defaults to 5, so the first frame of an unselected tab gives 5 + 115
            // × 0.15 = 22.25 and the label fades in.
            float textAlpha = categoryAnimationText.getOrDefault(category, 5f);
            textAlpha += (targetTextAlpha - textAlpha) * 0.15f;
            categoryAnimationText.put(category, textAlpha);
            Color textColor = Render.injectAlpha(Color.WHITE, (int) textAlpha);

            Render.drawRoundedRect(context, centerX + 10 + offsetX, centerY + 29 + 2, Fonts.MEDIUM.get().getWidth(category.name, 6) + 14, 16, 4, bgColor);
            Render.drawText(Fonts.MEDIUM.get(), category.getName(), 6, centerX + 10 + offsetX + 6, centerY + 29 + 2 + 4.75f, textColor);

            // Advance by the tab width plus a 1.5 gap; mouseClicked adds the same step to find
            // each tab.
            offsetX += Fonts.MEDIUM.get().getWidth(category.name, 6) + 14 + 1.5f;
        }

        // The drawn scroll position eases toward the wheel target at the same 15% rate.
        scrollOffset += (targetScrollOffset - scrollOffset) * 0.15f;

        float offset = 0, totalHeight = 0;
        // Content starts 48.5 below the top (29 header, 2 gap, 16 tab row, 1.5 gap); with the
        // fixed height, clipHeight is 275.62 - 48.5 - 5 = 222.12.
        float contentY = centerY + 29 + 2 + 16 + 1.5f;
        float clipHeight = guiHeight - (contentY - centerY) - 5;

        // Clips to the content area so partly scrolled rows are cut off; push and pop must stay
        // paired.
        ScissorUtils.push(centerX, contentY, guiWidth, clipHeight);
        for (RenderComponent renderComponent : components) {
            if (renderComponent.module.getServer() == selectedServer) {
                // Positions of matching components are reassigned every frame from the running
                // offset; components of other servers keep their last coordinates.
                renderComponent.x = centerX + 10;
                renderComponent.y = contentY + offset - scrollOffset;
                renderComponent.width = guiWidth - 20;
                // Только рендер для видимых компонентов
                if (renderComponent.y + renderComponent.animation >= contentY && renderComponent.y <= contentY + clipHeight) {
                    // The check above skips rows lying wholly outside the clip box, treating
                    // animation as the row's height.
                    renderComponent.draw(context, mouseX, mouseY, 1);
                }
                // Rows stack by animation minus 16, so a component whose animation is 16 adds no
                // height; totalHeight sums the same amounts.
                offset += renderComponent.animation - 16f;
                totalHeight += renderComponent.animation - 16f;
            }
        }
        ScissorUtils.pop();

        // Scroll range is the content height beyond the clip box and never negative: a total of
        // 300 against 222.12 gives 77.88.
        maxScroll = Math.max(0, totalHeight - clipHeight);
        // Clamping after layout pulls the target back when the content shrinks, for example after
        // switching to a shorter tab.
        targetScrollOffset = Math.max(0, Math.min(targetScrollOffset, maxScroll));
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // A left click on the close box closes the screen, yet the method continues through the
        // tabs and components below.
        if (MouseUtils.isInRegion(mouseX, mouseY, centerX + guiWidth - 9.5f - 9.5f + 1.5f - 3f, centerY + 9.5f + 1.5f + 0.5f - 3f, 12, 12) && button == 0) {
            this.method_25419();
        }

        float offsetX = 0;
        for (ItemServer category : ItemServer.values()) {
            // Same tab geometry as render; a left click on a different tab switches the selection
            // and stores the old one in previousServer.
            if (MouseUtils.isInRegion(mouseX, mouseY, centerX + 10 + offsetX, centerY + 29 + 2, Fonts.MEDIUM.get().getWidth(category.name, 6) + 14, 16) && button == 0 && selectedServer != category) {
                previousServer = selectedServer;
                selectedServer = category;
            }
            offsetX += Fonts.MEDIUM.get().getWidth(category.name, 6) + 14 + 1.5f;
        }

        // The selection changes before this loop, so a click that switches tabs also reaches the
        // new tab's components.
        for (RenderComponent renderComponent : components) {
            if (renderComponent.module.getServer() == selectedServer) {
                renderComponent.mouseClicked(mouseX, mouseY, button);
            }
        }

        // Hands a click rebuilt from the coordinates, the button and 0 to the base implementation;
        // calling super avoids re-entering the override below.
        return super.method_25402(new class_11909(mouseX, mouseY, new class_11910(button, 0)), false);
    }

    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        for (RenderComponent renderComponent : components) {
            if (renderComponent.module.getServer() == selectedServer) {
                // Only components of the selected server get key input.
                renderComponent.keyTyped(keyCode, scanCode, modifiers);
            }
        }

        return super.method_25404(new class_11908(keyCode, scanCode, modifiers));
    }

    /**
     * Each wheel step moves the target 80 against the wheel direction, so one step of 1 lowers it
     * by 80; the result is clamped to 0..maxScroll from the last frame, and the event is always
     * reported as handled.
     */
    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Реализация скролла через колесо мыши глобально
        targetScrollOffset = Math.max(0, Math.min(targetScrollOffset - (float) verticalAmount * 80f, maxScroll));
        return true;
    }

    public static float getGuiWidth() {
        return guiWidth;
    }

    public static float getGuiHeight() {
        return guiHeight;
    }

    public static float getCurrentSelectionOffset() {
        return currentSelectionOffset;
    }

    public static float getTargetSelectionOffset() {
        return targetSelectionOffset;
    }

    public static float getScrollOffset() {
        return scrollOffset;
    }

    public static float getMaxScroll() {
        return maxScroll;
    }

    public static float getCenterX() {
        return centerX;
    }

    /**
     * Unpacks the click into coordinates and button for mouseClicked, which then forwards to the
     * base version.
     */
    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        return mouseClicked(click.comp_4798(), click.comp_4799(), click.method_74245());
    }

    /**
     * Unpacks the key event into its three ints for keyPressed, which then forwards to the base
     * version.
     */
    @Override
    public boolean method_25404(class_11908 input) {
        return keyPressed(input.comp_4795(), input.comp_4796(), input.comp_4797());
    }

}
