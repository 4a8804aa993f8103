package cytelin.utility.game.server;

import java.util.List;
import java.util.Locale;

import net.minecraft.class_310;
import net.minecraft.class_642;

/**
 * Recognises the servers the client has features for by a word in the joined address.
 */
public final class ServerUtility {
    private static final List<ServerUtilityHelper114> SERVERS = List.of(
            new ServerUtilityHelper114("funtime", "FunTime", "FT"),
            new ServerUtilityHelper114("holyworld", "HolyWorld", "HW"),
            new ServerUtilityHelper114("fillcube", "FillCube", "FC"),
            new ServerUtilityHelper114("reallyworld", "ReallyWorld", "RW"));

    private ServerUtility() {
    }

    /**
     * A known server gives its short ("FT") or full ("FunTime") name, any other server its
     * address; without a server it is "Singleplayer" in a world and "Main menu" outside one.
     */
    public static String getServerName(boolean small) {
        class_642 entry = class_310.method_1551().method_1558();
        if (entry == null) return class_310.method_1551().field_1687 != null ? "Singleplayer" : "Main menu";
        ServerUtilityHelper114 server = find(entry.field_3761);
        if (server == null) return entry.field_3761;
        return small ? server.small() : server.big();
    }

    public static boolean isFC() {
        return is("FC");
    }

    public static boolean isRW() {
        return is("RW");
    }

    private static boolean is(String small) {
        class_642 entry = class_310.method_1551().method_1558();
        ServerUtilityHelper114 server = entry == null ? null : find(entry.field_3761);
        return server != null && server.small().equals(small);
    }

    static ServerUtilityHelper114 find(String address) {
        if (address == null) return null;
        String lower = address.toLowerCase(Locale.ROOT);
        for (ServerUtilityHelper114 server : SERVERS) {
            if (lower.contains(server.orig())) return server;
        }
        return null;
    }
}
