/*
 * Runs every test against one game started by GameHarness, in @Order sequence. Each test builds on
 * the state left by the previous one: the K bind, ClientSounds switched on, and the dragged Target
 * element. step sends its lines and then waits for an echo, so every earlier line has been handled
 * before the test goes on; frames pauses for animations. Results are read back from the JSON files
 * in cytelin/config. The last test quits the game, so no test can come after it.
 */
package cytelin.ui.iskra;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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
 * Click GUI, HUD editing and the .cfg command in one world. MenuScreen on the 427x240 GUI: category icons at x 0.5,
 * y 3/27/51 (24 apart); cards 134 wide at x 33.5/170.5/307.5, rows from y 1, 25 apart; a card's switch at x+96, y+5,
 * its bind label just left of it. Block Overlay (VISUALS, x 307.5, y 26) extended: Color y 43.5 (swatch Red at
 * 361.5,63.5; Custom at 370.5), Mode box y 87.5, first slider y 122.5 from x 304.5, "Заполнение" box at (409.5,157.5).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ClickGuiTest {
    /**
     * Used for every wait. If the expected line does not appear within 30 s, the wait fails
     * instead of hanging.
     */
    private static final Duration TIMEOUT = Duration.ofSeconds(30);
    private static GameHarness game;

    @BeforeAll
    static void start() throws Exception {
        game = GameHarness.start();
        // Joining before this log line has appeared could send commands before the client is
        // ready.
        game.waitFor("\\(cytelin\\) CyteLin initialized$", TIMEOUT);
        step("join");
    }

    @AfterAll
    static void stop() throws Exception {
        game.close();
    }

    private static void step(String... lines) throws InterruptedException {
        for (String line : lines) game.send(line);
        // The echo reply arrives only after the lines sent before it, so seeing it means they have
        // all been handled. This relies on the harness handling lines in order.
        game.send("echo step");
        game.waitFor("^\\[echo\\] step$", TIMEOUT);
    }

    /** Lets frames run (slide-in and open animations, deferred removals). */
    private static void frames() throws InterruptedException {
        // A fixed pause, because animations print nothing the test could wait for. A click sent
        // too soon could hit a card that is still sliding in.
        Thread.sleep(700);
    }

    /** Types a chat line and waits for the reply that ends with the given pattern. */
    private static void chat(String line, String reply) throws InterruptedException {
        game.send("chat " + line);
        // reply is a regular expression, so callers escape dots and brackets. The expected line
        // starts with the client's prefix and its colour codes.
        game.waitFor("^\\[chat\\] CyteLin§7 » §f" + reply + "$", TIMEOUT);
    }

    private static JsonObject config(String name) throws Exception {
        // Read right after the chat reply, so this assumes the file has been written by the time
        // the reply is printed.
        return JsonParser.parseString(Files.readString(game.gameDir().resolve("cytelin/config/" + name + ".cytelin"))).getAsJsonObject();
    }

    private static JsonObject module(JsonObject config, String name) {
        return config.getAsJsonObject("modules").getAsJsonObject(name);
    }

    @Test
    @Order(0)
    void valueSliderFollowsTheMouseWhileTheButtonIsHeld() throws Exception {
        step("key right_shift");
        frames();
        // Right button (1) on the Block Overlay card at x 307.5, y 26 extends it, so its settings
        // rows become clickable.
        step("click 320 30 1");
        frames();
        // Pressing at x 310 on the first slider sets 1.2. Moving to x 420 with the button still
        // held goes past the track's end, so the value should follow the mouse up to the maximum,
        // 5.
        step("click 310 122 0 press", "mouse 420 122");
        frames();
        step("click 420 122 0 release", "key escape");
        chat(".cfg save gui", "Config saved: gui\\.cytelin");
        assertEquals(5f, module(config("gui"), "BlockOverlay").getAsJsonObject("settings").get("Толщина линии").getAsFloat(), 0.01f,
                "past the track's end: the maximum (the press alone gives 1.2)");
    }

    @Test
    @Order(1)
    void clickGuiEditsModules() throws Exception {
        game.send("key right_shift");
        game.waitFor("^\\[screen\\] opened MenuScreen$", TIMEOUT);
        frames();
        step("click 320 30 1");
        frames();
        // Clicks the "Заполнение" box at (409.5,157.5), presses the slider once so the value is
        // 1.2, and right-clicks the Mode box at y 87.5.
        step("click 414 162", "click 310 122", "click 350 93 1");
        frames();
        // Clicks at y 120 and right-clicks the Mode box again. The assertion below checks that
        // Mode ends up as Smooth.
        step("click 350 120", "click 350 93 1");
        frames();
        // 364,66 is inside the Red swatch at 361.5,63.5. 392,35 is the bind label, which sits just
        // left of the switch at 307.5 + 96 = 403.5; pressing K then binds the module to K.
        step("click 364 66", "click 392 35", "key k");
        frames();
        // Category icons start at y 3, 27 and 51, so y 59 falls on the third icon.
        step("click 8 59");
        frames();
        step("scroll 200 120 -1");
        frames();
        // The switch of a second-column card (x 170.5 + 96 = 266.5). The test waits for the sound
        // line because the sound shows that the click actually flipped a switch.
        game.send("click 275 76");
        game.waitFor("^\\[sound\\] play ", TIMEOUT);
        game.send("key escape");
        game.waitFor("^\\[screen\\] closed$", TIMEOUT);
        chat(".cfg save gui", "Config saved: gui\\.cytelin");

        JsonObject overlay = module(config("gui"), "BlockOverlay");
        // 75 is GLFW's code for K.
        assertEquals(75, overlay.get("key").getAsInt(), "bind captured: K");
        JsonObject settings = overlay.getAsJsonObject("settings");
        assertTrue(settings.get("Заполнение").getAsBoolean());
        // Expects the 1.2 from the single press in this test, not the 5 left over from the
        // previous test.
        assertEquals(1.2f, settings.get("Толщина линии").getAsFloat(), 0.11f);
        assertEquals("Smooth", settings.get("Mode").getAsString());
        assertEquals("Red", settings.getAsJsonObject("Color").get("mode").getAsString());
        assertTrue(module(config("gui"), "ClientSounds").get("enabled").getAsBoolean(), "switched on after switching category and scrolling");
    }

    @Test
    @Order(2)
    void hudElementIsDraggedInChatAndItsPositionSaved() throws Exception {
        step("key right_shift");
        frames();
        // y 35 falls on the second category icon (y 27). 138,10 is the switch of the first card in
        // that category (33.5 + 96 = 129.5, y 1 + 5 = 6). The assertion below shows this card is
        // Hud.
        step("click 8 35");
        frames();
        step("click 138 10", "key escape", "key t");
        frames();
        // The drag starts in chat, opened by T. It moves in two steps, so the element has to
        // follow across frames and not only at release.
        step("click 260 110 0 press", "mouse 280 130");
        frames();
        step("mouse 300 150");
        frames();
        step("click 300 150 0 release", "key escape");
        // There is no .cfg save in this test: autocfg already holds the position by the time the
        // escape step echoes. The press at 260,110 and release at 300,150 give a 40,40 move; the
        // saved corner 290,140 stays 10,10 up and left of the mouse.
        JsonObject target = config("autocfg").getAsJsonObject("draggables").getAsJsonObject("Target");
        assertEquals(290f, target.get("x").getAsFloat(), 0.01f);
        assertEquals(140f, target.get("y").getAsFloat(), 0.01f);
        assertTrue(module(config("autocfg"), "Hud").get("enabled").getAsBoolean());
    }

    @Test
    @Order(3)
    void ctrlCentresTheDraggedHudElement() throws Exception {
        step("key t");
        frames();
        // The press at 300,150 grabs the element where the previous test left it, 10,10 inside its
        // corner. Left Control is held for the whole move.
        step("click 300 150 0 press", "hold left_control", "mouse 175 125");
        frames();
        step("click 175 125 0 release", "release left_control", "key escape");
        JsonObject target = config("autocfg").getAsJsonObject("draggables").getAsJsonObject("Target");
        // Without Ctrl, x would be 175 - 10 = 165. Ctrl snaps x so the element sits centred on the
        // GUI's middle, 427 / 2 = 213.5.
        assertEquals(166f, target.get("x").getAsFloat(), 0.01f, "centre 213.5 (165 without Ctrl)");
        // y stays at 125 - 10 = 115 and is not snapped.
        assertEquals(115f, target.get("y").getAsFloat(), 0.01f, "7 or more off the middle: not moved");
    }

    @Test
    @Order(4)
    void cfgCommandSavesListsLoadsAndDeletes() throws Exception {
        chat(".cfg save a", "Config saved: a\\.cytelin");
        // The list comes back sorted by name and includes gui and autocfg, which were written by
        // earlier tests.
        chat(".cfg list", "Configs: a, autocfg, gui");
        step("key right_shift");
        frames();
        step("click 8 59");
        frames();
        // Switches ClientSounds off again, so the check after load a shows that the load turned it
        // back on.
        step("click 275 76", "key escape");
        chat(".cfg load a", "Config loaded: a\\.cytelin");
        chat(".cfg save b", "Config saved: b\\.cytelin");
        assertTrue(module(config("b"), "ClientSounds").get("enabled").getAsBoolean(), "load a brings the switch back on");
        chat(".cfg delete a", "Config deleted: a\\.cytelin");
        assertTrue(Files.notExists(game.gameDir().resolve("cytelin/config/a.cytelin")));
        // Ordinary chat still goes to the server and shows as a sent line; only lines starting
        // with the command prefix are kept back.
        game.send("chat hello there");
        game.waitFor("^\\[sent\\] hello there$", TIMEOUT);
    }

    @Test
    @Order(5)
    void cfgCommandErrorPaths() throws Exception {
        // Each pair is a command and the regex its reply must end with. The failed-folder reply
        // accepts any reason. A save with no name writes autocfg. The last case shows that the
        // alias and the action are matched without regard to case, a trailing .CYTELIN is dropped,
        // and / and : become _, so x/y:z.CYTELIN gives x_y_z.cytelin.
        String[][] cases = {
                {".cfg load missing", "Config not found: missing\\.cytelin"},
                {".cfg delete missing", "Config not found: missing\\.cytelin"},
                {".cfg bogus", "Unknown cfg action"},
                {".cfg delete", "Config name is required"},
                {".cfg", "Usage: \\.cfg <action> \\[name\\]"},
                {".cfg save a b", "Usage: \\.cfg <action> \\[name\\]"},
                {".cfg dir", "Failed to open folder: .*"},
                {".cfg save", "Config saved: autocfg\\.cytelin"},
                {".CONFIG SAVE x/y:z.CYTELIN", "Config saved: x_y_z\\.cytelin"},
        };
        for (String[] c : cases) {
            chat(c[0], c[1]);
        }
        assertTrue(Files.isRegularFile(game.gameDir().resolve("cytelin/config/x_y_z.cytelin")));
        // lines() holds all output since the game started, so this covers every command sent in
        // every test so far.
        assertTrue(game.lines().stream().noneMatch(l -> l.startsWith("[sent] .")), "commands never reach the server");
    }

    @Test
    @Order(6)
    void configFileFormat() throws Throwable {
        chat(".cfg save f", "Config saved: f\\.cytelin");
        JsonObject f = config("f");
        assertEquals("cytelin-config", f.get("format").getAsString());
        assertEquals(1, f.get("version").getAsInt());
        JsonObject overlay = module(f, "BlockOverlay");
        assertEquals(75, overlay.get("key").getAsInt());
        JsonObject color = overlay.getAsJsonObject("settings").getAsJsonObject("Color");
        for (String key : new String[]{"mode", "color", "customColor", "hue", "saturation", "brightness", "alpha"}) {
            assertTrue(color.has(key), key);
        }
        // Target is true here because the previous tests switched on Hud and dragged the Target
        // element.
        assertTrue(module(f, "Hud").getAsJsonObject("settings").getAsJsonObject("Elements").get("Target").getAsBoolean());
        // -1 is stored for a module that has no key bound.
        assertEquals(-1, module(f, "AutoSprint").get("key").getAsInt());
        assertTrue(f.getAsJsonObject("draggables").has("Target"));
        assertEquals("calma", f.get("mainMenuTheme").getAsString());
        assertTrue(f.get("cosmetics").isJsonObject());

        // Quitting ends the game, which is why this test runs last. The autocfg file read after
        // exit shows that quitting saves the current state.
        game.send("quit");
        game.awaitExit(TIMEOUT);
        Path autocfg = game.gameDir().resolve("cytelin/config/autocfg.cytelin");
        assertTrue(module(JsonParser.parseString(Files.readString(autocfg)).getAsJsonObject(), "ClientSounds").get("enabled").getAsBoolean(),
                "quit saves the module switched on");
    }
}
