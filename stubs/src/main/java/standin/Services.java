// Stand-in start of the outside services the mod talks to (its backend, Discord); the launcher calls it.
package standin;

public final class Services {
    private Services() {
    }

    /**
     * Starts the backend and the Discord endpoint (not with -Dcytelin.discord=false: no Discord running); one that
     * cannot start is reported and left out.
     */
    public static void startForGame() {
        try {
            BackendServer.start();
        } catch (Exception e) {
            System.out.println("[backend] unavailable: " + e);
        }
        if ("false".equals(System.getProperty("cytelin.discord"))) {
            return;
        }
        try {
            DiscordIpc.start();
        } catch (Exception e) {
            System.out.println("[discord] unavailable: " + e);
        }
    }
}
