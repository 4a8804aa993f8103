/*
 * Starts one shared game with six visual modules bound to keypad keys; Cosmetic's screen opens on
 * G. Each test presses a bind, runs ticks and frames, and checks the state lines that the module
 * changes: potion effects, sky and fog colour, projection aspect, screen opening, ground-item pose
 * and scoreboard layout. The game state carries over between tests, so each one turns its module
 * off again at the end.
 */
package cytelin.systems.modules.visuals;

import cytelin.harness.ModuleGame;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Visuals that change game state: effects, sky colour, projection, screens. */
class VisualStateModulesTest {
    private static ModuleGame game;

    @BeforeAll
    static void start() throws Exception {
        // The binds follow GLFW codes, which is why the tests press kp_9, kp_0, kp_2, kp_divide,
        // kp_8 and kp_5. Cosmetic's "Открытие гуи" value of 71 is the G key that opens its screen.
        // CustomScoreBoard starts with all three of its flags true.
        game = new ModuleGame("join", "{\"FullBright\":{\"key\":329},\"Ambience\":{\"key\":320},"
                + "\"AspectRatio\":{\"key\":322,\"settings\":{\"Режим\":\"4:3\"}},"
                + "\"ItemPhysic\":{\"key\":331},\"CustomScoreBoard\":{\"key\":328,\"settings\":{\"Настройки\":"
                + "{\"Убрать фон\":true,\"Тень\":true,\"Двигать ScoreBoard\":true}}},\"Cosmetic\":{\"key\":325,\"settings\":{\"Открытие гуи\":71}}}");
    }

    @AfterAll
    static void stop() throws Exception {
        game.close();
    }

    @Test
    void fullBrightKeepsNightVisionUntilTurnedOff() throws Exception {
        // Three ticks let the module apply night vision.
        assertTrue(game.run("key kp_9", "tick 3", "frame 2", "draws").contains("[state] effect night_vision 1336 amp 1"));
        // Only one tick passes after turning it off, so the effect line is gone because it was
        // removed and not because it ran out.
        List<String> off = game.run("key kp_9", "tick", "frame 2", "draws");
        assertFalse(off.stream().anyMatch(line -> line.startsWith("[state] effect night_vision")), off::toString);
    }

    @Test
    void ambienceColoursTheSkyAndGivesNightVisionEvery40Ticks() throws Exception {
        // Forty ticks cover one full 40-tick period, so night vision has been given at least once.
        List<String> on = game.run("key kp_0", "tick 40", "frame 2", "draws");
        assertTrue(on.contains("[state] sky FF8187FF"), on::toString);
        assertTrue(on.contains("[state] fog 8187FF 58.5..65.0"), on::toString);
        assertTrue(on.stream().anyMatch(line -> line.endsWith(" 1024 textures=[] uniforms=[DynamicTransforms, MoggUniforms, Projection]"))
                && on.stream().noneMatch(line -> line.startsWith("[state] top sky")), "the sky shader's sphere replaces the top sky");
        // The regex accepts any remaining duration from 500 to 599.
        assertTrue(on.stream().anyMatch(line -> line.matches("\\[state] effect night_vision 5\\d\\d amp 1")), on::toString);
        List<String> off = game.run("key kp_0", "tick", "frame 2", "draws");
        // With Ambience off the sky colour returns to FF78A7FF, the colour it has without the
        // module.
        assertTrue(off.contains("[state] sky FF78A7FF"), off::toString);
        assertFalse(off.stream().anyMatch(line -> line.startsWith("[state] effect night_vision")), off::toString);
    }

    @Test
    void aspectRatioSetsTheProjectionToTheChosenRatio() throws Exception {
        // The 4:3 mode gives 4 / 3 = 1.333. The second press turns the module off, and the aspect
        // is no longer forced to 1.333.
        assertTrue(game.run("key kp_2", "frame 2", "draws").contains("[state] aspect 1.333"));
        assertFalse(game.run("key kp_2", "frame 2", "draws").contains("[state] aspect 1.333"));
    }

    @Test
    void cosmeticOpensTheCapesScreenOnItsBind() throws Exception {
        // While Cosmetic is off, G opens nothing. After kp_5 turns it on, the same G press opens
        // the screen.
        assertFalse(game.run("key g").contains("[screen] opened MacrosScreen"));
        assertTrue(game.run("key kp_5", "key g").contains("[screen] opened MacrosScreen"));
        // Escape closes the screen before kp_5 turns Cosmetic off.
        game.run("key escape", "key kp_5");
    }

    @Test
    void itemPhysicLaysGroundItemsFlatWithoutBobbing() throws Exception {
        // Without the module a dropped item stands upright, with its up vector along y.
        assertTrue(game.run("drop emerald 0 64 3", "frame 2", "draws").stream().anyMatch(line -> line.startsWith("[state] item up 0.00 1.00 0.00 at y ")));
        List<String> flat = game.run("key kp_divide", "frame 2", "draws");
        // With ItemPhysic on, the up vector lies along z and the height ends in .313 without
        // bobbing. The -? allows the negative zero that a rotated float can print.
        assertTrue(flat.stream().anyMatch(line -> line.matches("\\[state] item up 0\\.00 -?0\\.00 1\\.00 at y \\d+\\.313")), flat::toString);
        game.run("key kp_divide");
    }

    @Test
    void customScoreBoardDropsTheBackgroundAndMovesTheTextWithTheBoard() throws Exception {
        List<String> vanilla = game.run("server sidebar Score", "frame 2", "draws");
        // The vanilla sidebar has a background fill at 344,111 to 424,120 and its title 2 px right
        // and 1 px below the fill's corner.
        assertTrue(vanilla.contains("[fill] 344 111 424 120 #66000000") && vanilla.contains("[state] text Score at 346 112"), vanilla::toString);
        List<String> custom = game.run("key kp_8", "frame 2", "draws");
        assertFalse(custom.stream().anyMatch(line -> line.startsWith("[fill] 344 111")), custom::toString);
        assertTrue(custom.contains("[state] text Score at 346 112 shadow"), custom::toString);
        // Only the ScoreBoard draggable's position is given. Loading it moves the text to 22,31,
        // which is the draggable's 20,30 plus the same +2,+1 offset seen above.
        Files.writeString(game.configDir().resolve("board.cytelin"), "{\"modules\":{},\"draggables\":{\"ScoreBoard\":{\"x\":20,\"y\":30}}}");
        assertTrue(game.run("chat .cfg load board", "frame 2", "draws").contains("[state] text Score at 22 31 shadow"));
        game.run("key kp_8");
    }
}
