package cytelin.systems.modules.utility;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;

import cytelin.harness.GameHarness;

/** One game for a test class: joined, with the modules' key binds and settings loaded as a player's config. */
final class UtilityGame implements AutoCloseable {
    private static final Duration TIMEOUT = Duration.ofSeconds(60);
    private final GameHarness game;
    private int marker;

    UtilityGame(String join, String configJson) throws Exception {
        game = GameHarness.start();
        game.waitFor("\\(cytelin\\) CyteLin initialized$", TIMEOUT);
        Path dir = game.gameDir().resolve("cytelin/config");
        Files.createDirectories(dir);
        Files.writeString(dir.resolve("utility.cytelin"), "{\"modules\":" + configJson + "}");
        run(join, "chat .cfg load utility");
    }

    Path gameDir() {
        return game.gameDir();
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

    /** Waits for a line printed after the last one waited for, also between runs (the game ticks on its own). */
    void waitFor(String regex) throws InterruptedException {
        game.waitFor(regex, TIMEOUT);
    }

    @Override
    public void close() throws Exception {
        game.close();
    }
}
