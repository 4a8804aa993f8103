// Stand-in for Minecraft's LivingEntity (intermediary class_1309): only the members this project calls.
package net.minecraft;

import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class class_1309 extends class_1297 {
    public int field_6213;
    public int field_6235;
    public boolean field_6252;
    public int field_6279;
    public float field_6229;
    public float field_6251;
    public float field_6220;
    public float field_6283;
    public final class_8080 field_42108 = new class_8080();
    private float health = 20.0f;
    private float absorption;
    private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private class_1799 mainHandStack = class_1799.field_8037;
    private class_1799 offHandStack = class_1799.field_8037;
    private class_1799 activeItem = class_1799.field_8037;
    private class_1268 activeHand = class_1268.field_5808;
    protected class_1306 mainArm = class_1306.field_6183;
    private boolean jumping;
    private boolean climbing;
    private boolean gliding;

    public class_1309(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    public float method_6032() {
        return health;
    }

    public void method_6033(float health) {
        this.health = Math.clamp(health, 0.0f, method_6063());
    }

    /**
     * Fixed at 20, where Minecraft reads the max health attribute.
     */
    public float method_6063() {
        return 20.0f;
    }

    public float method_6067() {
        return absorption;
    }

    public void method_6073(float absorption) {
        this.absorption = Math.max(absorption, 0.0f);
    }

    public boolean method_29504() {
        return health <= 0.0f;
    }

    @Override
    public boolean method_5805() {
        return !method_31481() && health > 0.0f;
    }

    /**
     * This always replaces any effect of the same type and returns true; Minecraft may refuse the
     * effect or keep the longer or stronger one.
     */
    public boolean method_6092(class_1293 effect) {
        effects.put(effect.method_5579(), effect);
        return true;
    }

    public boolean method_6016(class_6880<class_1291> effect) {
        return effects.remove(effect) != null;
    }

    public class_1293 method_6112(class_6880<class_1291> effect) {
        return effects.get(effect);
    }

    public Collection<class_1293> method_6026() {
        return effects.values();
    }

    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? method_6047() : method_6079();
    }

    public class_1799 method_6047() {
        return mainHandStack;
    }

    public class_1799 method_6079() {
        return offHandStack;
    }

    public void method_6122(class_1268 hand, class_1799 stack) {
        if (hand == class_1268.field_5808) {
            mainHandStack = stack;
        } else {
            offHandStack = stack;
        }
    }

    public class_1799 method_6118(class_1304 slot) {
        return equipment.getOrDefault(slot, class_1799.field_8037);
    }

    public void method_5673(class_1304 slot, class_1799 stack) {
        equipment.put(slot, stack);
    }

    public class_1799 method_6030() {
        return activeItem;
    }

    public class_1268 method_6058() {
        return activeHand;
    }

    /**
     * Nothing sets the active item, so this stays false; Minecraft reads item use from the
     * entity's tracked flags.
     */
    public boolean method_6115() {
        return !activeItem.method_7960();
    }

    public class_1306 method_6068() {
        return mainArm;
    }

    /**
     * Only checks for a shared world, where Minecraft casts a ray to look for blocks in the way.
     */
    public boolean method_6057(class_1297 entity) {
        return entity.method_73183() == method_73183();
    }

    public void method_6100(boolean jumping) {
        this.jumping = jumping;
    }

    public boolean method_6101() {
        return climbing;
    }

    public boolean method_6128() {
        return gliding;
    }

    /**
     * The hand is ignored and the swing is fixed at 6 ticks; Minecraft records the hand and
     * changes the length for haste and mining fatigue.
     */
    public void method_6104(class_1268 hand) {
        if (!field_6252 || field_6279 >= method_6028() / 2 || field_6279 < 0) {
            field_6279 = -1;
            field_6252 = true;
        }
    }

    private int method_6028() {
        return 6;
    }

    protected void method_6119() {
        int duration = method_6028();
        if (field_6252) {
            field_6279++;
            if (field_6279 >= duration) {
                field_6279 = 0;
                field_6252 = false;
            }
        } else {
            field_6279 = 0;
        }
        field_6251 = (float) field_6279 / duration;
    }

    public float method_6055(float tickDelta) {
        float delta = field_6251 - field_6229;
        if (delta < 0.0f) {
            delta += 1.0f;
        }
        return field_6229 + delta * tickDelta;
    }

    /**
     * Gives the attribute's default, without the base changes and modifiers that Minecraft
     * includes.
     */
    public double method_45325(class_6880<class_1320> attribute) {
        return attribute.comp_349().defaultValue;
    }

    public void method_48922(class_1282 source) {
        field_6235 = 10;
    }

    /**
     * Empty, like the death handler below, where Minecraft pushes the entity back and runs its
     * death logic.
     */
    public void method_6005(double strength, double x, double z) {
    }

    public void method_6078(class_1282 damageSource) {
    }

    @Override
    public void method_5773() {
        super.method_5773();
        field_6229 = field_6251;
        method_6119();
        if (field_6235 > 0) {
            field_6235--;
        }
        method_6050();
        if (method_29504()) {
            method_6108();
        }
    }

    protected void method_6050() {
        effects.values().removeIf(effect -> !effect.method_5585(this, () -> {
        }));
    }

    /**
     * This only counts up; Minecraft removes the entity once the count reaches 20.
     */
    protected void method_6108() {
        field_6213++;
    }
}
