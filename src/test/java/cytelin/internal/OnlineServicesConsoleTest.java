package cytelin.internal;

import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;

import cytelin.harness.GameHarness;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Discord presence, online presence + featured servers and the Microsoft sign-in, from the start through the console. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class OnlineServicesConsoleTest {
    private static final Duration TIMEOUT = Duration.ofSeconds(60);
    private static GameHarness game;

    @BeforeAll
    static void start() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("cytelin.backend.port", String.valueOf(socket.getLocalPort()));
        }
        game = GameHarness.start();
        game.waitFor("^\\[screen\\] opened MainMenu$", TIMEOUT);
    }

    @AfterAll
    static void stop() throws Exception {
        game.close();
    }

    @Test
    @Order(1)
    void discordGetsThePresence() throws Exception {
        awaitLine("^\\[discord\\] handshake \\{\"v\":1,");
        awaitLine("^\\[discord\\] \\{\"cmd\":\"SET_ACTIVITY\".*\"details\":\"CyteLin \\| Играет на Main menu\",\"state\":\"Игрок: Main menu\"");
    }

    @Test
    @Order(2)
    void presenceIsPostedAndTheServerListShowsTheFeaturedServers() throws Exception {
        awaitLine("^\\[backend\\] presence \\{\"session\":\"[0-9a-f-]{36}\",\"nickname\":\"Player\",\"server\":\"В меню\"}$");
        Path featured = game.gameDir().resolve("config/cytelin-featured.txt");
        awaitLine("^\\[backend\\] featured-servers sent 2 entries$");
        for (int i = 0; i < 200 && !Files.exists(featured); i++) Thread.sleep(50);
        // two.server.example was featured before (the mod's own default list) and is no longer.
        Files.write(game.gameDir().resolve("servers.txt"), List.of("Old\ttwo.server.example", "Mine\tmy.server.example"));
        game.send("click 200 120");
        game.send("frame 2");
        game.send("screen");
        game.send("echo listed");
        game.waitFor("^\\[echo\\] listed$", TIMEOUT);
        List<String> texts = game.lines().stream().filter(line -> line.startsWith("[text] ")).toList();
        assertEquals(List.of("[text] CyteLin | ServerOne (one.server.example)", "[text] CyteLin | ServerThree (three.server.example)",
                "[text] Mine (my.server.example)"), texts);
        game.send("key escape");
        game.waitFor("^\\[screen\\] opened MainMenu$", TIMEOUT);
    }

    @Test
    @Order(3)
    void microsoftSignInAddsARowThatLogsIn() throws Exception {
        game.send("click 240 197");
        game.waitFor("^\\[screen\\] opened AltMenu$", TIMEOUT);
        game.send("click 335 288");
        String url = game.waitFor("^\\[url\\] (http://localhost:\\d+/)$", TIMEOUT).group(1);
        HttpResponse<String> page = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url + "?name=Steve")).build(),
                HttpResponse.BodyHandlers.ofString());
        assertTrue(page.body().endsWith("(Steve)"), page.body());
        Path storage = game.gameDir().resolve("cytelin/.ias/accounts.txt");
        for (int i = 0; i < 200 && !(Files.exists(storage) && Files.readString(storage).startsWith("microsoft\tSteve\t")); i++) Thread.sleep(50);
        assertTrue(Files.readString(storage).startsWith("microsoft\tSteve\t"));
        game.send("frame 3");
        game.send("click 150 74");
        game.waitFor("^\\[screen\\] opened LoginPopupScreen$", TIMEOUT);
        game.waitFor("^\\[screen\\] opened AltMenu$", TIMEOUT);
        // The session switch is a client task, which a frame runs: the popup may return before it.
        game.send("frame");
        game.send("join");
        game.waitFor("^\\[world\\] joined singleplayer as Steve$", TIMEOUT);
    }

    /** Waits until any line printed so far matches (these arrive from other threads in no fixed order). */
    private static void awaitLine(String regex) throws InterruptedException {
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile(regex);
        for (long end = System.nanoTime() + TIMEOUT.toNanos(); System.nanoTime() < end; Thread.sleep(50)) {
            if (game.lines().stream().anyMatch(line -> pattern.matcher(line).find())) return;
        }
        throw new AssertionError("no line matching " + regex + "; printed:\n" + String.join("\n", game.lines()));
    }
}
