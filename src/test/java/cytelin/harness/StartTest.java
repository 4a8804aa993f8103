package cytelin.harness;

import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class StartTest {
    private static final Duration TIMEOUT = Duration.ofSeconds(60);

    @Test
    void startsWithEveryMixinAppliedAndQuitSavesTheAutoConfig() throws Throwable {
        int configured;
        try (var in = new InputStreamReader(StartTest.class.getResourceAsStream("/cytelin.mixins.json"), StandardCharsets.UTF_8)) {
            configured = JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("client").size();
        }
        // No Discord runs here: the mod tries every discord-ipc path in the folder it picks and leaves no file there.
        System.setProperty("cytelin.discord", "false");
        Path ipcDir = Path.of(Stream.of("XDG_RUNTIME_DIR", "TMPDIR", "TMP", "TEMP").map(System::getenv).filter(Objects::nonNull)
                .findFirst().orElse("/tmp"));
        for (int i = 0; i < 10; i++) Files.deleteIfExists(ipcDir.resolve("discord-ipc-" + i));
        try (GameHarness game = GameHarness.start()) {
            Matcher applied = game.waitFor("^\\[mixin\\] applied (\\d+)/(\\d+) mixins", TIMEOUT);
            assertEquals(configured, Integer.parseInt(applied.group(2)));
            assertEquals(configured, Integer.parseInt(applied.group(1)));

            game.waitFor("\\(cytelin\\) CyteLin initialized$", TIMEOUT);
            Path autocfg = game.gameDir().resolve("cytelin/config/autocfg.cytelin");
            assertTrue(Files.isRegularFile(autocfg), "initialize() writes the default autocfg");

            game.send("tick 2");
            game.send("echo ready");
            game.waitFor("^\\[echo\\] ready$", TIMEOUT);
            assertTrue(game.lines().stream().noneMatch(line -> line.startsWith("[discord]")), "no presence frame without Discord");
            try (Stream<Path> files = Files.list(ipcDir)) {
                assertTrue(files.noneMatch(file -> file.getFileName().toString().startsWith("discord-ipc-")), "no discord-ipc file left");
            }
            Files.delete(autocfg);
            game.send("quit");
            game.awaitExit(TIMEOUT);
            game.waitFor("\\(cytelin\\) Shutting down\\.\\.\\.$", TIMEOUT);
            assertTrue(Files.isRegularFile(autocfg), "quit saves the autocfg again");
        }
    }
}
