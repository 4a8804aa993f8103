/*
 * Starts one shared game with a config that binds the macro editor and the cosmetics screen, then
 * drives both screens with key presses and clicks at fixed scaled coordinates. Each action batch
 * ends with an echo that send waits for. after then takes the use, click, state and draw lines
 * between two marker lines, and the tests compare them with the expected traces. The saved config
 * file is also read back to check the chosen cosmetics.
 */
package cytelin.ui;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;

import cytelin.harness.GameHarness;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The macro editor (CosmeticScreen, opened by the Macros module's bind) and the cosmetics screen (MacrosScreen, opened
 * by the Cosmetic module's bind), driven with clicks at the places the screens draw them (window 427x240 scaled).
 */
class MacroEditorAndCosmeticsTest {
    private static final Duration TIMEOUT = Duration.ofSeconds(60);
    /**
     * Shared by both tests and closed in stop, so bindings and worn cosmetics carry over between
     * them.
     */
    private static GameHarness game;

    @BeforeAll
    static void start() throws Exception {
        game = GameHarness.start();
        game.waitFor("^\\[screen\\] opened MainMenu$", TIMEOUT);
        // The config goes into the game's own config folder, where ".cfg load menus" finds it.
        Path config = game.gameDir().resolve("cytelin/config/menus.cytelin");
        // Macros opens with M, Cosmetic opens with K and toggles with N.
        Files.writeString(config, """
                {"modules": {"Macros": {"enabled": true, "key": -1, "settings": {"Открытие гуи": 77}},
                             "Cosmetic": {"enabled": true, "key": 78, "settings": {"Открытие гуи": 75}}}}""");
        game.send("join");
        game.send("chat .cfg load menus");
        game.waitFor("Config loaded: menus\\.cytelin$", TIMEOUT);
    }

    @AfterAll
    static void stop() throws Exception {
        game.close();
    }

    @Test
    void boundMacrosUseTheirItemForTheSelectedServerOnly() throws Exception {
        // The golden apple and ender pearl are on the hotbar, but the ender eye and snowball are
        // in slots 20 and 22. Using those two is expected to show a SWAP click on their slot
        // before and after the use.
        send("give 0 golden_apple", "give 3 ender_pearl 4", "give 20 ender_eye 2", "give 22 snowball",
                "key m", "frame 5",
                // FT tab (selected at start): first row, Desorientation (ender eye) -> G.
                "click 360 42", "key g",
                // Vanilla tab: first row, ender pearl -> H.
                "click 309 21", "frame 30", "click 360 42", "key h",
                // HW tab, scrolled down: the row of the snowball comes up to y 181..193 -> J.
                "click 138 21", "frame 30", "scroll 200 150 -1", "frame 60", "click 360 186", "key j",
                "key escape", "key g", "key h", "key j", "use", "echo used");
        // The HW tab is the last one selected, so G's FT macro gives no lines while H and J fire.
        // J's snowball is swapped in from slot 22 and back. The final use takes the golden apple
        // in hand.
        assertEquals(List.of("[use] ender_pearl", "[click] 0 22 0 SWAP", "[use] snowball", "[click] 0 22 0 SWAP",
                "[use] golden_apple"), after("[screen] closed", "[echo] used"));

        // Delete clears J; with the FT tab selected G acts again.
        send("key m", "frame 2", "click 360 186", "key delete", "click 84 21", "key escape", "key j", "key g", "echo cleared");
        // J now gives nothing, and G uses the ender eye from slot 20 with a SWAP before and after.
        assertEquals(List.of("[click] 0 20 0 SWAP", "[use] ender_eye", "[click] 0 20 0 SWAP"), after("[screen] closed", "[echo] cleared"));
    }

    @Test
    void cosmeticsAreWornChosenOneATypeAndSaved() throws Exception {
        send("key k", "frame 3",
                // Capes tab: install the first cape, then the second.
                "click 96 105", "frame 2", "click 175 105",
                // Wings tab: the first wing; hats tab: the first hat.
                "click 100 21", "frame 3", "click 96 105", "click 140 21", "frame 3", "click 96 105",
                "key escape", "perspective", "frame 2", "draws", "echo worn");
        // The marker lines bound the frame taken after the cosmetics screen closes and the view
        // turns to third person.
        List<String> worn = after("[perspective] third_person_back", "[echo] worn");
        // Two capes were installed one after the other; the second one is worn.
        assertTrue(worn.contains("[state] cape cytelin:cosmetics/capes/impl/akvich_cape.png"), String.join("\n", worn));
        assertTrue(worn.stream().anyMatch(line -> line.contains("Sampler0=cytelin:cosmetics/kralsa/impl/v1wing/left.png")));
        // The hat is expected as queued geometry on the dynamic white texture with some vertex
        // count.
        assertTrue(worn.stream().anyMatch(line -> line.matches("\\[state\\] queued .* cytelin:dynamic/cosmetic_white \\d+ vertices")));

        game.send("chat .cfg save worn");
        game.waitFor("Config saved: worn\\.cytelin$", TIMEOUT);
        // The saved config's "cosmetics" object maps each cosmetic name to whether it is worn.
        JsonObject saved = JsonParser.parseString(Files.readString(game.gameDir().resolve("cytelin/config/worn.cytelin")))
                .getAsJsonObject().getAsJsonObject("cosmetics");
        // Only one cape is marked worn: the one installed last.
        assertFalse(saved.get("cytelin_cape").getAsBoolean());
        assertTrue(saved.get("akvich_cape").getAsBoolean());
        assertTrue(saved.get("Steve PN V1").getAsBoolean());
        assertTrue(saved.get("capybara_hat").getAsBoolean());

        // Cosmetic off: the cape is the skin's own again (none).
        send("key n", "frame 2", "draws", "echo off");
        // The window starts at "[echo] worn", so only the frame drawn after N turns Cosmetic off
        // is checked.
        assertFalse(after("[echo] worn", "[echo] off").stream().anyMatch(line -> line.startsWith("[state] cape ")));
    }

    private static void send(String... lines) throws InterruptedException {
        for (String line : lines) game.send(line);
        // The last argument must start with "echo " (five characters), and the rest is the text
        // awaited. For example, "echo used" waits for "[echo] used". That text goes into the regex
        // unescaped.
        game.waitFor("^\\[echo\\] " + lines[lines.length - 1].substring(5) + "$", TIMEOUT);
    }

    /** The [use]/[click]/[state]/[draw] lines between the last `from` line before `to` and `to`. */
    private static List<String> after(String from, String to) {
        List<String> lines = game.lines();
        // The window ends at the last `to` line.
        int end = lines.lastIndexOf(to);
        // The `from` line is the last one before `end`, so earlier runs of the same markers are
        // ignored. If `from` is missing, -1 + 1 starts the window at 0.
        int start = lines.subList(0, end).lastIndexOf(from);
        return lines.subList(start + 1, end).stream()
                .filter(line -> line.matches("^\\[(use|click|state|draw)\\] .*")).toList();
    }
}
