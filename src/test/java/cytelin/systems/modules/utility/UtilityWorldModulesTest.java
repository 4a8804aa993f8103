/*
 * Runs the utility modules inside one ModuleGame that all tests share and checks them through the
 * lines its console commands print. Most tests press a module's key, step frames or ticks, match
 * the printed draws or world state, then press the key again and empty the slots they filled.
 * Spawned players and the selected slot are never reset, so they carry over into later tests.
 */
package cytelin.systems.modules.utility;

import cytelin.harness.ModuleGame;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static cytelin.harness.ModuleGame.has;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Utility modules that change the world, the view or the hotbar, on a ReallyWorld address. */
class UtilityWorldModulesTest {
    /**
     * Ending of a draw line for 3D lines; the tests put a number such as " 320" in front, so a
     * match checks that number together with the draw's textures and uniforms.
     */
    private static final String LINES_3D = " textures=[] uniforms=[DynamicTransforms, MoggUniforms, Projection]";
    private static ModuleGame game;

    @BeforeAll
    static void start() throws Exception {
        // Key codes follow GLFW: 290 to 300 are F1 to F11, pressed below as key f1 to key f11 with
        // 294 (F5) unbound, and the FastSwap binds 75, 67, 74, 71 and 77 are K, C, J, G and M.
        game = new ModuleGame("join mc.reallyworld.ru", "{\"Hud\":{\"enabled\":false},\"FreeLook\":{\"key\":290},"
                + "\"WeatherChanger\":{\"key\":291},\"TimeChanger\":{\"key\":292},\"NameProtect\":{\"key\":293},"
                + "\"RWHelper\":{\"key\":295},\"FTHelper\":{\"key\":296},\"HealingHelper\":{\"key\":297},"
                + "\"ItemHighlighter\":{\"key\":298},\"TapeMouse\":{\"key\":299},"
                + "\"FastSwap\":{\"key\":300,\"settings\":{\"Кнопка морковки\":75,\"Кнопка хоруса\":67,"
                + "\"Кнопка чарки\":74,\"Кнопка гепла\":71,\"Кнопка булавы\":77}}}");
    }

    @AfterAll
    static void stop() throws Exception {
        game.close();
    }

    @Test
    void freeLookTurnsTheCameraButNotThePlayer() throws Exception {
        // Puts the cursor at a known spot so the next move is exactly 100 pixels to the right.
        game.run("mouse 100 100");
        List<String> on = game.run("key f1", "mouse 200 100", "frame", "world", "perspective");
        // With FreeLook on, those 100 pixels turn only the camera: it reads yaw 60 while the
        // player stays at 30.
        assertTrue(has(on, "yaw 30.000002, pitch 30.000002, camera 60.000004/30.000002"), on::toString);
        assertTrue(on.contains("[perspective] third_person_front"), on::toString);
        List<String> off = game.run("key f1", "perspective", "mouse 100 100", "world", "perspective", "perspective");
        assertTrue(off.contains("[perspective] third_person_back"), off::toString);
        // Once FreeLook is off, moving back 100 pixels turns the player itself, from 30 down to 0.
        assertTrue(has(off, "yaw 0.0, pitch 30.000002"), off::toString);
    }

    @Test
    void weatherChangerMakesAThunderstorm() throws Exception {
        assertTrue(has(game.run("key f2", "tick", "world"), "rain 1.0, thunder 1.0"));
        game.run("key f2");
    }

    @Test
    void timeChangerSetsTheTimeAndDropsTheServersTime() throws Exception {
        List<String> on = game.run("key f3", "tick", "server time 5000", "world");
        // The server sends 5000 while the module is on, yet the world keeps the module's 14001.
        assertTrue(has(on, "time of day 14001,"), on::toString);
        List<String> off = game.run("key f3", "server time 5000", "world");
        // The last digit is left open, so any value from 5000 to 5009 passes; this only proves
        // that the server's time applies again.
        assertTrue(off.stream().anyMatch(line -> line.matches("\\[world] time of day 500\\d,.*")), off::toString);
    }

    @Test
    void nameProtectHidesThePlayersNameInNameTags() throws Exception {
        game.run("spawn Player2 3 0 3");
        assertTrue(game.run("frame 2", "draws").contains("[state] label Player2"));
        List<String> on = game.run("key f4", "frame 2", "draws");
        // The test expects Player2 to read cytelin2, so the module replaces the matching part of a
        // label, not only a whole name.
        assertTrue(on.contains("[state] label cytelin2"), on::toString);
        assertTrue(game.run("hold tab", "frame 2", "screen", "release tab", "key f4").contains("[text] cytelin"));
    }

    @Test
    void nameProtectsLogotypeMarksThePlayerInTheTabList() throws Exception {
        String logo = "textures=[Sampler0=cytelin:fonts/logotype.png";
        assertFalse(has(game.run("frame 2", "draws"), logo));
        assertTrue(has(game.run("hold tab", "frame 2", "draws", "release tab"), logo));
    }

    @Test
    void rwHelperDrawsTheAntiFlightDiscForAFireworkStar() throws Exception {
        game.run("give 0 firework_star", "select 0");
        assertFalse(has(game.run("frame 2", "draws"), " 320" + LINES_3D));
        List<String> on = game.run("key f6", "frame 2", "draws");
        assertTrue(has(on, " 320" + LINES_3D) && has(on, " 160" + LINES_3D), on::toString);
        game.run("key f6", "give 0 firework_star 0");
    }

    @Test
    void ftHelperDrawsARingForAServerEnderEye() throws Exception {
        // Puts a PublicBukkitValues flag into the eye's custom data, the mark this test treats as
        // an eye from the server.
        game.run("give 1 ender_eye", "data 1 PublicBukkitValues", "select 1");
        assertFalse(has(game.run("frame 2", "draws"), " 160" + LINES_3D));
        List<String> on = game.run("key f7", "frame 2", "draws");
        assertTrue(has(on, " 160" + LINES_3D), on::toString);
        game.run("key f7", "give 1 ender_eye 0", "select 0");
    }

    @Test
    void healingHelperAndItemHighlighterTintHotbarSlots() throws Exception {
        game.run("give 2 golden_apple", "give 3 totem_of_undying", "health 6");
        List<String> healing = game.run("key f8", "frame 2", "draws");
        // Slot 2 spans x 165 to 181 and slot 3 spans 185 to 201, 20 pixels per slot; the first two
        // hex digits stay open, so any alpha of the 00FF37 tint matches.
        assertTrue(healing.stream().anyMatch(line -> line.matches("\\[fill] 165 221 181 237 #[0-9A-F]{2}00FF37")), healing::toString);
        List<String> highlight = game.run("key f8", "key f9", "frame 2", "draws");
        assertTrue(highlight.contains("[fill] 185 221 201 237 #B4FFFF32"), highlight::toString);
        assertFalse(has(highlight, "00FF37"), highlight::toString);
        // A totem whose highlight setting is switched off gets no tint.
        Files.writeString(game.configDir().resolve("totem.cytelin"),
                "{\"modules\":{\"ItemHighlighter\":{\"settings\":{\"Тотем\":{\"enabled\":false}}}}}");
        List<String> off = game.run("chat .cfg load totem", "frame 2", "draws");
        assertFalse(has(off, "FFFF32"), off::toString);
        game.run("key f9", "health 20", "give 2 golden_apple 0", "give 3 totem_of_undying 0");
    }

    @Test
    void healingHelperSavesItsAppleAndPotionLimitsApart() throws Exception {
        game.run("chat .cfg save limits");
        JsonObject settings = JsonParser.parseString(Files.readString(game.gameDir().resolve("cytelin/config/limits.cytelin")))
                .getAsJsonObject().getAsJsonObject("modules").getAsJsonObject("HealingHelper").getAsJsonObject("settings");
        assertTrue(settings.has("Количество хп") && settings.has("Количество хп для зелья"), settings::toString);
    }

    @Test
    void tapeMouseAttacksTheTargetedPlayer() throws Exception {
        game.run("spawn Bob 2 0 2", "look Bob");
        List<String> hit = game.run("key f10", "tick 3", "key f10", "attack Bob");
        // 29 is the length of the "[world] attacked Bob, health " prefix, so the rest of the line
        // is Bob's health as a float.
        float health = Float.parseFloat(hit.stream().filter(line -> line.startsWith("[world] attacked Bob, health "))
                .findFirst().orElseThrow().substring(29));
        assertTrue(health < 19.0f, hit::toString);
    }

    @Test
    void fastSwapSelectsTheBoundItemsSlot() throws Exception {
        game.run("give 4 golden_carrot", "select 0");
        // With FastSwap off, K leaves slot 0 selected: the selection sprite stays at x 121.
        assertTrue(game.run("key k", "frame 2", "draws").contains("[state] sprite minecraft:hud/hotbar_selection at 121 217"));
        List<String> on = game.run("key f11", "key k", "frame 2", "draws");
        // With FastSwap on, K selects the golden carrot in slot 4: 121 + 4 × 20 = 201.
        assertTrue(on.contains("[state] sprite minecraft:hud/hotbar_selection at 201 217"), on::toString);
        // Each bind finds the item its label names, with the look-alike server items beside them.
        game.run("give 5 chorus_fruit", "give 6 enchanted_golden_apple", "give 7 golden_apple", "give 8 mace",
                "give 1 netherite_scrap", "give 2 dried_kelp", "give 3 ender_eye");
        // Each bind and the x of its slot: C to slot 5 at 221, J to 6 at 241, G to 7 at 261 and M
        // to 8 at 281.
        String[][] binds = {{"c", "221"}, {"j", "241"}, {"g", "261"}, {"m", "281"}};
        for (String[] bind : binds) {
            List<String> swap = game.run("key " + bind[0], "frame 2", "draws");
            assertTrue(swap.contains("[state] sprite minecraft:hud/hotbar_selection at " + bind[1] + " 217"), swap::toString);
        }
        game.run("key f11", "select 0", "give 4 golden_carrot 0", "give 5 chorus_fruit 0", "give 6 enchanted_golden_apple 0",
                "give 7 golden_apple 0", "give 8 mace 0", "give 1 netherite_scrap 0", "give 2 dried_kelp 0", "give 3 ender_eye 0");
    }
}
