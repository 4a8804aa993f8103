/*
 * Seeds a temporary game directory with a saved autocfg, starts the game on it, drives it with
 * text commands and waits on its log lines. Pressing K must toggle BlockOverlay and, because
 * ClientSounds is already on, play a sound. With the click GUI open, K must do nothing. The file
 * written on quit must keep BlockOverlay on and bound to 75.
 */
package cytelin.systems.modules;

import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;

import cytelin.harness.GameHarness;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Starts from an autocfg written by an earlier run: its module states and binds come back, and a bound key toggles. */
class KeyBindTest {
    private static final Duration TIMEOUT = Duration.ofSeconds(30);

    @Test
    void savedBindTogglesItsModuleOnlyWithoutAScreen(@TempDir Path dir) throws Throwable {
        // The autocfg sits under cytelin/config inside the game directory that is passed to the
        // harness below, so the game reads it at start.
        Path autocfg = dir.resolve("cytelin/config/autocfg.cytelin");
        Files.createDirectories(autocfg.getParent());
        Files.writeString(autocfg, """
                {"format": "cytelin-config", "version": 1, "modules": {
                  "ClientSounds": {"enabled": true, "key": -1, "settings": {}},
                  "BlockOverlay": {"enabled": false, "key": 75, "settings": {}}}}""");
        try (GameHarness game = GameHarness.start("--gameDir", dir.toString())) {
            game.waitFor("\\(cytelin\\) CyteLin initialized$", TIMEOUT);
            game.send("join");
            game.send("key k");
            game.waitFor("^\\[sound\\] play ", TIMEOUT);
            game.send("key right_shift");
            game.waitFor("^\\[screen\\] opened MenuScreen$", TIMEOUT);
            // This press is sent while MenuScreen is open, and the echo waited for after it gives
            // the press its turn before the game quits.
            game.send("key k");
            game.send("echo open");
            game.waitFor("^\\[echo\\] open$", TIMEOUT);
            game.send("quit");
            game.awaitExit(TIMEOUT);
            List<String> sounds = game.lines().stream().filter(l -> l.startsWith("[sound] play ")).toList();
            // The single sound comes from the first K; a second one would mean the press under the
            // menu toggled the module.
            assertEquals(1, sounds.size(), "K with the click GUI open does nothing");
            var modules = JsonParser.parseString(Files.readString(autocfg)).getAsJsonObject().getAsJsonObject("modules");
            // The saved false was turned to true by the first K alone, and the file was rewritten
            // on quit.
            assertTrue(modules.getAsJsonObject("BlockOverlay").get("enabled").getAsBoolean());
            assertEquals(75, modules.getAsJsonObject("BlockOverlay").get("key").getAsInt());
        }
    }
}
