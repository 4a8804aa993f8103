/*
 * Draws a 400 by 250 click-GUI window centred in the game window, with a logo pill, a category
 * bar, two icon bars and a three-column grid of ModuleComponent cards that scrolls inside a
 * clipped viewport. reloadElements rebuilds the cards from the module manager on init, on a
 * category or info-icon click and after a language toggle, giving each card a slide-in animation
 * unless fast mode is on. Each draw pass recentres the window, lays the cards out, eases their
 * heights and the scroll, then chooses the cursor. Clicks and keys arrive through method_25402 and
 * method_25404, which forward to mouseClicked and keyPressed; these hit-test with the same offsets
 * the draw pass uses, so a layout constant must change in every place it appears. Most layout
 * state is static and is kept across new instances of the screen.
 */
package cytelin.ui.screen;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import cytelin.CyteLin;
import cytelin.framework.msdf.Fonts;
import cytelin.framework.msdf.MsdfFont;
import cytelin.support.EaseOutQuad;
import cytelin.systems.modules.api.ModuleCategory;
import cytelin.systems.modules.impl.BaseModule;
import cytelin.systems.modules.modules.visuals.Optimization;
import cytelin.systems.render.Render;
import cytelin.theme.Theme;
import cytelin.ui.components.HueComponent;
import cytelin.ui.components.ModuleComponent;
import cytelin.utility.animations.Animation;
import cytelin.utility.animations.Direction;
import cytelin.utility.game.MouseUtils;
import cytelin.utility.game.cursor.CursorType;
import cytelin.utility.game.cursor.CursorUtility;
import cytelin.utility.math.ScissorUtils;
import cytelin.utility.math.TimerUtil;

import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_11910;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

public class XONEScreen extends class_437 {
    /**
     * Window size in GUI units; the centre, the viewport and every hit box are derived from these
     * two values.
     */
    private static float guiWidth = 400;
    private static float guiHeight = 250;

    private static float currentSelectionOffset = 0f;
    private static float targetSelectionOffset = 0f;

    /**
     * scrollOffset eases toward targetScrollOffset each frame, and maxScroll, recomputed in
     * renderElements, bounds both the wheel handler and the target.
     */
    private static float scrollOffset = 0f;
    private static float maxScroll = 0f;
    private static float targetScrollOffset = 0f;

    /**
     * Starting centre, taken from the window size as read through class_310; method_25394
     * recomputes both values every frame, so a resize is picked up.
     */
    private static float centerX = ((float) class_310.method_1551().method_22683().method_4486() - guiWidth) / 2f;
    private static float centerY = ((float) class_310.method_1551().method_22683().method_4502() - guiHeight) / 2f;

    private static ModuleCategory previousCategory = null;
    private static ModuleCategory selectedCategory = ModuleCategory.VISUALS;

    /**
     * Cards in sorted order; a card's index modulo 3 picks its column.
     */
    private final ArrayList<ModuleComponent> elements = new ArrayList<>();
    /**
     * Per-card slide-in animation; this map stays empty in fast mode, where cards are drawn at
     * their final position.
     */
    private final Map<ModuleComponent, Animation> moduleAnimations = new HashMap<>();

    private static final Color WINDOW_BG = new Color(0xFF0C0D0E, true);
    private static final Color NAV_BG = new Color(0xFF0F1011, true);
    private static final Color LOGO_COLOR = new Color(0xC4C7C4);
    private static final Color CATEGORY_IDLE = new Color(125, 126, 128, 255);

    private static final Color XONE_ACTIVE = new Color(0x838683);
    private static final Color XONE_IDLE = new Color(0x363936);
    private static final Color XONE_DISABLED = new Color(0x272A27);

    /**
     * Read by reloadElements: setting searching with empty text still shows only the selected
     * category.
     */
    public static boolean backspaceHeld = false;
    public static boolean searching = false;
    private final TimerUtil backspaceTimer = new TimerUtil();

    /**
     * Per-frame scratch space for the three columns, holding the running y offset and the total
     * stacked height of each.
     */
    private static final float[] COLUMN_OFFSETS = new float[3];
    private static final float[] COLUMN_HEIGHTS = new float[3];

    /**
     * Label widths cached by category ordinal; a value of 0 or less means the label has not been
     * measured yet.
     */
    private static final float[] CATEGORY_WIDTHS = new float[ModuleCategory.values().length];

    private float hoverAnimationion;

    /**
     * Non-empty text makes reloadElements search every module instead of only the selected
     * category.
     */
    private static String searchText = "";

    public XONEScreen() {
        super(class_2561.method_30163("https://channel.example/news"));
    }

    @Override
    protected void method_25426() {
        // Builds the cards before the superclass init runs.
        reloadElements();
        super.method_25426();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Recentred every frame, so after a resize the window and every hit box computed from
        // centerX and centerY move together.
        centerX = ((float) class_310.method_1551().method_22683().method_4486() - guiWidth) / 2f;
        centerY = ((float) class_310.method_1551().method_22683().method_4502() - guiHeight) / 2f;

        MsdfFont semibold = Fonts.SEMIBOLD.get();
        // Width of "XONE" at size 8; every navbar position and hit box is offset by this value,
        // and mouseClicked and updateCursor measure it the same way.
        float moggW = semibold.getWidth("XONE", 8f);

        Render.drawRoundedRect(context, centerX, centerY, guiWidth, guiHeight, 3f, WINDOW_BG);

        // The logo pill is the measured width plus 25 units wide, and the category bar starts at
        // centerX + 35 + moggW.
        float navW1 = 21f + moggW + 4f;
        float navH = 16f;
        float navX2 = centerX + 17f + moggW + 18f;

        Render.drawRoundedRect(context, centerX + 6f, centerY + 6f, navW1, navH, 3f, NAV_BG);
        Render.drawText(context, semibold, "CYTELIN", 8f, centerX + 9f, centerY + 9.2f, LOGO_COLOR);

        categoryes(context, mouseX, mouseY, navX2, field_22789, 255);

        // The offsets sum to 124.5, so the first icon bar sits at centerX + 124.5 + moggW.
        float navX3 = centerX + 45f - 107.5f + 18f + 6f + moggW + 18f + 139f + 6f;
        navbarElement(context, navX3, moggW);

        // The offsets sum to 176.5, placing the second icon bar at centerX + 176.5 + moggW.
        float navX4 = centerX + 17f - 107.5f + 18f + 8f + 28f + moggW + 18f + 139f + 6f + 32f + 18f;
        navbarElement2(context, navX4);

        // Clips the cards to the area below the navbar, starting 26 units down and inset 6 units
        // on the left, right and bottom; push and pop must stay paired.
        ScissorUtils.push(centerX + 6f, centerY + 26f, guiWidth - 12f, guiHeight - 32f);

        renderElements(context, mouseX, mouseY, 1);

        ScissorUtils.pop();

        // Drawn after the clip is popped, so an open colour picker can extend past the viewport
        // and appears above every card.
        HueComponent.drawActivePicker(context, mouseX, mouseY);

        // Runs last so that the hit-tests use the card positions just laid out.
        updateCursor(mouseX, mouseY, moggW);
    }

    /**
     * Every card receives the key first, Escape included; Escape then closes the screen and any
     * other key goes on to the superclass.
     */
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        for (ModuleComponent element : elements) {
            element.keyTyped(keyCode, scanCode, modifiers);
        }
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            method_25419();
            return true;
        }
        // Calls the superclass version directly, because this class's method_25404 forwards back
        // into keyPressed.
        return super.method_25404(new class_11908(keyCode, scanCode, modifiers));
    }

    /**
     * Hit-tests in order: an open colour picker takes the click first, then the category labels,
     * the two icon boxes and the visible cards.
     */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (HueComponent.mouseClickedActivePicker(mouseX, mouseY, button)) return true;

        MsdfFont semibold = Fonts.SEMIBOLD.get();
        float moggW = semibold.getWidth("XONE", 8f);

        float cx = 6f;
        ModuleCategory[] cats = ModuleCategory.values();
        for (int idx = 0; idx < cats.length; idx++) {
            ModuleCategory cat = cats[idx];
            float w = getCategoryWidth(semibold, cat, idx);
            // Matches the drawn label, which is placed at centerX + 35 + moggW plus the running
            // offset; each hit box is the label width by 14 units.
            float bx = centerX + 17f + moggW + 18f + cx, by = centerY + 9.2f;
            if (MouseUtils.isInRegion(mouseX, mouseY, bx, by, w, 14f)) {
                // Clicking the category already selected does nothing, so the cards and their
                // animations are left as they are.
                if (selectedCategory != cat) {
                    previousCategory = selectedCategory;
                    selectedCategory = cat;
                    reloadElements();
                }
            }
            cx += w + 6f;
        }

        // Resolves to centerX + 130.5 + moggW, the x of the first glyph in the first icon bar (the
        // bar at 124.5 plus 6); clicking there opens the Information page.
        float lx = centerX + 17f + 18f - 107.5f + 6f + moggW + 18f + 139f + 6f + 6f + 28f;
        if (MouseUtils.isInRegion(mouseX, mouseY, lx, centerY + 9.2f, 8f, 8f)) {
            previousCategory = ModuleCategory.Information;
            selectedCategory = ModuleCategory.Information;
            reloadElements();
        }

        // Resolves to centerX + 169.5 + moggW; a click inside this 8 by 8 box toggles the language
        // and rebuilds the cards.
        float lx2 = centerX + 17f + 18f - 107.5f + 45f + moggW + 18f + 139f + 6f + 6f + 28f;
        if (MouseUtils.isInRegion(mouseX, mouseY, lx2, centerY + 9.2f, 8f, 8f)) {
            CyteLin.getInstance().toggleLanguage();
            reloadElements();
        }

        // Only cards of the selected category whose box overlaps the viewport, below centerY + 26
        // and above the bottom inset, receive the click, so cards scrolled out of view do not
        // react.
        for (ModuleComponent element : elements) {
            if (element.module.getCategory() == selectedCategory) {
                if (element.y + element.height > centerY + 26f && element.y < centerY + guiHeight - 6f) {
                    element.mouseClicked((int) mouseX, (int) mouseY, button);
                }
            }
        }

        // Calls the superclass handler directly, because this class's method_25402 forwards back
        // here.
        return super.method_25402(new class_11909(mouseX, mouseY, new class_11910(button, 0)), false);
    }

    /**
     * When the Information page is open, draws its banner across the window width; then draws the
     * category bar as a 192-unit pill at startX, placing each label after the previous label's
     * width plus a 6-unit gap.
     */
    private void categoryes(class_332 context, int mouseX, int mouseY, float startX, float currentWidth, float alpha) {

        float cx = 6f;
        float h = 16f;
        float w1 = getGuiWidth() - 12f;
        if (selectedCategory == ModuleCategory.Information) {

            Render.drawRoundedRect(context, centerX + 6f, centerY + 28f, w1, h + 8f, 3f, new Color(0xFF0F1011, true));
            Render.drawText(context, Fonts.MEDIUM.get(), "Привет, " + "Sample", 9f, centerX + 6f + 6f, centerY + 28f + 6f, new Color(0xFFBCBFBC));

            Render.drawText(context, Fonts.socials.get(), "A", 8f, centerX + 6f + getGuiWidth() - 26f, centerY + 28f + 6f + 0.5f, new Color(0xFF828481));
            Render.drawText(context, Fonts.socials.get(), "B", 8f, centerX + 6.5f + getGuiWidth() - 40f, centerY + 28f + 6f + 0.5f, new Color(0xFF828481));
            Render.drawText(context, Fonts.socials.get(), "C", 8f, centerX + 6f + getGuiWidth() - 54f, centerY + 28f + 6f + 0.5f, new Color(0xFF828481));

        }

        float w2 = 132f + 40f + 20f;
        float h2 = 16f;

        Render.drawRoundedRect(context, startX, centerY + 6f, w2, h2, 3f, NAV_BG);

        MsdfFont semibold = Fonts.SEMIBOLD.get();

        ModuleCategory[] cats = ModuleCategory.values();
        for (int idx = 0; idx < cats.length; idx++) {
            ModuleCategory cat = cats[idx];
            float w = getCategoryWidth(semibold, cat, idx);
            float a = 0.1f;
            boolean selected = selectedCategory == cat;

            // In fast mode the fade snaps to 1 for the selected label and to 0 for the rest;
            // otherwise it moves 0.1 per frame up while hovered or selected, down otherwise, and
            // is clamped to the range 0 to 1.
            if (Optimization.shouldUseFastClickGui()) {
                hoverAnimationion = selected ? 1f : 0f;
            } else {
                if (MouseUtils.isInRegion(mouseX, mouseY, startX + cx, centerY + 9.2f, w, 14f)
                    || selected) {
                    hoverAnimationion += a;
                } else {
                    hoverAnimationion -= a;
                }
                hoverAnimationion = Math.max(0f, Math.min(1f, hoverAnimationion));
            }
            // Maps the fade onto 140 to 255 and uses it as the alpha of idle labels; for example,
            // a fade of 0.5 gives 140 + 115 * 0.5 = 197.5, truncated to 197. Selected labels use
            // Theme.text instead.
            int minL = 140;
            int maxL = 255;
            int finalColorValue = (int)(minL + (maxL - minL) * hoverAnimationion);
            final int finalAlpha = finalColorValue;

            Render.drawText(context, semibold, cat.getName(), 8f, startX + cx, centerY + 9.2f, selected ? Theme.text : Render.injectAlpha(CATEGORY_IDLE, finalAlpha));
            cx += w + 6f;
        }
    }

    /**
     * The bar is 26 units wider than the measured label and holds three glyphs 13 units apart; the
     * first glyph takes Theme.text while the Information page is open.
     */
    private void navbarElement(class_332 context, float currentX, float mogg) {
        MsdfFont xone = Fonts.xone.get();
        float h2 = 16f;

        float w2 = 22f + mogg + 4f;
        Render.drawRoundedRect(context, currentX, centerY + 6f, w2, h2, 3f, NAV_BG);

        Render.drawText(context, xone, "A", 8f, currentX + 6f, centerY + 9.2f, selectedCategory == ModuleCategory.Information ? Theme.text : XONE_ACTIVE);
        Render.drawText(context, xone, "B", 8f, currentX + 6f + 13f, centerY + 9.2f, XONE_IDLE);
        Render.drawText(context, xone, "C", 8f, currentX + 6f + 13f + 13f, centerY + 9.2f, XONE_IDLE);
    }

    private void navbarElement2(class_332 context, float currentX) {
        MsdfFont xone = Fonts.xone.get();
        float h2 = 16f;

        // A fixed width of 72 units, independent of the label width.
        float fixedW = 12f * 6f;
        Render.drawRoundedRect(context, currentX, centerY + 6f, fixedW, h2, 3f, NAV_BG);

        Render.drawText(context, xone, "D", 8f, currentX + 6f, centerY + 9.2f, XONE_ACTIVE);
        Render.drawText(context, xone, "E", 8f, currentX + 6f + 13f, centerY + 9.2f, XONE_IDLE);
        Render.drawText(context, xone, "F", 8f, currentX + 6f + 13f + 14f, centerY + 9.2f, XONE_IDLE);
        Render.drawText(context, xone, "G", 8f, currentX + 6f + 13f + 13f + 13f, centerY + 9.2f, XONE_ACTIVE);
        Render.drawText(context, xone, "H", 8f, currentX + 6f + 13f + 13f + 13f + 13f, centerY + 9.2f, XONE_DISABLED);
    }

    /**
     * Works in two passes: the first eases each card's height and sums the column heights, and the
     * second places and draws the cards and advances the column offsets; the summed heights then
     * set maxScroll.
     */
    private void renderElements(class_332 context, int mouseX, int mouseY, float alpha) {
        int colCount = 3;

        float contentTop = centerY + 26f;
        float viewportH = guiHeight - 32f;
        float contentBottom = contentTop + viewportH;

        for (int i = 0; i < colCount; i++) {
            // Each column starts 32 units down and is shifted up by the current scroll.
            COLUMN_OFFSETS[i] = 32f - scrollOffset;
            COLUMN_HEIGHTS[i] = 0f;
        }

        for (int i = 0; i < elements.size(); i++) {
            ModuleComponent mc = elements.get(i);
            // Cards are dealt round-robin, so with 7 cards the columns hold 3, 2 and 2.
            int col = i % colCount;

            // A collapsed card is 16 units tall; an expanded card that has parameters adds
            // getExpandedHeight.
            float targetH = (mc.extended && !mc.parameters.isEmpty()) ? 16f + mc.getExpandedHeight() : 16f;
            if (Optimization.shouldUseFastClickGui()) {
                mc.height = targetH;
            } else {
                // A new card, with height 0, jumps straight to its target instead of growing from
                // nothing.
                if (mc.height == 0) {
                    mc.height = targetH;
                }
                mc.height = (float) ModuleComponent.lerp(mc.height, targetH, 8);
            }
            // Each card plus its 9-unit gap counts toward the column total that decides maxScroll.
            COLUMN_HEIGHTS[col] += (mc.height + 9f);
        }

        for (int i = 0; i < elements.size(); i++) {
            ModuleComponent mc = elements.get(i);
            int col = i % colCount;
            // Columns start 16 units in and sit 130 units apart; with each card 127 units wide,
            // this leaves a 3-unit gutter.
            mc.x = centerX + 16 + col * 130;
            // With no scroll, the first card in each column comes to centerY - 9 + 32 = centerY +
            // 23 here, and centerY + 29 after the 6-unit offset below.
            float computedY = centerY - 9f + COLUMN_OFFSETS[col];

            Animation anim = moduleAnimations.get(mc);
            float progress = Optimization.shouldUseFastClickGui() ? 1f : (anim != null ? (float) anim.getOutput() : 1f);
            // slideY runs from -20 at progress 0 to 0 at progress 1; subtracting it starts the
            // card 20 units lower and slides it up into place.
            float slideY = -20f * (1f - progress);
            mc.y = computedY + 6f - slideY;

            mc.width = 127;

            // only draw components that intersect the visible content area
            if (mc.y + mc.height > contentTop && mc.y < contentBottom) {
                mc.draw(context, mouseX, mouseY, alpha);
            }

            // Advances by the same height plus gap that the first pass summed, so the layout and
            // maxScroll agree.
            COLUMN_OFFSETS[col] += (mc.height + 9f);
        }

        float ms = 0f;
        for (float h : COLUMN_HEIGHTS) if (h > ms) ms = h;
        // The tallest column, minus its last gap, plus 12 units of bottom padding, minus the
        // viewport; for example, a 300-unit column in the 218-unit viewport gives 300 - 9 + 12 -
        // 218 = 85.
        maxScroll = Math.max(0f, ms - 9f + 12f - viewportH);
        // Re-clamped every frame because the content can shrink, for example when a card
        // collapses.
        targetScrollOffset = Math.max(0f, Math.min(targetScrollOffset, maxScroll));
        // Eases toward the target through ModuleComponent.lerp with factor 8, or snaps to it in
        // fast mode.
        scrollOffset = Optimization.shouldUseFastClickGui() ? targetScrollOffset : (float) ModuleComponent.lerp(scrollOffset, targetScrollOffset, 8);
    }

    /**
     * Rebuilds everything from scratch: picks the module source, drops unavailable modules,
     * filters by the search text, sorts, then wraps each module in a new ModuleComponent.
     */
    private void reloadElements() {
        elements.clear();
        moduleAnimations.clear();

        BaseModule[] mods;

        if (!searching && searchText.isEmpty()) {
            mods = CyteLin.getInstance().getModuleManager().getBaseModulesFromCategory(selectedCategory);
        } else {
            mods = CyteLin.getInstance().getModuleManager().getModules().toArray(new BaseModule[0]);
        }

        // Together with the branch above, this uses all modules only when searchText is non-empty,
        // whatever the value of searching.
        if (searching && searchText.isEmpty()) {
            mods = CyteLin.getInstance().getModuleManager().getBaseModulesFromCategory(selectedCategory);
        }

        ArrayList<BaseModule> filtered = new ArrayList<>(Arrays.asList(mods));
        filtered.removeIf(e -> !e.isAvailable());

        if (!searchText.isEmpty()) {
            String lower = searchText.toLowerCase();
            // A case-insensitive substring match on the module name.
            filtered.removeIf(e -> !e.getName().toLowerCase().contains(lower));
        }

        // Sorted by lower-cased name; modules with equal names are ordered by setting count,
        // fewest first.
        filtered.sort((a, b) -> {
            String ln1 = a.getName().toLowerCase();
            String ln2 = b.getName().toLowerCase();
            int cmp = ln1.compareTo(ln2);
            if (cmp != 0) {
                return cmp;
            }
            return Integer.compare(a.getSettings().size(), b.getSettings().size());
        });

        for (BaseModule m : filtered) {
            ModuleComponent mc = new ModuleComponent(m, m.getSettings());
            elements.add(mc);

            if (!Optimization.shouldUseFastClickGui()) {
                // An EaseOutQuad built with (550, 1) and running forwards drives this card's
                // slide-in in renderElements; cards built while fast mode is on get no animation
                // and are drawn in place.
                EaseOutQuad a = new EaseOutQuad(550, 1);
                a.setDirection(Direction.FORWARDS);
                moduleAnimations.put(mc, a);
            }
        }
    }

    /**
     * Sets a hand cursor over the first interactive target found, checked in the same order and
     * boxes as mouseClicked; if nothing matches, it returns without setting a cursor.
     */
    private void updateCursor(int mouseX, int mouseY, float mogg) {
        if (HueComponent.isActivePickerHovered(mouseX, mouseY)) {
            CursorUtility.set(CursorType.HAND);
            return;
        }

        float cx = 6f;
        MsdfFont semibold = Fonts.SEMIBOLD.get();
        ModuleCategory[] cats = ModuleCategory.values();
        for (int idx = 0; idx < cats.length; idx++) {
            ModuleCategory cat = cats[idx];
            float w = getCategoryWidth(semibold, cat, idx);
            float bx = centerX + 17f + mogg + 18f + cx;
            float by = centerY + 9.2f;
            if (MouseUtils.isInRegion(mouseX, mouseY, bx, by, w, 14f)) {
                CursorUtility.set(CursorType.HAND);
                return;
            }
            cx += w + 6f;
        }

        float lx = centerX + 17f + 18f - 107.5f + 6f + mogg + 18f + 139f + 6f + 6f + 28f;
        float ly = centerY + 9.2f;
        if (MouseUtils.isInRegion(mouseX, mouseY, lx, ly, 8f, 8f)) {
            CursorUtility.set(CursorType.HAND);
            return;
        }

        float lx2 = centerX + 17f + 18f - 107.5f + 45f + mogg + 18f + 139f + 6f + 6f + 28f;
        if (MouseUtils.isInRegion(mouseX, mouseY, lx2, ly, 8f, 8f)) {
            CursorUtility.set(CursorType.HAND);
            return;
        }

        for (ModuleComponent element : elements) {
            if (element.module.getCategory() == selectedCategory
                && element.y + element.height > centerY + 26f
                && element.y < centerY + guiHeight - 6f) {
                if (element.isInteractableHovered(mouseX, mouseY)) {
                    CursorUtility.set(CursorType.HAND);
                    return;
                }
            }
        }
    }

    /**
     * Measures a label once and caches the width by ordinal; later calls ignore the font they
     * pass, so the first font used fixes the width.
     */
    private static float getCategoryWidth(MsdfFont font, ModuleCategory cat, int idx) {
        float cached = CATEGORY_WIDTHS[idx];
        if (cached <= 0f) {
            cached = font.getWidth(cat.getName(), 8f);
            CATEGORY_WIDTHS[idx] = cached;
        }

        return cached;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Each wheel step moves 80 units, and a negative amount raises the target; for example,
        // target 40, amount -1 and maxScroll 85 give 40 + 80 = 120, which is clamped to 85.
        targetScrollOffset = Math.max(0, Math.min(targetScrollOffset - ((float) verticalAmount * 80), maxScroll));
        return true;
    }


    /**
     * Static accessors for the shared layout and scroll state; categoryes reads getGuiWidth to
     * size the Information banner.
     */
    public static float getGuiWidth() { return guiWidth; }
    public static float getGuiHeight() { return guiHeight; }
    public static float getCurrentSelectionOffset() { return currentSelectionOffset; }
    public static float getTargetSelectionOffset() { return targetSelectionOffset; }
    public static float getScrollOffset() { return scrollOffset; }
    public static float getMaxScroll() { return maxScroll; }
    public static float getCenterX() { return centerX; }

    // forwards the click event to the coordinate-based handler
    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        return mouseClicked(click.comp_4798(), click.comp_4799(), click.method_74245());
    }

    // forwards the key event to the code-based handler
    @Override
    public boolean method_25404(class_11908 input) {
        return keyPressed(input.comp_4795(), input.comp_4796(), input.comp_4797());
    }

}
