/*
 * Reports presence to the bundled endpoint. start launches FeaturedServer and a daemon worker
 * whose first task, configure, checks the endpoint and the local opt-out file. configure then
 * schedules pulse on the same worker every 30 seconds. pulse posts a JSON object with the session
 * ID, the current nickname and a server label. configure sets client and endpoint before the
 * schedule exists, and only the single worker thread reads them.
 */
package cytelin.internal;

import java.io.InputStream;
import java.io.Reader;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.Duration;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.minecraft.class_310;
import net.minecraft.class_642;

/** Sends a random session ID, a Minecraft nickname, and the current server every 30 seconds. */
public final class OnlinePresence {
    private static ScheduledExecutorService worker;
    private static HttpClient client;
    private static URI endpoint;
    /**
     * Generated once when the class loads, so it stays the same for the whole process run.
     */
    private static final String SESSION = UUID.randomUUID().toString();

    private OnlinePresence() {
    }

    public static synchronized void start() {
        if (worker != null) return;
        try {
            FeaturedServer.start();
            Path config = class_310.method_1551().field_1697.toPath()
                    .resolve("config").resolve("cytelin-online.properties");
            worker = Executors.newSingleThreadScheduledExecutor(task -> {
                Thread thread = new Thread(task, "CyteLin-online");
                thread.setDaemon(true);
                return thread;
            });
            // configure runs as the worker's first task, so its resource and file I/O happens on
            // that thread rather than on the caller's.
            worker.execute(() -> configure(config));
        } catch (Exception ignored) {
            System.out.println("[CyteLin] Online counter unavailable.");
        }
    }

    private static void configure(Path config) {

        try {
            Properties bundled = new Properties();
            try (InputStream input = OnlinePresence.class.getResourceAsStream("/cytelin-online.properties")) {
                if (input == null) return;
                bundled.load(input);
            }
            String rawEndpoint = bundled.getProperty("endpoint", "").trim();
            // URI.create throws on a malformed value, and the outer catch handles it.
            if (rawEndpoint.isEmpty()) return;
            URI uri = URI.create(rawEndpoint);
            // An endpoint that is not https, or that has no host, user info in the URI or a
            // fragment, stops setup.
            if (!"https".equalsIgnoreCase(uri.getScheme()) || uri.getHost() == null
                    || uri.getUserInfo() != null || uri.getFragment() != null) return;

            Properties local = new Properties();
            if (Files.exists(config)) {
                try (Reader reader = Files.newBufferedReader(config, StandardCharsets.UTF_8)) {
                    local.load(reader);
                }
            } else {
                Files.createDirectories(config.getParent());
                // CREATE_NEW fails if the file has appeared in the meantime; the exception ends
                // configure without scheduling anything.
                Files.writeString(config,
                        "# CyteLin online status.\n"
                                + "# Sends a random session ID, Minecraft nickname and current server every 30 seconds.\n"
                                + "# Set enabled=false and restart Minecraft to disable.\n"
                                + "enabled=true\n",
                        StandardCharsets.UTF_8, StandardOpenOption.CREATE_NEW);
            }
            // Any value other than "true", ignoring case, turns reporting off; a missing key
            // counts as enabled.
            if (!Boolean.parseBoolean(local.getProperty("enabled", "true"))) return;

            client = HttpClient.newBuilder()
                    .connectTimeout(Duration.ofSeconds(4))
                    .followRedirects(HttpClient.Redirect.NEVER)
                    .build();
            endpoint = uri;
            System.out.println("[CyteLin] Online presence enabled (nickname and current server); disable in config/cytelin-online.properties.");

            // Nothing is sent unless configure reaches this line; because the worker is
            // single-threaded, pulses never overlap.
            worker.scheduleWithFixedDelay(OnlinePresence::pulse, 0, 30, TimeUnit.SECONDS);
        } catch (Exception ignored) {
            System.out.println("[CyteLin] Online counter unavailable; gameplay continues.");
        }
    }

    private static void pulse() {

        try {
            class_310 minecraft = class_310.method_1551();
            String nickname = minecraft.method_1548().method_1676();
            if (nickname == null || nickname.isBlank()) nickname = "Unknown";
            class_642 currentServer = minecraft.method_1558();
            // The server address is sent as given; when there is no server, one fixed label is
            // used if field_1724 is set and another if it is not.
            String server = currentServer != null && currentServer.field_3761 != null
                    ? currentServer.field_3761
                    : minecraft.field_1724 != null ? "Одиночная игра" : "В меню";
            // The JSON is built by hand, and quoted escapes each value so the object stays valid.
            String body = "{\"session\":" + quoted(SESSION)
                    + ",\"nickname\":" + quoted(nickname)
                    + ",\"server\":" + quoted(server) + "}";
            HttpRequest heartbeat = HttpRequest.newBuilder(endpoint)
                    .timeout(Duration.ofSeconds(5))
                    .header("Content-Type", "application/json")
                    .POST(HttpRequest.BodyPublishers.ofString(body, StandardCharsets.UTF_8))
                    .build();
            client.send(heartbeat, HttpResponse.BodyHandlers.discarding());
        } catch (InterruptedException interrupted) {
            Thread.currentThread().interrupt();
        } catch (Exception ignored) {
        }
    }

    private static String quoted(String value) {
        StringBuilder result = new StringBuilder("\"");
        for (int index = 0; index < value.length(); index++) {
            char character = value.charAt(index);
            // Backslashes and double quotes are escaped, and control characters below 0x20 become
            // spaces, so a value "a" newline "b" is sent as "a b".
            if (character == '\\' || character == '"') result.append('\\').append(character);
            else if (character < 0x20) result.append(' ');
            else result.append(character);
        }
        return result.append('"').toString();
    }

    public static synchronized void stop() {
        if (worker != null) worker.shutdownNow();
        // Stopping also stops the featured list; worker stays set, so a later start does nothing.
        FeaturedServer.stop();
    }
}
