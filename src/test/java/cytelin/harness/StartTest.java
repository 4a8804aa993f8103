package cytelin.harness;

import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.regex.Matcher;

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
        try (GameHarness game = GameHarness.start()) {
            Matcher applied = game.waitFor("^\\[mixin\\] applied (\\d+)/(\\d+) mixins", TIMEOUT);
            assertEquals(configured, Integer.parseInt(applied.group(2)));
            assertEquals(configured, Integer.parseInt(applied.group(1)));

            game.waitFor("\\(cytelin\\) CyteLin initialized$", TIMEOUT);
            Path autocfg = game.gameDir().resolve("cytelin/config/autocfg.cytelin");
            assertTrue(Files.isRegularFile(autocfg), "initialize() writes the default autocfg");

            game.send("echo ready");
            game.waitFor("^\\[echo\\] ready$", TIMEOUT);
            Files.delete(autocfg);
            game.send("quit");
            game.awaitExit(TIMEOUT);
            game.waitFor("\\(cytelin\\) Shutting down\\.\\.\\.$", TIMEOUT);
            assertTrue(Files.isRegularFile(autocfg), "quit saves the autocfg again");
        }
    }
}
