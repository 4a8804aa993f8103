// Stand-in for Minecraft's ClientPlayerInteractionManager (intermediary class_636): only the members this project calls.
package net.minecraft;

import net.minecraft.client.main.Console;
import net.minecraft.client.main.WorldCommands;

public class class_636 {
    private final class_310 field_3712;
    private final class_634 field_3720;

    public class_636(class_310 client, class_634 networkHandler) {
        this.field_3712 = client;
        this.field_3720 = networkHandler;
    }

    /**
     * Applies the click to the open screen handler locally and prints it; the game's method also
     * sends the click to the server.
     */
    public void method_2906(int syncId, int slotId, int button, class_1713 actionType, class_1657 player) {
        class_1703 handler = player.field_7512;
        if (syncId != handler.field_7763) {
            return;
        }
        handler.method_7593(slotId, button, actionType, player);
        Console.print("click", syncId + " " + slotId + " " + button + " " + switch (actionType) {
            case field_7790 -> "PICKUP";
            case field_7794 -> "QUICK_MOVE";
            case field_7791 -> "SWAP";
            case field_7795 -> "THROW";
        });
    }

    /**
     * Only checks cooldowns, prints and equips here; the game's method also sends a use packet and
     * runs the item's own use.
     */
    public class_1269 method_2919(class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (stack.method_7960()) {
            return class_1269.field_5811;
        }
        class_1796 cooldowns = player.method_7357();
        if (cooldowns.method_7904(stack)) {
            return class_1269.field_5814;
        }
        Console.print("use", stack.method_7909().toString());
        if (stack.method_31574(class_1802.field_8634)) {
            cooldowns.method_7906(cooldowns.method_62836(stack), 20);
        }
        // An equippable item goes on (swapped with what was worn), as using armour does.
        class_10192 equippable = stack.method_58694(class_9334.field_54196);
        if (equippable != null) {
            player.method_6122(hand, player.method_6118(equippable.comp_3174()));
            player.method_5673(equippable.comp_3174(), stack);
        }
        return class_1269.field_5812;
    }

    public void method_2918(class_1657 player, class_1297 target) {
        // The client only sends the attack; the server's damage comes back later, like a packet, on the game
        // thread's task queue. Entities the server does not know (added by the client alone) take none.
        if (WorldCommands.isServerEntity(target)) {
            class_310.method_1551().tasks.add(() -> player.method_7324(target));
        }
    }
}
