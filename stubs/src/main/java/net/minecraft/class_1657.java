// Stand-in for Minecraft's PlayerEntity (intermediary class_1657): only the members this project calls.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_1657 extends class_1309 {
    private final GameProfile profile;
    private final class_1661 inventory = new class_1661(this);
    private final class_1702 hungerManager = new class_1702();
    private final class_1796 itemCooldownManager = new class_1796();
    public final class_1723 field_7498 = new class_1723(inventory, false, this);
    public class_1703 field_7512 = field_7498;
    private boolean spectator;

    public class_1657(class_1937 world, GameProfile profile) {
        super(class_1299.field_6097, world);
        this.profile = profile;
    }

    public GameProfile method_7334() {
        return profile;
    }

    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(profile.name());
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1702 method_7344() {
        return hungerManager;
    }

    public class_1796 method_7357() {
        return itemCooldownManager;
    }

    public void method_7353(class_2561 message, boolean overlay) {
    }

    @Override
    public void method_5773() {
        super.method_5773();
        itemCooldownManager.method_7903();
    }

    /** The attack as the server applies it: damage from the attack-damage attribute, death at 0 health. */
    public void method_7324(class_1297 target) {
        // No cooldown, critical hit, knockback or armour reduction applies, unlike Minecraft's
        // attack.
        if (target instanceof class_1309 living && living.method_5805()) {
            class_1282 source = method_73183().method_48963().method_48802(this);
            living.method_48922(source);
            living.method_6033(living.method_6032() - (float) method_45325(class_5134.field_23721));
            if (living.method_29504()) {
                living.method_6078(source);
            }
        }
    }

    /**
     * Always false, since nothing sets spectator; Minecraft decides it from the game mode.
     */
    public boolean method_7325() {
        return spectator;
    }

    @Override
    public class_1799 method_6047() {
        return inventory.method_5438(inventory.field_7545);
    }

    @Override
    public class_1799 method_6079() {
        return inventory.method_5438(40);
    }

    @Override
    public void method_6122(class_1268 hand, class_1799 stack) {
        inventory.method_5447(hand == class_1268.field_5808 ? inventory.field_7545 : 40, stack);
    }

    @Override
    public class_1799 method_6118(class_1304 slot) {
        return inventory.method_5438(36 + slot.method_5927());
    }

    @Override
    public void method_5673(class_1304 slot, class_1799 stack) {
        inventory.method_5447(36 + slot.method_5927(), stack);
    }
}
