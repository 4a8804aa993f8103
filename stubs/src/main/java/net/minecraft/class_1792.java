// Stand-in for Minecraft's Item (intermediary class_1792): only the members this project calls.
package net.minecraft;

public class class_1792 implements class_1935 {
    final int maxDamage;
    final String id;
    final String name;
    final class_10192 equippable;

    /**
     * Items made this way all share the id "item" and name "Item", unlike Minecraft, where each
     * item's id is unique.
     */
    public class_1792() {
        this("item", "Item", 0);
    }

    public class_1792(String id, String name, int maxDamage) {
        this.id = id;
        this.name = name;
        this.maxDamage = maxDamage;
        this.equippable = null;
    }

    public class_1792(String id, String name, int maxDamage, class_1304 slot) {
        this.id = id;
        this.name = name;
        this.maxDamage = maxDamage;
        this.equippable = new class_10192(slot);
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    public class_1799 method_7854() {
        return new class_1799(this);
    }

    @Override
    public String toString() {
        return id;
    }
}
