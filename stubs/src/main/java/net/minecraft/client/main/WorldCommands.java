// Stand-in game's console world commands (not part of Minecraft): the world, the player, containers and the server's voice.
package net.minecraft.client.main;

import com.mojang.authlib.GameProfile;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.class_1268;
import net.minecraft.class_1277;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1667;
import net.minecraft.class_1703;
import net.minecraft.class_1707;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2535;
import net.minecraft.class_2561;
import net.minecraft.class_2596;
import net.minecraft.class_2653;
import net.minecraft.class_2663;
import net.minecraft.class_2761;
import net.minecraft.class_2678;
import net.minecraft.class_2775;
import net.minecraft.class_310;
import net.minecraft.class_3966;
import net.minecraft.class_418;
import net.minecraft.class_4184;
import net.minecraft.class_442;
import net.minecraft.class_465;
import net.minecraft.class_476;
import net.minecraft.class_634;
import net.minecraft.class_636;
import net.minecraft.class_638;
import net.minecraft.class_642;
import net.minecraft.class_6880;
import net.minecraft.class_7439;
import net.minecraft.class_745;
import net.minecraft.class_746;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public final class WorldCommands {
    private static final Set<class_1297> SERVER_ENTITIES = Collections.newSetFromMap(new WeakHashMap<>());
    private static final Map<String, class_1792> ITEMS = Map.ofEntries(
            Map.entry("totem_of_undying", class_1802.field_8288), Map.entry("ender_pearl", class_1802.field_8634),
            Map.entry("golden_apple", class_1802.field_8463), Map.entry("enchanted_golden_apple", class_1802.field_8367),
            Map.entry("golden_carrot", class_1802.field_8071), Map.entry("player_head", class_1802.field_8575),
            Map.entry("experience_bottle", class_1802.field_8287), Map.entry("potion", class_1802.field_8574),
            Map.entry("splash_potion", class_1802.field_8436), Map.entry("lingering_potion", class_1802.field_8150),
            Map.entry("chorus_fruit", class_1802.field_8233), Map.entry("ender_eye", class_1802.field_8449),
            Map.entry("sugar", class_1802.field_8479), Map.entry("netherite_scrap", class_1802.field_22021),
            Map.entry("fire_charge", class_1802.field_8814), Map.entry("phantom_membrane", class_1802.field_8614),
            Map.entry("firework_star", class_1802.field_8450), Map.entry("dried_kelp", class_1802.field_8551),
            Map.entry("emerald", class_1802.field_8687), Map.entry("elytra", class_1802.field_8833),
            Map.entry("crossbow", class_1802.field_8399), Map.entry("diamond_chestplate", class_1802.field_8058),
            Map.entry("snowball", class_1802.field_8543), Map.entry("mace", class_1802.field_49814),
            Map.entry("shulker_box", class_1802.field_8545));
    private static final Map<String, class_6880<class_1291>> EFFECTS = Map.of(
            "speed", class_1294.field_5904, "instant_health", class_1294.field_5915,
            "regeneration", class_1294.field_5924, "resistance", class_1294.field_5907,
            "invisibility", class_1294.field_5905, "night_vision", class_1294.field_5925,
            "absorption", class_1294.field_5898, "nausea", class_1294.field_5916);
    private static int nextSyncId;

    private WorldCommands() {
    }

    public static void register() {
        Console.register("join", args -> join(args.length == 0 ? null : args[0]));
        Console.register("leave", args -> leave());
        Console.register("spawn", args -> spawn(args[0], Double.parseDouble(args[1]), Double.parseDouble(args[2]), Double.parseDouble(args[3])));
        Console.register("look", args -> {
            if (args.length == 3) {
                lookAtBlock(new net.minecraft.class_2338(Integer.parseInt(args[0]), Integer.parseInt(args[1]), Integer.parseInt(args[2])));
            } else {
                look(args[0]);
            }
        });
        Console.register("drop", args -> drop(args[0], Double.parseDouble(args[1]), Double.parseDouble(args[2]), Double.parseDouble(args[3])));
        Console.register("shoot", args -> {
            if (args.length == 3) {
                shoot(new class_243(Double.parseDouble(args[0]), Double.parseDouble(args[1]), Double.parseDouble(args[2])));
            } else {
                class_1309 target = find(args[0]);
                shoot(target.method_73189().method_1031(0.0, target.method_17682() / 2.0, 0.0));
            }
        });
        Console.register("attack", args -> attack(args[0]));
        Console.register("kill", args -> kill(args[0]));
        Console.register("health", args -> health(Float.parseFloat(args[0])));
        Console.register("food", args -> player().method_7344().method_7580(Integer.parseInt(args[0])));
        Console.register("give", WorldCommands::give);
        Console.register("wear", args -> {
            class_1799 stack = stack(args[1], 1);
            find(args[0]).method_5673(stack.method_58694(class_9334.field_54196).comp_3174(), stack);
        });
        Console.register("enchant", args -> enchant(player().method_31548().method_5438(Integer.parseInt(args[0])), args[1],
                args.length > 2 ? Integer.parseInt(args[2]) : 1));
        Console.register("hand", args -> find(args[0]).method_6122(args[1].equals("off") ? class_1268.field_5810 : class_1268.field_5808,
                stack(args[2], 1)));
        Console.register("entity", args -> {
            class_1309 entity = find(args[0]);
            Console.print("entity", args[0] + " at " + entity.method_23317() + " " + entity.method_23318() + " " + entity.method_23321()
                    + ", health " + entity.method_6032());
        });
        Console.register("damage", args -> player().method_31548().method_5438(Integer.parseInt(args[0])).method_7974(Integer.parseInt(args[1])));
        Console.register("effect", args -> effect(args[0], Integer.parseInt(args[1]), args.length > 2 ? Integer.parseInt(args[2]) : 0));
        Console.register("select", args -> player().method_31548().field_7545 = Integer.parseInt(args[0]));
        Console.register("use", args -> client().field_1761.method_2919(player(),
                args.length > 0 && args[0].equals("offhand") ? class_1268.field_5810 : class_1268.field_5808));
        Console.register("inv", args -> inventory());
        Console.register("container", args -> container(Integer.parseInt(args[0])));
        Console.register("hover", args -> hover(Integer.parseInt(args[0])));
        Console.register("slot", args -> client().field_1761.method_2906(player().field_7512.field_7763, Integer.parseInt(args[0]),
                Integer.parseInt(args[1]), action(args[2]), player()));
        Console.register("server", WorldCommands::server);
        Console.register("fire", args -> player().method_20803(Integer.parseInt(args[0])));
        Console.register("particle", args -> client().field_1687.method_8406(net.minecraft.class_2398.field_11240,
                Double.parseDouble(args[0]), Double.parseDouble(args[1]), Double.parseDouble(args[2]), 0.0, 0.0, 0.0));
        Console.register("player", args -> Console.print("player", "health " + player().method_6032() + ", food "
                + player().method_7344().method_7586() + ", sprinting " + player().method_5624() + ", main arm "
                + (player().method_6068() == net.minecraft.class_1306.field_6182 ? "left" : "right") + ", sneaking " + player().method_5715()));
        Console.register("data", args -> {
            class_1799 stack = player().method_31548().method_5438(Integer.parseInt(args[0]));
            class_9279 data = stack.method_58694(class_9334.field_49628);
            class_2487 nbt = data == null ? new class_2487() : data.method_57461();
            nbt.method_10556(args[1], true);
            stack.method_57379(class_9334.field_49628, new class_9279(nbt));
        });
        Console.register("world", args -> {
            class_638 world = client().field_1687;
            class_4184 camera = client().field_1773.method_19418();
            Console.print("world", "time of day " + world.method_8532() + ", rain " + world.method_8430(1.0f) + ", thunder "
                    + world.method_8478(1.0f) + ", yaw " + player().method_36454() + ", pitch " + player().method_36455()
                    + ", camera " + camera.method_19330() + "/" + camera.method_19329() + ", sneak " + client().field_1690.field_1832.method_1434());
        });
    }

    private static class_310 client() {
        return class_310.method_1551();
    }

    private static class_746 player() {
        class_746 player = client().field_1724;
        if (player == null) {
            throw new IllegalStateException("not in a world");
        }
        return player;
    }

    private static void join(String address) {
        class_310 client = client();
        if (client.field_1687 != null) {
            leave();
        }
        // Builds the handler, world and player in place and opens no connection, unlike Minecraft,
        // where joining a server goes through a network login; the address only decides between a
        // server entry and the singleplayer flag.
        class_634 handler = new class_634(client);
        class_638 world = new class_638();
        handler.setWorld(world);
        String name = client.method_1548() == null ? "Player" : client.method_1548().method_1676();
        class_746 player = new class_746(world, new GameProfile(offlineUuid(name), name));
        player.field_3944 = handler;
        handler.listPlayer(player.method_7334());
        world.method_53875(player);
        client.field_1724 = player;
        client.field_1761 = new class_636(client, handler);
        client.integratedServer = address == null;
        client.currentServerEntry = address == null ? null : new class_642("Minecraft Server", address, class_642.class_8678.field_45611);
        handler.method_11120(new class_2678());
        client.method_1507(null);
        Console.print("world", "joined " + (address == null ? "singleplayer" : address) + " as " + name);
    }

    private static void leave() {
        class_310 client = client();
        // Leaving only clears the client's fields and shows the title screen, with nothing sent to
        // a server, unlike Minecraft, where leaving also closes the connection.
        client.field_1687 = null;
        client.field_1724 = null;
        client.field_1761 = null;
        client.field_1765 = null;
        client.field_1692 = null;
        client.currentServerEntry = null;
        client.integratedServer = false;
        Console.print("world", "left");
        client.method_1507(new class_442());
    }

    private static UUID offlineUuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    private static void spawn(String name, double x, double y, double z) {
        player();
        class_638 world = client().field_1687;
        class_745 other = new class_745(world, new GameProfile(offlineUuid(name), name));
        other.method_23327(x, y, z);
        other.field_6014 = x;
        other.field_6036 = y;
        other.field_5969 = z;
        world.method_53875(other);
        SERVER_ENTITIES.add(other);
        Console.print("world", "spawned " + name + " id " + other.method_5628());
    }

    /** drop item x y z: an item entity of one item lying on the ground there. */
    private static void drop(String item, double x, double y, double z) {
        class_1542 entity = new class_1542(class_1299.field_6052, client().field_1687);
        entity.method_6979(stack(item, 1));
        entity.method_23327(x, y, z);
        entity.field_6014 = x;
        entity.field_6036 = y;
        entity.field_5969 = z;
        entity.method_24830(true);
        client().field_1687.method_53875(entity);
        Console.print("world", "dropped " + item + " id " + entity.method_5628());
    }

    /** The player shoots an arrow at the point, 3 blocks a tick; it flies on the game's ticks until it hits. */
    private static void shoot(class_243 target) {
        class_1667 arrow = new class_1667(client().field_1687, player());
        arrow.method_18799(target.method_1020(arrow.method_73189()).method_1029().method_1021(3.0));
        client().field_1687.method_53875(arrow);
        Console.print("world", "shot an arrow id " + arrow.method_5628());
    }

    private static class_1309 find(String name) {
        player();
        for (class_1297 entity : client().field_1687.method_18112()) {
            if (entity instanceof class_1657 p && p.method_7334().name().equals(name)) {
                return p;
            }
        }
        throw new IllegalArgumentException("no entity " + name);
    }

    /** look x y z: puts a full block there (if air) and the crosshair on its top face. */
    private static void lookAtBlock(net.minecraft.class_2338 pos) {
        class_638 world = client().field_1687;
        if (world.method_8320(pos).method_26215()) {
            world.method_8501(pos, new net.minecraft.class_2680(new net.minecraft.class_265(
                    java.util.List.of(new net.minecraft.class_238(0, 0, 0, 1, 1, 1)))));
        }
        client().field_1692 = null;
        client().field_1765 = new net.minecraft.class_3965(net.minecraft.class_243.method_24953(pos), net.minecraft.class_2350.field_11036, pos, false);
        Console.print("world", "looking at block " + pos.method_10263() + " " + pos.method_10264() + " " + pos.method_10260());
    }

    private static void look(String name) {
        class_1309 target = find(name);
        client().field_1692 = target;
        client().field_1765 = new class_3966(target, target.method_73189());
        Console.print("world", "looking at " + name);
    }

    /** Whether the stand-in server knows the entity (spawned by it), so that it answers attacks on it. */
    public static boolean isServerEntity(class_1297 entity) {
        return SERVER_ENTITIES.contains(entity);
    }

    private static void attack(String name) {
        class_1309 target = find(name);
        client().field_1761.method_2918(player(), target);
        // The server's answer (the damage) arrives before the console reports the health.
        for (Runnable task; (task = client().tasks.poll()) != null; ) {
            task.run();
        }
        player().method_6104(class_1268.field_5808);
        Console.print("world", "attacked " + name + ", health " + target.method_6032());
    }

    private static void kill(String name) {
        class_1309 target = find(name);
        target.method_6033(0.0f);
        target.method_6078(target.method_73183().method_48963().method_48830());
        Console.print("world", name + " died");
    }

    private static void health(float health) {
        class_746 player = player();
        // A lower health comes with the server's damage event: the player is hurt.
        if (health < player.method_6032()) {
            player.method_48922(player.method_73183().method_48963().method_48830());
        }
        player.method_6033(health);
        if (player.method_29504()) {
            player.method_6078(player.method_73183().method_48963().method_48830());
            client().method_1507(new class_418(null, false, player));
        }
    }

    private static class_1799 stack(String item, int count) {
        class_1792 type = ITEMS.get(item.toLowerCase(Locale.ROOT));
        if (type == null) {
            throw new IllegalArgumentException("unknown item " + item + ", known: " + ITEMS.keySet());
        }
        class_1799 stack = new class_1799(type);
        stack.method_7939(count);
        return stack;
    }

    private static void give(String[] args) {
        class_1799 stack = stack(args[1], args.length > 2 ? Integer.parseInt(args[2]) : 1);
        if (args.length > 3) {
            stack.method_57379(class_9334.field_49631, class_2561.method_43470(String.join(" ", Arrays.copyOfRange(args, 3, args.length))));
        }
        player().method_31548().method_5447(Integer.parseInt(args[0]), stack);
    }

    private static void effect(String id, int seconds, int amplifier) {
        class_6880<class_1291> type = EFFECTS.get(id.toLowerCase(Locale.ROOT));
        if (type == null) {
            throw new IllegalArgumentException("unknown effect " + id + ", known: " + EFFECTS.keySet());
        }
        player().method_6092(new class_1293(type, seconds * 20, amplifier));
    }

    private static void inventory() {
        class_1703 handler = player().field_7512;
        StringBuilder line = new StringBuilder("syncId " + handler.field_7763);
        for (class_1735 slot : handler.field_7761) {
            if (slot.method_7681()) {
                class_1799 stack = slot.method_7677();
                line.append(", ").append(slot.field_7874).append(": ").append(stack.method_7909()).append(' ').append(stack.method_7947());
            }
        }
        class_1799 cursor = handler.method_34255();
        if (!cursor.method_7960()) {
            line.append(", cursor: ").append(cursor.method_7909()).append(' ').append(cursor.method_7947());
        }
        Console.print("inv", line.toString());
    }

    private static void container(int rows) {
        class_746 player = player();
        class_1707 handler = new class_1707(++nextSyncId % 100 + 1, player.method_31548(), new class_1277(rows * 9), rows);
        // The open screen's close sets the player's handler back to the inventory's: the new handler is set after it.
        client().method_1507(new class_476(handler, player.method_31548(), class_2561.method_43470("Chest")));
        player.field_7512 = handler;
    }

    private static void hover(int slot) {
        if (!(client().field_1755 instanceof class_465<?> screen)) {
            throw new IllegalStateException("no container screen open");
        }
        screen.setFocusedSlot(screen.method_17577().method_7611(slot));
    }

    private static class_1713 action(String name) {
        return switch (name.toLowerCase(Locale.ROOT)) {
            case "pickup", "0" -> class_1713.field_7790;
            case "quick_move", "1" -> class_1713.field_7794;
            case "swap", "2" -> class_1713.field_7791;
            case "throw", "4" -> class_1713.field_7795;
            default -> throw new IllegalArgumentException("unknown action " + name);
        };
    }

    private static void receive(class_2596<?> packet) {
        class_2535.method_10759(packet, player().field_3944);
    }

    private static void server(String[] args) {
        String rest = String.join(" ", Arrays.copyOfRange(args, 1, args.length));
        switch (args[0]) {
            case "chat" -> receive(new class_7439(class_2561.method_43470(rest), false));
            case "actionbar" -> receive(new class_7439(class_2561.method_43470(rest), true));
            case "totem" -> receive(new class_2663(find(args[1]), (byte) 35));
            case "sidebar" -> {
                net.minecraft.class_269 scoreboard = client().field_1687.method_8428();
                scoreboard.method_1158(net.minecraft.class_8646.field_45157, new net.minecraft.class_266(scoreboard, "sidebar", class_2561.method_43470(rest)));
            }
            case "bossbar" -> client().field_1705.method_1740().field_2060.put(UUID.randomUUID(), new net.minecraft.class_345(class_2561.method_43470(rest)));
            case "glow" -> find(args[1]).method_5834(true);
            // One number goes in as both the world's age and its time of day, where Minecraft's
            // server sends the two values apart.
            case "time" -> receive(new class_2761(Long.parseLong(args[1]), Long.parseLong(args[1]), true));
            case "pickup" -> pickup(filled(args, 1));
            case "slot" -> receive(new class_2653(player().field_7512.field_7763, 0, Integer.parseInt(args[1]),
                    args.length > 2 ? filled(args, 2) : class_1799.field_8037));
            default -> throw new IllegalArgumentException("server chat|actionbar|totem|sidebar|bossbar|glow|time|pickup|slot");
        }
    }

    /** args[at] item, [count], then pairs of item count: the contents of a container item (CONTAINER component). */
    private static class_1799 filled(String[] args, int at) {
        class_1799 stack = stack(args[at], args.length > at + 1 ? Integer.parseInt(args[at + 1]) : 1);
        if (args.length > at + 3) {
            java.util.List<class_1799> contents = new java.util.ArrayList<>();
            for (int i = at + 2; i + 1 < args.length; i += 2) {
                contents.add(stack(args[i], Integer.parseInt(args[i + 1])));
            }
            stack.method_57379(class_9334.field_49622, new net.minecraft.class_9288(contents));
        }
        return stack;
    }

    /** enchant slot id [level]: the stack's ENCHANTMENTS component holds that enchantment, as an enchanting table leaves it. */
    private static void enchant(class_1799 stack, String id, int level) {
        stack.method_57379(class_9334.field_49633, new net.minecraft.class_9304(Map.of(id, level)));
    }

    private static void pickup(class_1799 picked) {
        class_746 player = player();
        int count = picked.method_7947();
        class_1542 entity = new class_1542(class_1299.field_6052, client().field_1687);
        entity.method_6979(picked);
        entity.method_23327(player.method_23317(), player.method_23318(), player.method_23321());
        client().field_1687.method_53875(entity);
        receive(new class_2775(entity.method_5628(), player.method_5628(), count));
        int index = -1;
        // Takes the first of slots 0 to 35 that is empty or holds the same item and adds the
        // counts with no stack limit, unlike Minecraft, which first fills matching stacks that
        // still have room, caps each at its maximum and only then uses an empty slot.
        for (int i = 0; i < 36 && index < 0; i++) {
            class_1799 held = player.method_31548().method_5438(i);
            if (held.method_31574(entity.method_6983().method_7909()) || held.method_7960() && index < 0) {
                index = i;
            }
        }
        if (index >= 0) {
            class_1799 held = player.method_31548().method_5438(index);
            class_1799 result = picked.method_7972();
            result.method_7939(count + (held.method_7960() ? 0 : held.method_7947()));
            receive(new class_2653(0, 0, index < 9 ? 36 + index : index, result));
        }
    }
}
