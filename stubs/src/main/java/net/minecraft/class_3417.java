// Stand-in for Minecraft's SoundEvents (intermediary class_3417): only the members this project calls.
package net.minecraft;

/**
 * Unlike Minecraft's, these events are never put in the sound registry.
 */
public class class_3417 {
    public static final class_6880<class_3414> field_14622 = class_6880.method_40223(of("block.note_block.pling"));
    public static final class_3414 field_14865 = of("entity.lightning_bolt.thunder");
    public static final class_3414 field_15115 = of("entity.player.hurt");
    public static final class_3414 field_15016 = of("entity.player.attack.crit");
    public static final class_3414 field_14706 = of("entity.player.attack.sweep");

    private static class_3414 of(String path) {
        return new class_3414(class_2960.method_60655("minecraft", path));
    }
}
