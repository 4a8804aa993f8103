// Stand-in for Minecraft's Items (intermediary class_1802): only the members this project calls.
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8162 = new class_1792("air", "Air", 0);
    public static final class_1792 field_22021 = new class_1792("netherite_scrap", "Netherite Scrap", 0);
    /**
     * Built with the no-argument constructor and no id, unlike Minecraft, where each field of
     * Items is an item registered under its own id.
     */
    public static final class_1792 field_8050 = new class_1792();
    public static final class_1792 field_8071 = new class_1792("golden_carrot", "Golden Carrot", 0);
    public static final class_1792 field_8137 = new class_1792();
    public static final class_1792 field_8150 = new class_1812("lingering_potion", "Lingering Potion");
    public static final class_1792 field_8161 = new class_1792("turtle_scute", "Turtle Scute", 0);
    public static final class_1792 field_8207 = new class_1792("heart_of_the_sea", "Heart of the Sea", 0);
    public static final class_1792 field_8233 = new class_1792("chorus_fruit", "Chorus Fruit", 0);
    public static final class_1792 field_8287 = new class_1792("experience_bottle", "Bottle o' Enchanting", 0);
    public static final class_1792 field_8545 = new class_1792("shulker_box", "Shulker Box", 0);
    public static final class_1792 field_8288 = new class_1792("totem_of_undying", "Totem of Undying", 0);
    public static final class_1792 field_8367 = new class_1792("enchanted_golden_apple", "Enchanted Golden Apple", 0);
    public static final class_1792 field_8399 = new class_1792("crossbow", "Crossbow", 465);
    public static final class_1792 field_8436 = new class_1812("splash_potion", "Splash Potion");
    public static final class_1792 field_8449 = new class_1792("ender_eye", "Eye of Ender", 0);
    public static final class_1792 field_8450 = new class_1792("firework_star", "Firework Star", 0);
    public static final class_1792 field_8463 = new class_1792("golden_apple", "Golden Apple", 0);
    public static final class_1792 field_8479 = new class_1792("sugar", "Sugar", 0);
    public static final class_1792 field_8520 = new class_1792();
    public static final class_1792 field_8543 = new class_1792("snowball", "Snowball", 0);
    public static final class_1792 field_8548 = new class_1792();
    public static final class_1792 field_8551 = new class_1792("dried_kelp", "Dried Kelp", 0);
    public static final class_1792 field_8574 = new class_1812("potion", "Potion");
    public static final class_1792 field_8575 = new class_1792("player_head", "Player Head", 0);
    public static final class_1792 field_8601 = new class_1792("glowstone_dust", "Glowstone Dust", 0);
    public static final class_1792 field_8614 = new class_1792("phantom_membrane", "Phantom Membrane", 0);
    public static final class_1792 field_8634 = new class_1792("ender_pearl", "Ender Pearl", 0);
    public static final class_1792 field_8662 = new class_1792();
    public static final class_1792 field_8676 = new class_1792();
    public static final class_1792 field_8687 = new class_1792("emerald", "Emerald", 0);
    public static final class_1792 field_8777 = new class_1792("slime_ball", "Slimeball", 0);
    public static final class_1792 field_8786 = new class_1792("cobweb", "Cobweb", 0);
    public static final class_1792 field_8803 = new class_1792();
    public static final class_1792 field_8814 = new class_1792("fire_charge", "Fire Charge", 0);
    public static final class_1792 field_8829 = new class_1792();
    public static final class_1792 field_8058 = new class_1792("diamond_chestplate", "Diamond Chestplate", 528, class_1304.field_6174);
    public static final class_1792 field_8833 = new class_1792("elytra", "Elytra", 432);
    public static final class_1792 field_8864 = new class_1792("nautilus_shell", "Nautilus Shell", 0);
    public static final class_1792 field_8882 = new class_1792();
    public static final class_1792 field_49814 = new class_1792("mace", "Mace", 500);
}
