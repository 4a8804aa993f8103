package cytelin.utility.discord;

import cytelin.CyteLin;
import cytelin.systems.language.Language;
import cytelin.utility.game.server.ServerUtility;

import net.minecraft.class_310;

/**
 * Static owner of one IPC client. tick() drives reconnecting and periodic presence refreshes.
 */
public class DiscordRPCManager {
    private static DiscordIPC ipc;
    private static boolean running = false;
    private static long startTime = 0;
    private static long nextUpdateAt = 0L;
    private static long nextRetryAt = 0L;

    public static void init() {
        if (ipc == null) {
            try {
                ipc = new DiscordIPC("YOUR_DISCORD_APPLICATION_ID");
            } catch (Exception e) {
                System.err.println("[Discord RPC] Failed to initialize: " + e.getMessage());
            }
        }
    }

    public static void start() {
        // A client whose channel is closed is dropped, so a fresh one is built below.
        if (ipc != null && !ipc.isConnected()) {
            ipc.disconnect();
            ipc = null;
        }

        if (ipc == null) {
            init();
        }

        if (ipc == null) {
            // After a failure, tick waits 30 seconds before trying start again.
            nextRetryAt = System.currentTimeMillis() + 30000L;
            return;
        }

        if (!ipc.connect()) {
            running = false;
            nextRetryAt = System.currentTimeMillis() + 30000L;
            return;
        }

        running = true;
        // Epoch seconds, set only on the first successful start, so the shown elapsed time
        // survives reconnects.
        if (startTime <= 0L) startTime = System.currentTimeMillis() / 1000;
        updatePresence();
    }

    public static void tick() {
        long now = System.currentTimeMillis();
        // While disconnected, retries are spaced by nextRetryAt. Its initial 0 lets the first tick
        // try at once.
        if (ipc == null || !ipc.isConnected()) {
            running = false;
            if (now >= nextRetryAt) {
                start();
            }
            return;
        }

        // After stop(), the connection stays open but presence is not refreshed until start runs
        // again.
        if (!running) return;
        // Refreshes the presence every 15 seconds.
        if (now >= nextUpdateAt) {
            updatePresence();
        }
    }

    public static void stop() {
        running = false;
        if (ipc != null) {
            try {
                if (ipc.isConnected()) {
                    ipc.clearPresence();
                }
            } catch (Exception e) {
                System.err.println("[Discord RPC] Error stopping: " + e.getMessage());
            }
        }
    }

    public static void shutdown() {
        running = false;
        if (ipc != null) {
            try {
                ipc.disconnect();
                ipc = null;
            } catch (Exception e) {
                System.err.println("[Discord RPC] Error during shutdown: " + e.getMessage());
            }
        }
    }

    public static void updatePresence() {
        if (!running || ipc == null || !ipc.isConnected()) return;

        try {
            String serverName = ServerUtility.getServerName(false);
            // When that field is null, the state shows "Main menu" instead of a player name.
            String playerName = class_310.method_1551().field_1724 == null ? "Main menu" : class_310.method_1551().field_1724.method_5477().getString();

            // Russian text is used for Language.RU and English otherwise.
            String details = CyteLin.getInstance().getLanguage() == Language.RU ? "CyteLin | Играет на " + serverName : "CyteLin | Playing on " + serverName;
            String state = "Игрок: " + playerName;

            ipc.updatePresence(
                    details,
                    state,
                    "https://visual-client.example/assets/discord.png",
                    "CyteLin",
                    startTime
            );

            // The next refresh is scheduled only on success. After an exception, the next tick
            // tries again at once.
            nextUpdateAt = System.currentTimeMillis() + 15000L;
        } catch (Exception e) {
            System.err.println("[Discord RPC] Error updating presence: " + e.getMessage());
        }
    }

    public static boolean isRunning() {
        return running;
    }

    public static long getStartTime() {
        return startTime;
    }
}
