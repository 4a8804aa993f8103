package cytelin.systems.modules.visuals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;

import cytelin.harness.GameHarness;

/** One game for a test class: joined, with the visuals' key binds and settings loaded as a player's config. */
final class VisualsGame implements AutoCloseable {
    private static final Duration TIMEOUT = Duration.ofSeconds(60);
    private final GameHarness game;
    private int marker;

    VisualsGame(String configJson) throws Exception {
        game = GameHarness.start();
        game.waitFor("\\(cytelin\\) CyteLin initialized$", TIMEOUT);
        Path dir = game.gameDir().resolve("cytelin/config");
        Files.createDirectories(dir);
        Files.writeString(dir.resolve("visuals.cytelin"), "{\"modules\":" + configJson + "}");
        run("join", "chat .cfg load visuals");
    }

    Path configDir() {
        return game.gameDir().resolve("cytelin/config");
    }

    /** Runs console lines and returns what they printed. */
    List<String> run(String... lines) throws InterruptedException {
        int from = game.lines().size();
        for (String line : lines) {
            game.send(line);
        }
        String end = "end" + ++marker;
        game.send("echo " + end);
        game.waitFor("^\\[echo\\] " + end + "$", TIMEOUT);
        List<String> all = game.lines();
        return all.subList(from, all.size());
    }

    @Override
    public void close() throws Exception {
        game.close();
    }
}
