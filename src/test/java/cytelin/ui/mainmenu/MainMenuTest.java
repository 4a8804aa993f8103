/*
 * Runs one game through the loading splash, the main menu buttons, the alt menu, the way back to
 * the title screen and quitting, with tests in @Order sequence sharing that game's state. Clicks
 * use the layout given in the class comment, and step syncs on an echo after its lines. The theme
 * picked in the second test is the one the last test expects in autocfg after quitting.
 */
package cytelin.ui.mainmenu;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import cytelin.harness.GameHarness;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Loading screen, main menu and alt menu, driven by clicks at the menus' own layout positions on the 427x240 GUI
 * (window 854x480, scale 2): wide buttons x 109..353 from y 81.6 (27 apart), square buttons y 185.6 from x 174 (27
 * apart), theme button (403,12), theme rows x 103..342 from y 84 (27 apart), its close box (330,56); alt menu input y 276, add (291,276),
 * random (353,276), rows from y 60 (30 apart), delete box at x 348.5.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MainMenuTest {
    private static final Duration TIMEOUT = Duration.ofSeconds(30);
    private static GameHarness game;

    @BeforeAll
    static void start() throws Exception {
        game = GameHarness.start();
    }

    @AfterAll
    static void stop() throws Exception {
        game.close();
    }

    private static void step(String... lines) throws InterruptedException {
        for (String line : lines) game.send(line);
        game.send("echo step");
        game.waitFor("^\\[echo\\] step$", TIMEOUT);
    }

    @Test
    @Order(1)
    void loadingScreenThenMainMenu() throws Exception {
        // The game's title screen opens when loading completes and the main menu takes its place; the splash then
        // fades out for 4 s over it.
        game.waitFor("^\\[screen\\] opened MainMenu$", TIMEOUT);
        // Waits 4.5 s, which covers the 4 s fade with some spare time.
        Thread.sleep(4500);
        step("screen");
        assertTrue(game.lines().stream().noneMatch(l -> l.startsWith("[screen] overlay")), "the splash overlay is gone");
        assertTrue(game.lines().stream().anyMatch(l -> l.startsWith("[screen] MainMenu ")), "the splash ends on the main menu");
    }

    @Test
    @Order(2)
    void buttonsOpenTheirScreensAndTheThemeIsSaved() throws Exception {
        // Each pair is a click point and the screen class that should open. y 93 and 120 fall in
        // the first two wide buttons (rows from 81.6, 27 apart); x 186 and 213 fall in the first
        // two square buttons (from x 174). Escape must bring back MainMenu before the next click.
        String[][] buttons = {{"231 93", "class_526"}, {"231 120", "class_500"}, {"186 197", "class_429"}, {"213 197", "class_426"}};
        for (String[] button : buttons) {
            game.send("click " + button[0]);
            game.waitFor("^\\[screen\\] opened " + button[1] + "$", TIMEOUT);
            game.send("key escape");
            game.waitFor("^\\[screen\\] opened MainMenu$", TIMEOUT);
        }
        // y 147 falls in the third wide button, which opens a link; the harness logs the link
        // instead of opening it.
        game.send("click 231 147");
        game.waitFor("^\\[url\\] https://t\\.me/example_channel$", TIMEOUT);
        // Opens the theme list with the button at (403,12), picks the row that covers y 111 to 138
        // (rows from 84, 27 apart), and closes the list with the box at (330,56).
        step("click 410 19", "click 200 123", "click 334 60");
    }

    @Test
    @Order(3)
    void altMenuAddsDeletesAndLogsInOfflineAccounts() throws Exception {
        // x 240 falls in the third square button, which starts at 174 + 2 * 27 = 228.
        game.send("click 240 197");
        game.waitFor("^\\[screen\\] opened AltMenu$", TIMEOUT);
        // Adds a typed name with Enter, presses Enter again on an empty field (which adds
        // nothing), then clicks the random button at (353,276).
        step("click 100 285", "type Alice", "key enter", "click 100 285", "key enter", "click 365 288");
        Path accounts = game.gameDir().resolve("cytelin/.ias/accounts.txt");
        assertEquals(2, Files.readAllLines(accounts).size(), "a typed and a random name; the empty name added nothing");
        Thread.sleep(300);
        // Rows start at y 60 and are 30 apart, so y 105 is the second row: the random account is
        // deleted and Alice is kept. The sleeps around the click give the list time to update.
        step("click 354 105");
        Thread.sleep(300);
        step("echo");
        // A saved line holds the type, the name and a UUID, tab-separated. For an offline account
        // the UUID is the name-based UUID of "OfflinePlayer:" followed by the name.
        assertEquals(java.util.List.of("offline\tAlice\t" + java.util.UUID.nameUUIDFromBytes("OfflinePlayer:Alice".getBytes())),
                Files.readAllLines(accounts));
        // y 74 is in the first row, Alice's. Logging in passes through LoginPopupScreen and ends
        // back on AltMenu.
        game.send("click 150 74");
        game.waitFor("^\\[screen\\] opened LoginPopupScreen$", TIMEOUT);
        game.waitFor("^\\[screen\\] opened AltMenu$", TIMEOUT);
        game.send("key escape");
        game.waitFor("^\\[screen\\] opened MainMenu$", TIMEOUT);
        // The session switch is a client task, which a frame runs: the popup may return before it.
        game.send("frame");
        // Joining after the frame means the world reports Alice as the player name.
        game.send("join");
        game.waitFor("^\\[world\\] joined singleplayer as Alice$", TIMEOUT);
    }

    @Test
    @Order(4)
    void withoutAWorldTheMainMenuComesBackUntilItsCButtonSwitchesToTheTitleScreen() throws Exception {
        game.send("leave");
        // Without a world, leaving and pressing escape both reopen MainMenu, not the title screen.
        game.waitFor("^\\[screen\\] opened MainMenu$", TIMEOUT);
        game.send("key escape");
        game.waitFor("^\\[screen\\] opened MainMenu$", TIMEOUT);
        // The C button at x 393 switches to class_442. After that, escape opens no other screen,
        // so only the one screen line reported by the screen command is left.
        game.send("click 393 19");
        game.waitFor("^\\[screen\\] opened class_442$", TIMEOUT);
        // Marks where this step's output starts, so the filter below ignores screen lines printed
        // by earlier tests.
        int from = game.lines().size();
        step("key escape", "screen");
        assertEquals(java.util.List.of("[screen] class_442 \"narrator.screen.title\""),
                game.lines().subList(from, game.lines().size()).stream().filter(l -> l.startsWith("[screen]")).toList());
    }

    @Test
    @Order(5)
    void themeChoiceIsSavedOnQuit() throws Throwable {
        game.send("quit");
        game.awaitExit(TIMEOUT);
        String autocfg = Files.readString(game.gameDir().resolve("cytelin/config/autocfg.cytelin"));
        // The expected theme is the one picked in the second test. This passes only if quitting
        // writes it to autocfg.
        assertTrue(autocfg.contains("\"mainMenuTheme\": \"sakura\""), autocfg);
    }
}
