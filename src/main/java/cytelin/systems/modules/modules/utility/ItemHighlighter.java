/*
 * Tints inventory slots and hotbar slots with a translucent colour chosen per item. Each highlight
 * setting pairs an item with a colour, and the constructor indexes them by item in itemSettings,
 * so finding a stack's colour is one map lookup. The static entry points renderSlot and
 * renderHotbarItemBackground fetch the registered instance and return early when it is missing or
 * disabled. onRender2D paints over the nine hotbar positions every frame. In each case the
 * configured alpha is raised by a factor of 1.8 and, in the pulse mode, scaled by a sine wave over
 * time.
 */
package cytelin.systems.modules.modules.utility;

import com.google.common.eventbus.Subscribe;

import java.awt.Color;
import java.util.LinkedHashMap;
import java.util.Map;

import cytelin.port.render.GuiMatrices;
import cytelin.systems.event.impl.render.Render2DEvent;
import cytelin.systems.modules.impl.BaseModule;
import cytelin.systems.settings.impl.ModeSetting;
import cytelin.systems.settings.impl.ItemHighlightSetting;

import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;

public class ItemHighlighter extends BaseModule {

    /**
     * Only the value "Пульсация" changes behaviour: both colour methods and boostCooldownPulse
     * compare against that exact string, and any other value keeps alpha fixed.
     */
    public final ModeSetting mode = new ModeSetting("Режим", "Обычный", "Пульсация");

    public final ItemHighlightSetting enchantedGapple = setting("Зачарованное Яблоко", class_1802.field_8367, new Color(255, 50, 50, 100));
    public final ItemHighlightSetting gapple = setting("Золотое Яблоко", class_1802.field_8463, new Color(255, 200, 0, 100));
    public final ItemHighlightSetting chorus = setting("Хорус", class_1802.field_8233, new Color(200, 50, 255, 100));
    public final ItemHighlightSetting totem = setting("Тотем", class_1802.field_8288, new Color(255, 255, 50, 100));

    public final ItemHighlightSetting scrap = setting("Трапка(FT)", class_1802.field_22021, new Color(150, 75, 0, 100));
    public final ItemHighlightSetting sugar = setting("Явная пыль(FT)", class_1802.field_8479, new Color(255, 255, 255, 100));

    public final ItemHighlightSetting enderEye = setting("Дизорентация(FT)", class_1802.field_8449, new Color(50, 255, 150, 100));
    public final ItemHighlightSetting expBottle = setting("Пузырьки опыта", class_1802.field_8287, new Color(50, 255, 50, 100));
    public final ItemHighlightSetting splashPotion = setting("Взрывное Зелье", class_1802.field_8436, new Color(255, 50, 255, 100));
    public final ItemHighlightSetting potion = setting("Зелье", class_1802.field_8574, new Color(100, 100, 255, 100));

    /**
     * Keyed by item and filled in the constructor; the key for each setting must be the same item
     * passed to that setting. Stacks whose item has no entry are never tinted.
     */
    private final Map<class_1792, ItemHighlightSetting> itemSettings = new LinkedHashMap<>();

    public ItemHighlighter() {
        itemSettings.put(class_1802.field_8367, enchantedGapple);
        itemSettings.put(class_1802.field_8463, gapple);
        itemSettings.put(class_1802.field_8233, chorus);
        itemSettings.put(class_1802.field_8288, totem);
        itemSettings.put(class_1802.field_22021, scrap);
        itemSettings.put(class_1802.field_8479, sugar);
        itemSettings.put(class_1802.field_8449, enderEye);
        itemSettings.put(class_1802.field_8287, expBottle);
        itemSettings.put(class_1802.field_8436, splashPotion);
        itemSettings.put(class_1802.field_8574, potion);

        setup(
                mode,
                enchantedGapple, gapple, chorus, totem,
                scrap, sugar,
                enderEye, expBottle, splashPotion, potion
        );
    }

    public static ItemHighlighter getInstance() {
        return instance(ItemHighlighter.class);
    }

    public static void renderSlot(class_332 context, class_1735 slot) {
        ItemHighlighter highlighter = getInstance();

        // Returns before any drawing when there is no instance, the module is off, the slot is
        // null or method_7681() is false for the slot.
        if (highlighter == null || !highlighter.isEnable() || slot == null || !slot.method_7681()) return;

        Color color = highlighter.getHighlightColor(slot.method_7677());

        if (color == null) return;

        // Draws a 16-by-16 box with the slot's field_7873/field_7872 as its top-left corner, so a
        // slot at (8, 18) covers (8, 18) to (24, 34).
        context.method_25294(
                slot.field_7873,
                slot.field_7872,
                slot.field_7873 + 16,
                slot.field_7872 + 16,
                color.getRGB()
        );
    }

    /**
     * Unlike renderSlot, this goes through getHotbarColor, which skips the Healing_Helper check.
     */
    public static void renderHotbarItemBackground(class_332 context, int x, int y, class_1799 stack) {
        ItemHighlighter highlighter = getInstance();

        if (highlighter == null || !highlighter.isEnable()) return;

        Color color = highlighter.getHotbarColor(stack);

        if (color == null) return;

        context.method_25294(x, y, x + 16, y + 16, color.getRGB());
    }

    @Subscribe
    public void onRender2D(Render2DEvent event) {
        // Nothing is drawn when there is no player or when option field_1842 is set.
        if (class_310.method_1551().field_1724 == null || class_310.method_1551().field_1690.field_1842) return;

        class_332 context = event.getContext();
        // Pushes the matrix and translates by 300 on the third axis. The pop at the end of the
        // method must stay paired with this push.
        GuiMatrices.get(context).method_22903();
        GuiMatrices.get(context).method_46416(0, 0, 300);

        // Places the origin half a screen width minus 91 from the left and 22 above the bottom.
        // With a width of 480 this gives hotbarX = 149.
        float hotbarX = class_310.method_1551().method_22683().method_4486() / 2f - 91;
        float hotbarY = class_310.method_1551().method_22683().method_4502() - 22f;

        for (int slot = 0; slot < 9; slot++) {
            class_1799 stack = class_310.method_1551().field_1724.method_31548().method_5438(slot);

            // Only stacks for which method_7904 on the player's method_7357() is true get a box
            // here.
            if (!class_310.method_1551().field_1724.method_7357().method_7904(stack)) continue;

            Color color = getHotbarColor(stack);

            if (color == null) continue;

            // Slots are 20 apart with a 3 pixel inset. Slot 4 with hotbarX 149 starts at 149 + 3 +
            // 80 = 232.
            float x = hotbarX + 3 + slot * 20;

            // This runs after getHotbarColor, so in pulse mode the pulsed alpha receives a further
            // +35.
            color = boostCooldownPulse(color);

            context.method_25294(
                    (int) x,
                    (int) (hotbarY + 3),
                    (int) (x + 16),
                    (int) (hotbarY + 19),
                    color.getRGB()
            );
        }

        GuiMatrices.get(context).method_22909();
    }

    /**
     * In pulse mode adds 35 to alpha and clamps the result to 40..255. An alpha of 100 becomes
     * 135, and 230 is capped at 255.
     */
    private Color boostCooldownPulse(Color color) {
        if (!mode.is("Пульсация")) return color;

        return new Color(
                color.getRed(),
                color.getGreen(),
                color.getBlue(),
                class_3532.method_15340(color.getAlpha() + 35, 40, 255)
        );
    }

    /**
     * Returns null for a null or empty stack, an unmapped item or a disabled setting. The alpha
     * calculation works like this: a configured 100 becomes min(180, 255) = 180. In pulse mode,
     * sin(t/260) gives a period of about 1634 ms and a factor between 0.35 and 1.0, so 180 swings
     * between 63 and 180, with a floor of 25.
     */
    private Color getHotbarColor(class_1799 stack) {
        if (stack == null || stack.method_7960()) return null;

        ItemHighlightSetting setting = itemSettings.get(stack.method_7909());

        if (setting == null || !setting.isEnabled()) return null;

        Color color = setting.getColor();

        int baseAlpha = Math.min((int) (color.getAlpha() * 1.8f), 255);

        if (mode.is("Пульсация")) {
            float pulse = 0.5f + 0.5f * (float) Math.sin(System.currentTimeMillis() / 260.0);
            baseAlpha = class_3532.method_15340((int) (baseAlpha * (0.35f + pulse * 0.65f)), 25, 255);
        }

        return new Color(
                color.getRed(),
                color.getGreen(),
                color.getBlue(),
                baseAlpha
        );
    }

    /**
     * Computes colour the same way as getHotbarColor. When
     * Healing_Helper.shouldHighlightStack(stack) is true, the stack gets no tint from this module.
     */
    private Color getHighlightColor(class_1799 stack) {
        if (stack == null || stack.method_7960()) return null;

        if (Healing_Helper.shouldHighlightStack(stack)) {
            return null;
        }

        ItemHighlightSetting setting = itemSettings.get(stack.method_7909());

        if (setting == null || !setting.isEnabled()) return null;

        Color color = setting.getColor();

        int baseAlpha = Math.min((int) (color.getAlpha() * 1.8f), 255);

        if (mode.is("Пульсация")) {
            float pulse = 0.5f + 0.5f * (float) Math.sin(System.currentTimeMillis() / 260.0);
            baseAlpha = class_3532.method_15340((int) (baseAlpha * (0.35f + pulse * 0.65f)), 25, 255);
        }

        return new Color(
                color.getRed(),
                color.getGreen(),
                color.getBlue(),
                baseAlpha
        );
    }

    /**
     * Builds the setting from a display name, an item and a default colour.
     */
    private static ItemHighlightSetting setting(String name, class_1792 item, Color color) {
        return new ItemHighlightSetting(name, item, color);
    }
}
