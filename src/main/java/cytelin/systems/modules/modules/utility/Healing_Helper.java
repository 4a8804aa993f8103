/*
 * Highlights golden carrots, golden apples and healing potions in inventory slots and the hotbar
 * once hunger or health falls to the configured thresholds. Static hooks fetch the registered
 * instance and do nothing unless it exists and is enabled. Every path goes through
 * getHighlightColor, where null means no highlight. Carrots are judged by hunger level, and apples
 * and potions by hearts (health / 2).
 */
package cytelin.systems.modules.modules.utility;

import java.awt.Color;
import java.util.stream.StreamSupport;

import cytelin.systems.modules.impl.BaseModule;
import cytelin.systems.settings.impl.BooleanSetting;
import cytelin.systems.settings.impl.ValueSetting;

import net.minecraft.class_1294;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_9334;

public class Healing_Helper extends BaseModule {


    public BooleanSetting showCarrot = new BooleanSetting("Работать на золотую морковь").setValue(true);
    /**
     * Hunger threshold on the 1 to 20 scale; a hunger level of 8 is at or below the default of 10,
     * so it highlights.
     */
    public ValueSetting foodCarrot = new ValueSetting("Количество голода", 10F, 1F, 20F).visible(() -> showCarrot.isValue());

    public BooleanSetting showGoldenApple = new BooleanSetting("Работать на золотые яблоки").setValue(true);
    /**
     * Threshold in hearts, from 1 to 10.
     */
    public ValueSetting healthGoldenApple = new ValueSetting("Количество хп", 5F, 1F, 10F).visible(() -> showGoldenApple.isValue());

    public BooleanSetting showIscel = new BooleanSetting("Работать на зелье исцеления").setValue(true);
    public ValueSetting healthIscel = new ValueSetting("Количество хп для зелья", 5F, 1F, 10F).visible(() -> showIscel.isValue());

    public static Healing_Helper getInstance() {
        return instance(Healing_Helper.class);
    }


    public Healing_Helper() {

        setup(showCarrot, foodCarrot, showGoldenApple, healthGoldenApple, showIscel, healthIscel);

    }

    public static void renderSlot(class_332 context, class_1735 slot) {
        Healing_Helper instance = getInstance();
        // Slots without an item are skipped.
        if (instance == null || !instance.isEnable() || slot == null || !slot.method_7681()) return;

        Color color = instance.getHighlightColor(slot.method_7677());
        if (color == null) return;

        Healing_Helper.drawPulse(context, slot.field_7873, slot.field_7872, color);
    }

    public static void renderHotbar(class_332 context) {
        Healing_Helper instance = getInstance();
        if (instance == null || !instance.isEnable()) return;

        instance.drawHotbar(context);
    }

    public static boolean shouldHighlightStack(class_1799 stack) {
        Healing_Helper instance = getInstance();
        return instance != null && instance.isEnable() && instance.getHighlightColor(stack) != null;
    }

    private void drawHotbar(class_332 context) {
        // Nothing is drawn without a player or while the HUD is hidden.
        if (class_310.method_1551().field_1724 == null || class_310.method_1551().field_1690.field_1842) return;

        // Left edge of the 182-wide hotbar. On a 480-wide scaled screen that is 149, so slot i is
        // drawn at x = 152 + 20i, 3 pixels below height - 22.
        float centerX = class_310.method_1551().method_22683().method_4486() / 2.0f - 91.0f;
        float y = class_310.method_1551().method_22683().method_4502() - 22.0f;
        for (int i = 0; i < 9; i++) {
            class_1799 stack = class_310.method_1551().field_1724.method_31548().method_5438(i);
            Color color = getHighlightColor(stack);
            if (color == null) continue;

            float x = centerX + 3.0f + i * 20.0f;
            Healing_Helper.drawPulse(context, x, y + 3.0f, color);
        }
    }

    private Color getHighlightColor(class_1799 stack) {
        if (class_310.method_1551().field_1724 == null) {
            return null;
        }

        if (stack == null || stack.method_7960() || !shouldHighlight(stack)) {
            return null;
        }

        // Pulse runs from 0 to 1 with a period of about 440 ms (2π × 70), which maps alpha into 85
        // to 255.
        float pulse = 0.5f + 0.5f * (float) Math.sin(System.currentTimeMillis() / 70.0);
        int alpha = class_3532.method_15340((int) (85.0f + pulse * 170.0f), 85, 255);
        return new Color(45, 255, 70, alpha);
    }

    private boolean shouldHighlight(class_1799 stack) {
        if (showCarrot.isValue() && stack.method_7909() == class_1802.field_8071 && class_310.method_1551().field_1724.method_7344().method_7586() <= foodCarrot.getValue()) {
            return true;
        }

        // Example: 9 health is 4.5 hearts, which is at or below the default 5, so it highlights.
        if (showGoldenApple.isValue() && stack.method_7909() == class_1802.field_8463 && getHearts() <= healthGoldenApple.getValue()) {
            return true;
        }

        return showIscel.isValue() && isHealingPotion(stack) && getHearts() <= healthIscel.getValue();
    }

    private float getHearts() {
        return class_310.method_1551().field_1724.method_6032() / 2.0f;
    }

    private boolean isHealingPotion(class_1799 stack) {
        if (stack.method_7909() != class_1802.field_8574 && stack.method_7909() != class_1802.field_8436 && stack.method_7909() != class_1802.field_8150) {
            return false;
        }

        class_1844 contents = stack.method_58694(class_9334.field_49651);
        if (contents == null) {
            return false;
        }

        // Unlike FastSwap, this matches any potion-type stack whose contents include the checked
        // effect, whatever the potion type.
        return StreamSupport.stream(contents.method_57397().spliterator(), false)
                .anyMatch(effect -> effect.method_5579().equals(class_1294.field_5915));
    }

    private static void drawPulse(class_332 context, float x, float y, Color color) {
        // Only the alpha comes from the given color, divided by 3 and clamped to 35 to 90. An
        // alpha of 255 gives 85, and an alpha of 85 gives 28, which is raised to 35. The fill is
        // always its own green over the 16x16 slot.
        int alpha = class_3532.method_15340(color.getAlpha() / 3, 35, 90);
        context.method_25294((int) x, (int) y, (int) (x + 16.0f), (int) (y + 16.0f), new Color(0, 255, 55, alpha).getRGB());
    }
}
