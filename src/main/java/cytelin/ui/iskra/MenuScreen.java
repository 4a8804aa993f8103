/*
 * Draws a settings menu over the game: a blurred rounded panel with a category sidebar, a header
 * that shows the selected category's name and description, and a three-column, scrollable grid of
 * ModuleComponent entries. When the screen is initialised, reloadElements builds one component and
 * one slide-in animation per matching module. Each frame method_25394 re-centres the panel, draws
 * the frame and calls renderElements, which lays out, animates and draws the entries and
 * recomputes the scroll limit. Most layout, scroll, category and search state is static, so it
 * carries over to later instances of the screen.
 */
package cytelin.ui.iskra;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import cytelin.CyteLin;
import cytelin.framework.msdf.Fonts;
import cytelin.support.EaseOutQuad;
import cytelin.systems.modules.api.ModuleCategory;
import cytelin.systems.modules.impl.BaseModule;
import cytelin.systems.modules.modules.hud.Hud;
import cytelin.systems.render.Render;
import cytelin.ui.components.HueComponent;
import cytelin.ui.components.ModuleComponent;
import cytelin.utility.animations.Animation;
import cytelin.utility.animations.Direction;
import cytelin.utility.game.MouseUtils;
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

public class MenuScreen extends class_437 {

    /**
     * Fixed panel size; both centring and every layout offset below are measured from it.
     */
    private static float guiWidth = 440F;
    private static float guiHeight = 300F;
    private static float currentSelectionOffset = 0f;
    private static float targetSelectionOffset = 0f;
    /**
     * The list draws at scrollOffset, which eases toward targetScrollOffset each frame; maxScroll
     * is recomputed by renderElements and used to clamp the target.
     */
    private static float scrollOffset = 0f;
    private static float maxScroll = 0f;
    private static float targetScrollOffset = 0f;
    /**
     * Computed once at class load and then recomputed at the start of every frame in method_25394.
     */
    private static float centerX = (class_310.method_1551().method_22683().method_4486() - guiWidth) / 2;
    private static float centerY = (class_310.method_1551().method_22683().method_4502() - guiHeight) / 2;
    private static ModuleCategory previousCategory = null;
    private static ModuleCategory selectedCategory = ModuleCategory.VISUALS;
    private final ArrayList<ModuleComponent> elements = new ArrayList<>();
    /**
     * Holds one animation per component and is rebuilt together with elements, so a lookup only
     * misses for a component that reloadElements did not create.
     */
    private final Map<ModuleComponent, Animation> moduleAnimations = new HashMap<>();

    public static boolean backspaceHeld = false;
    public static boolean searching = false;

    private final TimerUtil backspaceTimer = new TimerUtil();

    private float hoverAnimationion = 0f;

    /**
     * Read by reloadElements: while it is empty the list shows the selected category, otherwise it
     * shows every module whose name contains it.
     */
    private static String searchText = "";

    public MenuScreen() {
        super(class_2561.method_30163("https://news.example/client"));
    }

    @Override
    protected void method_25426() {
        reloadElements();
        super.method_25426();
    }

    @Override
    public void method_25394(class_332 e, int x, int y, float partialTicks) {
        // Recomputed every frame so the panel stays centred after the window size changes.
        centerX = (class_310.method_1551().method_22683().method_4486() - guiWidth) / 2;
        centerY = (class_310.method_1551().method_22683().method_4502() - guiHeight) / 2;
        Render.drawBlur(e, centerX, centerY, guiWidth, guiHeight, 40.0F, 8.0F, new Color(-1));
        Render.drawRoundedRect(e, centerX, centerY, guiWidth, guiHeight, 8F, new Color(0, 0, 0, 175));
        Render.drawRoundedRect(e, centerX, centerY, 28, 28, 8.0F, 0.0F, 0.0F, 0.0F, Render.injectAlpha(new Color(-1), 7.5F));
        // The offset 32 - 4 + 1 = 29 places the top bar and sidebar 1 unit past the 28-unit corner
        // tile.
        Render.drawRoundedRect(e, centerX + 32 - 4 + 1, centerY, guiWidth - 32 + 4 - 1, 28, 0.0F, 0.0F, 0.0F, 8.0F, Render.injectAlpha(new Color(-1), 7.5F));
        Render.drawRoundedRect(e, centerX, centerY + 32 - 4 + 1, 28, guiHeight - 32 + 4 - 1, 0.0F, 8.0F, 0.0F, 0.0F, Render.injectAlpha(new Color(-1), 7.5F));
        Render.drawText(e, Fonts.logotype.get(), "A", 9, centerX + 12 - 2, centerY + 12 - 2, Hud.getColor());
        Render.drawRoundedRect(e, centerX + 32 - 4 + 1 + 5, centerY + 5, Fonts.MEDIUM.get().getWidth(selectedCategory.getName(), 6.5F) + 10.0F + 13.0F, 18, 4F, Render.injectAlpha(new Color(-1), 7.5F));
        Render.drawText(e, Fonts.ICONS.get(), selectedCategory.getIcon(), 7F, centerX + 32 - 4 + 1 + 5 + 4, centerY + 5 + 4, Hud.getColor());
        Render.drawText(e, Fonts.MEDIUM.get(), selectedCategory.getName(), 6.5F, centerX + 32 - 4 + 1 + 5 + 4 + 10.0F + 0.25F, centerY + 5 + 4 + 0.25F, new Color(-1));
        Render.drawRoundedRect(e, centerX + 32 - 4 + 1 + 5 + Fonts.MEDIUM.get().getWidth(selectedCategory.getName(), 6.5F) + 10.0F + 13.0F + 4.0F, centerY + 5, Fonts.MEDIUM.get().getWidth(selectedCategory.getDescription(), 6.5F) + 10.0F + 20.0F, 18, 4F, Render.injectAlpha(new Color(-1), 7.5F));
        Render.drawText(e, Fonts.ICONS1.get(), "E", 7F, centerX + 32 - 4 + 1 + 5 + 4 + Fonts.MEDIUM.get().getWidth(selectedCategory.getName(), 6.5F) + 10.0F + 13.0F + 4.0F, centerY + 5 + 4, new Color(10790052));
        Render.drawText(e, Fonts.MEDIUM.get(), selectedCategory.getDescription(), 6.5F, centerX + 32 - 4 + 1 + 5 + 4 + 10.0F + 0.25F + Fonts.MEDIUM.get().getWidth(selectedCategory.getName(), 6.5F) + 10.0F + 13.0F + 4.0F, centerY + 5 + 4 + 0.25F, new Color(-1));
        // Sidebar icons start 26 units below the top and step 24 per category; mouseClicked
        // repeats this geometry for its hit boxes, so both must change together.
        float categoryY = 6F;
        for (ModuleCategory category : ModuleCategory.values()) {
            boolean selected = selectedCategory == category;
            Render.drawRoundedRect(e, centerX + 12 - 2 + 0.5F - 3.5F, centerY + 12 - 2 + 0.5F + categoryY + 20 - 3.5F, 16, 16, 2F, selected ? new Color(Hud.getColor().getRed(), Hud.getColor().getGreen(), Hud.getColor().getBlue(), 33) : new Color(226722691, true));
            Render.drawText(e, Fonts.ICONS.get(), category.getIcon(), 7F, centerX + 12 - 2 + 0.5F, centerY + 12 - 2 + 0.5F + categoryY + 20, selected ? Hud.getColor() : new Color(-1283226749, true));
            categoryY += 24F;
        }
        renderElements(e, x, y, 1F);
        // Drawn after the list so an open colour picker sits on top of the entries.
        HueComponent.drawActivePicker(e, x, y);
    }

    private void renderElements(class_332 e, int x, int y, float alpha) {
        // Clips drawing to the list area so entries scrolled past the header or bottom edge are
        // cut off.
        ScissorUtils.push(centerX + 6.0F, (centerY + 26.0F), guiWidth - 8F, guiHeight - 30F);
        byte columns = 3;
        float top = centerY + 26.0F;
        float listHeight = guiHeight - 32.0F;
        float bottom = top + listHeight;
        float[] columnOffsets = new float[columns];
        float[] columnHeights = new float[columns];
        for (int i = 0; i < columns; i++)
            columnOffsets[i] = 32 - scrollOffset;
        // The first pass only eases heights and totals each column (entry height plus a 9-unit
        // gap) so maxScroll can be computed; entries go round-robin, so indices 0, 3, 6 share
        // column 0.
        for (int i = 0; i < elements.size(); i++) {
            ModuleComponent element = elements.get(i);
            int column = i % columns;
            float targetHeight = ((element.extended && !element.parameters.isEmpty()) ? 16F + element.getExpandedHeight() : 16);
            // A new component snaps straight to its target height instead of growing from zero.
            if (element.height == 0)
                element.height = targetHeight;
            element.height = (float) ModuleComponent.lerp(element.height, targetHeight, 8.0);
            columnHeights[column] += element.height + 9F;
        }
        for (int i = 0; i < elements.size(); i++) {
            ModuleComponent element = elements.get(i);
            int column = i % columns;
            // Columns are 137 apart with 134-wide entries, leaving 3 units between them.
            element.x = centerX + 32 + 8 + column * 137;
            float baseY = centerY - 9.0F + 2.0F + columnOffsets[column];
            Animation animation = moduleAnimations.get(element);
            float progress = (animation != null) ? animation.getOutput() : 1.0F;
            // entries slide in from below while their animation runs
            float slideDistance = -20.0F;
            // slideDistance is negative, so the entry sits 20 units lower at progress 0 and
            // reaches baseY + 6 at progress 1; with no scroll the first row rests at centerY + 31.
            element.y = baseY + 6.0F - slideDistance * (1.0F - progress);
            element.width = 134F;
            // Entries outside the visible band are skipped but still advance their column offset,
            // so later rows keep their positions.
            if (element.y + element.height > top && element.y < bottom)
                element.draw(e, x,y,alpha);
            columnOffsets[column] += element.height + 9F;
        }
        float maxColumnHeight = 0F;
        for (float height : columnHeights) {
            if (height > maxColumnHeight)
                maxColumnHeight = height;
        }
        // Removes the last entry's trailing gap and adds 12 of padding; for example, 20 collapsed
        // entries give 20 × 25 = 500, so 500 − 9 + 12 − 268 = 235.
        maxScroll = Math.max(0.0F, maxColumnHeight - 9F + 12F - listHeight);
        // The target is clamped again here because expanding or collapsing entries changes
        // maxScroll between wheel events.
        targetScrollOffset = Math.max(0.0F, Math.min(targetScrollOffset, maxScroll));
        scrollOffset = (float)ModuleComponent.lerp(scrollOffset, targetScrollOffset, 8.0);
        ScissorUtils.pop();
    }

    private void reloadElements() {
        elements.clear();
        moduleAnimations.clear();
        BaseModule[] baseModules;
        if (!searching && searchText.isEmpty())
            baseModules = CyteLin.getInstance().getModuleManager().getBaseModulesFromCategory(selectedCategory);
        else
            baseModules = CyteLin.getInstance().getModuleManager().getModules().toArray(new BaseModule[0]);
        if (searching && searchText.isEmpty())
            baseModules = CyteLin.getInstance().getModuleManager().getBaseModulesFromCategory(selectedCategory);
        ArrayList<BaseModule> modules = new ArrayList<>(Arrays.asList(baseModules));
        modules.removeIf(module -> !module.isAvailable());
        if (!searchText.isEmpty()) {
            String lowerSearch = searchText.toLowerCase();
            modules.removeIf(module -> !module.getName().toLowerCase().contains(lowerSearch));
        }
        // Sorted by case-insensitive name, and ties are broken by the number of settings, so the
        // order does not depend on the manager's order.
        modules.sort((m1, m2) -> {
            String name1 = m1.getName().toLowerCase();
            String name2 = m2.getName().toLowerCase();
            int comparison = name1.compareTo(name2);
            return (comparison != 0) ? comparison : Integer.compare(m1.getSettings().size(), m2.getSettings().size());
        });
        for (BaseModule module : modules) {
            ModuleComponent component = new ModuleComponent(module, module.getSettings());
            elements.add(component);
            // Each reload gets fresh forward animations, so switching category or search replays
            // the slide-in.
            EaseOutQuad animation = new EaseOutQuad(550, 1.0D);
            animation.setDirection(Direction.FORWARDS);
            moduleAnimations.put(component, animation);
        }
    }

    public boolean mouseClicked(double x, double y, int button) {
        // An open colour picker consumes the click before the sidebar or the entries see it.
        if (HueComponent.mouseClickedActivePicker(x,y,button))
            return true;
        float categoryY = 6.0F;
        for (ModuleCategory category : ModuleCategory.values()) {
            // Only a left click on a category other than the current one switches category and
            // rebuilds the list.
            if (MouseUtils.isInRegion(x,y,centerX + 12 - 2 + 0.5F - 3.5F, centerY + 12 - 2 + 0.5F + categoryY + 20 - 3.5F, 16, 16) && button == 0 && selectedCategory != category) {
                previousCategory = selectedCategory;
                selectedCategory = category;
                reloadElements();
            }
            categoryY += 24F;
        }
        for (ModuleComponent element : elements) {
            // Clicks are forwarded only to entries whose module belongs to the selected category.
            if (element.module.getCategory() == selectedCategory)
                element.mouseClicked((int)x,(int)y,button);
        }

        // Calls the parent's handler directly, not this class's override, so it does not loop back
        // into mouseClicked.
        return super.method_25402(new class_11909(x,y, new class_11910(button,0)), false);
    }

    public boolean keyPressed(int key, int scanCode, int modifiers) {
        // Every entry sees the key first, even Escape, before the screen handles it.
        for (ModuleComponent ele : elements)
            ele.keyTyped(key, scanCode, modifiers);
        if (key == GLFW.GLFW_KEY_ESCAPE) {
            method_25419();
            // Closing with Escape also turns off the module registered as "Dropbox".
            CyteLin.getInstance().getModuleManager().getModule("Dropbox").setEnable(false);
            return true;
        }
        return super.method_25404(new class_11908(key, scanCode, modifiers));
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Each wheel step moves the target by 80 units, clamped to the range 0 to maxScroll, and
        // the visible offset follows it in renderElements.
        targetScrollOffset = Math.max(0.0F, Math.min(targetScrollOffset - (float)verticalAmount * 80F, maxScroll));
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

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        // The game's click and key callbacks are unpacked into plain numbers and routed to the
        // handlers above.
        return mouseClicked(click.comp_4798(),click.comp_4799(),click.method_74245());
    }

    @Override
    public boolean method_25404(class_11908 input) {
        return keyPressed(input.comp_4795(), input.comp_4796(), input.comp_4797());
    }
}
