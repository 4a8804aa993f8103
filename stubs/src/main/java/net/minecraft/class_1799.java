// Stand-in for Minecraft's ItemStack (intermediary class_1799): only the members this project calls.
package net.minecraft;

public final class class_1799 {
    private static final java.util.Set<String> FOODS = java.util.Set.of("golden_carrot", "golden_apple", "enchanted_golden_apple",
            "chorus_fruit", "dried_kelp");
    public static final class_1799 field_8037 = new class_1799((class_1935) null);

    private final class_1792 item;
    private int count;
    private int damage;
    private final class_9335 components = new class_9335();

    public class_1799(class_1935 item) {
        this.item = item == null ? null : item.method_8389();
        this.count = item == null ? 0 : 1;
        if (this.item != null && this.item.equippable != null) {
            components.set(class_9334.field_54196, this.item.equippable);
        }
        // Only these five ids get a food component, whereas in Minecraft every edible item carries
        // one from its item settings.
        if (this.item != null && FOODS.contains(this.item.id)) {
            components.set(class_9334.field_50075, new class_4174());
        }
    }

    public boolean method_7960() {
        return item == null || count <= 0;
    }

    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    public boolean method_31574(class_1792 item) {
        return this.item == item;
    }

    public boolean method_31573(class_6862<class_1792> tag) {
        // Always false, unlike Minecraft, which reports whether the item is in the given tag.
        return false;
    }

    public int method_7947() {
        return count;
    }

    public void method_7939(int count) {
        this.count = count;
    }

    public class_2561 method_7964() {
        class_2561 custom = components.method_58694(class_9334.field_49631);
        return custom != null ? custom : class_2561.method_43470(item == null ? "Air" : item.name);
    }

    public <T> T method_57379(class_9331<T> type, T value) {
        return components.set(type, value);
    }

    public class_1799 method_7972() {
        class_1799 copy = new class_1799(item);
        copy.count = count;
        copy.damage = damage;
        copy.components.putAll(components);
        return copy;
    }

    public boolean method_7942() {
        class_9304 enchantments = components.method_58694(class_9334.field_49633);
        return enchantments != null && !enchantments.method_57543();
    }

    public boolean method_7963() {
        return item != null && item.maxDamage > 0;
    }

    public int method_7936() {
        return item == null ? 0 : item.maxDamage;
    }

    public int method_7919() {
        return damage;
    }

    public void method_7974(int damage) {
        this.damage = damage;
    }

    public boolean method_31578() {
        return method_7963() && damage > 0;
    }

    public int method_31580() {
        float fraction = Math.max(0.0f, (method_7936() - damage) / (float) method_7936());
        return java.awt.Color.HSBtoRGB(fraction / 3.0f, 1.0f, 1.0f) & 0xFFFFFF;
    }

    public boolean method_57826(class_9331<?> type) {
        return components.method_57832(type);
    }

    public <T> T method_58694(class_9331<? extends T> type) {
        return components.method_58694(type);
    }

    public class_9323 method_57353() {
        return components;
    }

    @Override
    public String toString() {
        return count + " " + item;
    }
}
