// Stand-in for Minecraft's ItemEnchantmentsComponent (intermediary class_9304): the enchantment levels an item carries (ItemStack.hasEnchantments reads it).
package net.minecraft;

import java.util.Map;

public final class class_9304 {
    public static final class_9304 field_49385 = new class_9304(Map.of());

    private final Map<String, Integer> enchantments;

    public class_9304(Map<String, Integer> enchantments) {
        this.enchantments = Map.copyOf(enchantments);
    }

    public boolean method_57543() {
        return enchantments.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_9304 other && enchantments.equals(other.enchantments);
    }

    @Override
    public int hashCode() {
        return enchantments.hashCode();
    }
}
