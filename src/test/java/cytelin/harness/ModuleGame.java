package cytelin.harness;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;

/** One game for a test class: joined, with the modules' key binds and settings loaded as a player's config. */
public final class ModuleGame implements AutoCloseable {
    private static final Duration TIMEOUT = Duration.ofSeconds(60);
    private final GameHarness game;
    private int marker;

    public ModuleGame(String join, String configJson) throws Exception {
        game = GameHarness.start();
        game.waitFor("\\(cytelin\\) CyteLin initialized$", TIMEOUT);
        Path dir = game.gameDir().resolve("cytelin/config");
        Files.createDirectories(dir);
        Files.writeString(dir.resolve("modules.cytelin"), "{\"modules\":" + configJson + "}");
        run(join, "chat .cfg load modules");
    }

    /** Whether any of the lines contains the text. */
    public static boolean has(List<String> lines, String part) {
        return lines.stream().anyMatch(line -> line.contains(part));
    }

    public Path gameDir() {
        return game.gameDir();
    }

    public Path configDir() {
        return game.gameDir().resolve("cytelin/config");
    }

    /** Runs console lines and returns what they printed. */
    public List<String> run(String... lines) throws InterruptedException {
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
    public void waitFor(String regex) throws InterruptedException {
        game.waitFor(regex, TIMEOUT);
    }

    @Override
    public void close() throws Exception {
        game.close();
    }
}
