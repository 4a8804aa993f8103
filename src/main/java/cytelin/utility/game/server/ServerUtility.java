/*
 * The current server entry's address is matched against a fixed list by lowercase substring, and
 * the match supplies display names and the per-server checks. Every call reads the client's
 * current entry again, so nothing is cached between calls.
 */
package cytelin.utility.game.server;

import java.util.List;
import java.util.Locale;

import net.minecraft.class_310;
import net.minecraft.class_642;

/**
 * Recognises the servers the client has features for by a word in the joined address.
 */
public final class ServerUtility {
    /**
     * The order matters, because find returns the first entry whose word occurs anywhere in the
     * address.
     */
    private static final List<KnownServer> SERVERS = List.of(
            new KnownServer("funtime", "FunTime", "FT"),
            new KnownServer("holyworld", "HolyWorld", "HW"),
            new KnownServer("fillcube", "FillCube", "FC"),
            new KnownServer("reallyworld", "ReallyWorld", "RW"));

    private ServerUtility() {
    }

    /**
     * A known server gives its short ("FT") or full ("FunTime") name, any other server its
     * address; without a server it is "Singleplayer" in a world and "Main menu" outside one.
     */
    public static String getServerName(boolean small) {
        class_642 entry = class_310.method_1551().method_1558();
        // With no server entry, a loaded world means the game is singleplayer.
        if (entry == null) return class_310.method_1551().field_1687 != null ? "Singleplayer" : "Main menu";
        KnownServer server = find(entry.field_3761);
        // An unknown server falls back to its address exactly as stored, with its case unchanged.
        if (server == null) return entry.field_3761;
        return small ? server.small() : server.big();
    }

    public static boolean isFC() {
        return is("FC");
    }

    public static boolean isRW() {
        return is("RW");
    }

    /**
     * The comparison uses the short name, so isFC is true for any address containing "fillcube" in
     * any letter case.
     */
    private static boolean is(String small) {
        class_642 entry = class_310.method_1551().method_1558();
        KnownServer server = entry == null ? null : find(entry.field_3761);
        return server != null && server.small().equals(small);
    }

    static KnownServer find(String address) {
        if (address == null) return null;
        String lower = address.toLowerCase(Locale.ROOT);
        for (KnownServer server : SERVERS) {
            if (lower.contains(server.orig())) return server;
        }
        return null;
    }
}
