/*
 * Keeps the list of featured servers used to mark and tint rows in the server list. start reads
 * the endpoint from a bundled properties file and loads a disk cache. A daemon thread then fetches
 * the list every 60 seconds, replaces the volatile current and managed fields, and rewrites both
 * cache files. managed only grows: it gathers every normalized address that has been featured,
 * which lets isFormer flag servers that dropped off. Each reader takes one snapshot of current per
 * call, since the worker may replace it at any time.
 */
package cytelin.internal;

import java.awt.Color;
import java.io.InputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import cytelin.port.GuiShapes;
import cytelin.systems.modules.modules.hud.Hud;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_642;

/** Featured server list, refreshed from the configured endpoint and cached on disk. */
public final class FeaturedServer {
    /**
     * One line of the list; color is either "theme", which uses the HUD color, or "#" followed by
     * six hex digits.
     */
    public record Entry(String address, String name, boolean highlight, String color) {}

    /**
     * Whenever the offline fallback list is built, HAPPY is placed first, even when the downloaded
     * list lacks it.
     */
    private static final Entry HAPPY = new Entry(
            "one.server.example", "CyteLin | ServerOne", true, "theme");
    private static volatile List<Entry> current = List.of(
            HAPPY, new Entry("two.server.example", "CyteLin | ServerTwo", true, "theme"));
    private static volatile Set<String> managed = Set.of(
            "one.server.example", "two.server.example");
    private static ScheduledExecutorService worker;

    private FeaturedServer() {}

    public static List<Entry> entries() {
        return current;
    }

    public static synchronized void start() {
        // A second call does nothing once the worker exists. A missing resource or a non-https
        // endpoint returns early and leaves worker null, so a later call tries again.
        if (worker != null) return;
        try {
            Properties bundled = new Properties();
            try (InputStream input = FeaturedServer.class.getResourceAsStream("/cytelin-online.properties")) {
                if (input == null) return;
                bundled.load(input);
            }
            URI base = URI.create(bundled.getProperty("endpoint", ""));
            if (!"https".equalsIgnoreCase(base.getScheme()) || base.getHost() == null) return;
            // Resolving a path with a leading slash replaces the base's path, so only the scheme,
            // host and port of the configured endpoint are kept.
            URI endpoint = base.resolve("/api/featured-servers");
            Path cache = class_310.method_1551().field_1697.toPath()
                    .resolve("config").resolve("cytelin-featured.txt");
            Path managedCommands = cache.resolveSibling("cytelin-featured-managed.txt");
            HashSet<String> commands = new HashSet<>(managed);
            try {
                if (Files.exists(managedCommands)) {
                    // Lines longer than 255 characters are skipped, the same limit that parse
                    // applies to addresses.
                    for (String line : Files.readAllLines(managedCommands, StandardCharsets.UTF_8))
                        if (!line.isBlank() && line.length() <= 255) commands.add(normalize(line));
                }
                if (Files.exists(cache)) {
                    // A cached list goes through the fallback so that HAPPY stays first; a corrupt
                    // cache throws, the inner catch swallows it, and the built-in list stays in
                    // use.
                    current = withOfflineFallback(parse(Files.readString(cache, StandardCharsets.UTF_8)));
                    for (Entry entry : current) commands.add(normalize(entry.address()));
                }
            } catch (Exception ignored) {}
            managed = Set.copyOf(commands);
            HttpClient client = HttpClient.newBuilder()
                    .connectTimeout(Duration.ofSeconds(4))
                    .followRedirects(HttpClient.Redirect.NEVER).build();
            worker = Executors.newSingleThreadScheduledExecutor(task -> {
                Thread thread = new Thread(task, "CyteLin-featured");
                thread.setDaemon(true);
                return thread;
            });
            // With an initial delay of 0 the first fetch runs at once; each later run waits 60
            // seconds after the previous one finishes.
            worker.scheduleWithFixedDelay(() -> fetch(client, endpoint, cache, managedCommands),
                    0, 60, TimeUnit.SECONDS);
        } catch (Exception ignored) {
            System.out.println("[CyteLin] Featured server updates unavailable.");
        }
    }

    private static void fetch(HttpClient client, URI endpoint, Path cache, Path commands) {
        try {
            HttpRequest request = HttpRequest.newBuilder(endpoint).timeout(Duration.ofSeconds(5)).GET().build();
            HttpResponse<String> response = client.send(request,
                    HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
            // A reply that is not 200, or a body longer than 65,536 characters, leaves the current
            // list untouched.
            if (response.statusCode() != 200 || response.body().length() > 65_536) return;
            List<Entry> next = parse(response.body());
            HashSet<String> allCommands = new HashSet<>(managed);
            for (Entry entry : next) allCommands.add(normalize(entry.address()));
            // managed is updated before current, so every address in the new list is already in
            // managed when readers see it.
            managed = Set.copyOf(allCommands);
            current = next;
            Files.createDirectories(cache.getParent());
            // The raw body is cached, so the next start parses it with the same rules.
            Files.writeString(cache, response.body(), StandardCharsets.UTF_8);
            Files.writeString(commands, String.join("\n", allCommands) + "\n", StandardCharsets.UTF_8);
        } catch (InterruptedException interrupted) {
            // On any failure, including a parse error, the current list stays in use with HAPPY
            // forced to the front.
            current = withOfflineFallback(current);
            Thread.currentThread().interrupt();
        } catch (Exception ignored) {
            current = withOfflineFallback(current);
        }
    }

    private static List<Entry> withOfflineFallback(List<Entry> downloaded) {
        ArrayList<Entry> result = new ArrayList<>();
        result.add(HAPPY);
        for (Entry entry : downloaded) {
            // Normalized addresses are compared, so "One.Server.Example:25565" counts as HAPPY and
            // is not added a second time.
            if (!normalize(entry.address()).equals(normalize(HAPPY.address()))) result.add(entry);
        }
        return List.copyOf(result);
    }

    private static List<Entry> parse(String body) {
        ArrayList<Entry> parsed = new ArrayList<>();
        for (String line : body.split("\\R")) {
            if (line.isBlank()) continue;
            String[] parts = line.split("\\t", -1);
            // One malformed line rejects the whole body, and a 101st entry throws as well.
            if (parts.length != 4 || parsed.size() >= 100) throw new IllegalArgumentException("Invalid server list");
            String address = parts[0];
            // The name field is URL-safe Base64 of UTF-8 text; invalid Base64 makes the decoder
            // throw, which rejects the body.
            String name = new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8);
            String color = parts[3];
            if (address.isBlank() || address.length() > 255 || name.isBlank() || name.length() > 80
                    || (!parts[2].equals("0") && !parts[2].equals("1"))
                    || (!color.equals("theme") && !color.matches("#[0-9a-fA-F]{6}")))
                throw new IllegalArgumentException("Invalid server entry");
            parsed.add(new Entry(address, name, parts[2].equals("1"), color));
        }
        return List.copyOf(parsed);
    }

    private static String normalize(String address) {
        // " Play.Example.NET.:25565 " is trimmed and lowercased, the ":25565" suffix is removed
        // and then the trailing dot, giving "play.example.net".
        String value = address.trim().toLowerCase(Locale.ROOT);
        if (value.endsWith(":25565")) value = value.substring(0, value.length() - 6);
        if (value.endsWith(".")) value = value.substring(0, value.length() - 1);
        return value;
    }

    /** Index in the current featured list, or -1 for every other server. */
    public static int index(class_642 server) {
        // The index follows the order of the current snapshot, so HAPPY gives 0 whenever the
        // fallback list is in use.
        if (server == null || server.field_3761 == null) return -1;
        String address = normalize(server.field_3761);
        List<Entry> entries = current;
        for (int index = 0; index < entries.size(); index++)
            if (address.equals(normalize(entries.get(index).address()))) return index;
        return -1;
    }

    public static boolean matches(class_642 server) {
        return index(server) >= 0;
    }

    /** A server recorded in the managed list that is no longer featured. */
    public static boolean isFormer(class_642 server) {
        // True only for a normalized address that managed holds but the current list does not.
        return server != null && server.field_3761 != null
                && managed.contains(normalize(server.field_3761)) && !matches(server);
    }

    /** Draws a tinted rounded highlight behind a featured server row. */
    public static void background(class_332 context, int x, int y, int width, int height,
                                  boolean hovered, class_642 server) {
        if (server == null || server.field_3761 == null) return;
        Entry found = null;
        for (Entry entry : current)
            if (normalize(server.field_3761).equals(normalize(entry.address()))) { found = entry; break; }
        if (found == null || !found.highlight()) return;
        // parse has already checked that a non-theme color is "#" plus six hex digits, and the "#"
        // is stripped before hex parsing.
        Color accent = found.color().equals("theme")
                ? Hud.getColor() : new Color(Integer.parseInt(found.color().substring(1), 16));
        // The box reaches 3 pixels left, 1 right, and 2 above and below the row; its alpha is 170
        // when hovered and 110 otherwise.
        GuiShapes.roundedRect(context, x - 3, y - 2, width + 4, height + 4, 6,
                new Color(accent.getRed(), accent.getGreen(), accent.getBlue(), hovered ? 170 : 110).getRGB());
    }

    public static synchronized void stop() {
        // shutdownNow interrupts a fetch that is running; worker is not cleared, so a later start
        // returns without restarting.
        if (worker != null) worker.shutdownNow();
    }
}
