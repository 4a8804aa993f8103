/*
 * Recolors an armor stack by its remaining durability. getArmorColor returns originalColor when
 * the module is disabled or the stack is empty, not damageable or undamaged; otherwise it keeps
 * the original alpha and replaces the RGB with a band color from getDurabilityColor.
 */
package cytelin.systems.modules.modules.utility;

import java.awt.Color;

import cytelin.systems.modules.impl.BaseModule;

import net.minecraft.class_1799;
import net.minecraft.class_3532;

public class ArmorDurability extends BaseModule {

    public ArmorDurability() {
        setName("ArmorDurability");
    }

    public int getArmorColor(class_1799 stack, int originalColor) {
        if (!isEnable() || stack == null || stack.method_7960() || !stack.method_7963()) {
            return originalColor;
        }

        int maxDurability = stack.method_7936();
        int damage = stack.method_7919();

        if (maxDurability <= 0 || damage <= 0) {
            return originalColor;
        }

        float durability = getDurabilityPercent(stack);

        var rgb = getDurabilityColor(durability);

        // An alpha of 0 is raised to 0xFF so the tint shows; for example 0x00FFFFFF at durability
        // 0.7 becomes 0xFFFFE84A.
        int alpha = originalColor >>> 24;

        if (alpha == 0) {
            alpha = 0xFF;
        }

        return (alpha << 24)
                | (rgb.getRed() << 16)
                | (rgb.getGreen() << 8)
                | rgb.getBlue();
    }

    private float getDurabilityPercent(class_1799 stack) {
        // Clamped to 0..1; for example max 100 and damage 30 give 0.7.
        float durability = (stack.method_7936() - stack.method_7919()) / (float) stack.method_7936();
        return class_3532.method_15363(durability, 0f, 1f);
    }

    private Color getDurabilityColor(float durability) {
        // Bands are checked top down with a strict >, so exactly 0.75 falls to the yellow band.
        if (durability > 0.75f) return new Color(75, 255, 120);
        if (durability > 0.55f) return new Color(255, 232, 74);
        if (durability > 0.35f) return new Color(255, 151, 44);
        if (durability > 0.20f) return new Color(255, 67, 67);
        if (durability > 0.08f) return new Color(145, 18, 18);
        return new Color(45, 0, 0);
    }

    public static ArmorDurability getInstance() {
        return instance(ArmorDurability.class);
    }
}
