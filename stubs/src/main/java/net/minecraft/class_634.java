// Stand-in for Minecraft's ClientPlayNetworkHandler (intermediary class_634): only the members this project calls.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.minecraft.client.main.Console;

public class class_634 implements class_2602 {
    private final Map<UUID, class_640> field_3693 = new HashMap<>();
    private final class_310 field_3690;
    private class_638 field_3699;

    public class_634(class_310 client) {
        this.field_3690 = client;
    }

    public class_640 method_2871(UUID uuid) {
        return field_3693.get(uuid);
    }

    /** What the server's player list packet does for a listed player: an entry for the profile. */
    public void listPlayer(GameProfile profile) {
        field_3693.put(profile.id(), new class_640(profile, false));
    }

    public void setWorld(class_638 world) {
        this.field_3699 = world;
    }

    /** The game join: on joining a server or a world, or another server behind a proxy, the handler's world becomes the client's. */
    public void method_11120(class_2678 packet) {
        field_3690.field_1687 = field_3699;
    }

    public void method_45729(String content) {
        // Prints to the console instead of signing and sending a chat packet as Minecraft does.
        Console.print("sent", content);
    }

    public void method_45730(String command) {
        Console.print("sent", "/" + command);
    }

    @Override
    public void method_43596(class_7439 packet) {
        ClientReceiveMessageEvents.GAME.invoker().onReceiveGameMessage(packet.comp_763(), packet.comp_906());
        if (packet.comp_906()) {
            field_3690.field_1705.method_1758(packet.comp_763(), false);
        } else {
            field_3690.field_1705.method_1743().method_1812(packet.comp_763());
        }
    }

    @Override
    public void method_11148(class_2663 packet) {
        class_1297 entity = packet.method_11469(field_3699);
        if (entity != null) {
            entity.method_5711(packet.method_11470());
        }
    }

    @Override
    public void method_11079(class_2761 packet) {
        field_3699.method_29089(packet.method_11871(), packet.method_11873(), packet.tickDayTime);
    }

    @Override
    public void method_11150(class_2775 packet) {
        // Only shrinks the stack or removes the entity here; Minecraft also plays the pickup sound
        // and shows the item flying to the collector.
        class_1297 entity = field_3699.method_8469(packet.method_11915());
        if (entity instanceof class_1542 item) {
            class_1799 stack = item.method_6983();
            stack.method_7939(stack.method_7947() - packet.method_11913());
            if (stack.method_7960()) {
                field_3699.method_2945(entity.method_5628(), class_1297.class_5529.field_26999);
            }
        } else if (entity != null) {
            field_3699.method_2945(entity.method_5628(), class_1297.class_5529.field_26999);
        }
    }

    @Override
    public void method_11109(class_2653 packet) {
        class_746 player = field_3690.field_1724;
        int syncId = packet.method_11452();
        if (syncId == -1) {
            player.field_7512.method_34254(packet.method_11449());
        } else if (syncId == -2) {
            player.method_31548().method_5447(packet.method_11450(), packet.method_11449());
        } else if (syncId == 0) {
            // Passes revision 0 rather than the packet's revision, which Minecraft forwards to the
            // handler.
            player.field_7498.method_7619(packet.method_11450(), 0, packet.method_11449());
        } else if (syncId == player.field_7512.field_7763) {
            player.field_7512.method_7619(packet.method_11450(), 0, packet.method_11449());
        }
    }
}
