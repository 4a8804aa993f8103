// Stand-in for Minecraft's ItemStack (intermediary class_1799): only the members this project calls.
package net.minecraft;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799((class_1935) null);

    private final class_1792 item;
    private int count;
    private int damage;
    private final class_9335 components = new class_9335();

    public class_1799(class_1935 item) {
        this.item = item == null ? null : item.method_8389();
        this.count = item == null ? 0 : 1;
    }

    public boolean method_7960() {
        return item == null || count <= 0;
    }

    public class_1792 method_7909() {
        return item;
    }

    public boolean method_31574(class_1792 item) {
        return this.item == item;
    }

    public boolean method_31573(class_6862<class_1792> tag) {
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
        return false;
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

    public boolean method_57826(class_9331<?> type) {
        return components.method_57832(type);
    }

    public <T> T method_58694(class_9331<? extends T> type) {
        return components.method_58694(type);
    }

    public class_9323 method_57353() {
        return components;
    }
}
