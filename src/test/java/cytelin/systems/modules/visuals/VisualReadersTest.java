/*
 * Starts one shared game with NoRender, 3D Hands, HitColor, KillEffects and BabyMod bound to keys,
 * and spawns three players to act on. Each test turns a module on by pressing its bind, drives the
 * game with console commands, and looks for state lines in the frame's "draws" dump. The game and
 * its module states carry over from one test to the next, so each test presses the bind again at
 * the end and undoes its fire, health or held keys, which lets the tests run in any order.
 */
package cytelin.systems.modules.visuals;

import cytelin.harness.ModuleGame;

import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Settings read by the game's own render paths: NoRender's elements, 3D Hands' swing, hit and ghost tints, Baby Mod's scale. */
class VisualReadersTest {
    /**
     * Created once in start and closed in stop; every test shares it.
     */
    private static ModuleGame game;

    @BeforeAll
    static void start() throws Exception {
        // The binds 302 to 306 are the GLFW codes of F13 to F17, which is why the tests press f13
        // for NoRender up to f17 for BabyMod. 3D Hands starts with "Скорость ударов" at 0.5, and
        // HitColor starts in "Только игрок" mode until the armour test loads another config.
        game = new ModuleGame("join", "{\"NoRender\":{\"key\":302},\"3DHands\":{\"key\":303,\"settings\":{\"Скорость ударов\":0.5}},"
                + "\"HitColor\":{\"key\":304,\"settings\":{\"Режим\":\"Только игрок\"}},\"KillEffects\":{\"key\":305},\"BabyMod\":{\"key\":306}}");
        // Each test that attacks uses its own player, so one target's hurt or death state doesn't
        // show up in another test's frame.
        game.run("spawn Swing 0 64 3", "spawn Hit 2 64 3", "spawn Ghost -2 64 3");
    }

    @AfterAll
    static void stop() throws Exception {
        game.close();
    }

    @Test
    void noRenderHidesTheFireOverlay() throws Exception {
        // Fire 100 sets the player burning, and with NoRender off the overlay is drawn. Pressing
        // f13 turns NoRender on, and the same dump then lacks the overlay.
        assertTrue(game.run("fire 100", "frame 2", "draws").contains("[state] fire overlay"));
        assertFalse(game.run("key f13", "frame 2", "draws").contains("[state] fire overlay"));
        // Turns NoRender off again and ends the burning so later frames have no fire overlay.
        game.run("key f13", "fire 0");
    }

    @Test
    void noRenderDropsVanillaParticles() throws Exception {
        assertTrue(game.run("particle 0 64 0").contains("[particle] minecraft:flame at 0.0 64.0 0.0"));
        // Any line starting with "[particle]" fails this check, not only the flame.
        assertFalse(game.run("key f13", "particle 0 64 0").stream().anyMatch(line -> line.startsWith("[particle]")));
        game.run("key f13");
    }

    @Test
    void noRenderStopsTheShakeVignetteOverlaysOutlineAndBossBar() throws Exception {
        // Glow outline, boss bar, nausea and walking forward (for the view bob) are all set up
        // before the first frame, so that one frame shows all six effects.
        game.run("spawn Glow 4 64 5", "server glow Glow", "server bossbar Boss", "effect nausea 30", "hold w");
        List<String> shown = game.run("health 15", "frame 2", "draws");
        // Dropping health again gives this frame its own fresh hurt, so a missing hurt tilt comes
        // from NoRender and not from an earlier hurt that has run out.
        List<String> removed = game.run("key f13", "health 10", "frame 2", "draws");
        game.run("key f13", "release w", "health 20");
        for (String effect : List.of("[state] hurt tilt ", "[state] view bob ", "[state] texture minecraft:textures/misc/vignette.png",
                "[state] texture minecraft:textures/misc/nausea.png", "[state] outline Glow", "[state] text Boss at ")) {
            assertTrue(ModuleGame.has(shown, effect), effect + " in " + shown);
            assertFalse(ModuleGame.has(removed, effect), effect + " in " + removed);
        }
    }

    @Test
    void hands3DSlowsTheSwing() throws Exception {
        // A swing at normal speed is over well before 8 ticks, so a swing line still present after
        // them shows the slowed swing.
        List<String> lines = game.run("key f14", "attack Swing", "tick 8", "frame 2", "draws");
        assertTrue(lines.stream().anyMatch(line -> line.startsWith("[state] swing main_hand")), lines::toString);
        // Turns 3D Hands off and gives the slowed swing 12 ticks to end before other tests draw.
        game.run("key f14", "tick 12");
    }

    @Test
    void babyModDrawsPlayersAtHalfSize() throws Exception {
        // 0.94 is Swing's scale with BabyMod off; the module halves it to 0.47.
        assertTrue(game.run("frame 2", "draws").contains("[state] scale Swing 0.94"));
        List<String> lines = game.run("key f17", "frame 2", "draws");
        // Turned off before the assertion, so a failing check still leaves BabyMod off for other
        // tests.
        game.run("key f17");
        assertTrue(lines.contains("[state] scale Swing 0.47"), lines::toString);
    }

    @Test
    void hitColorTintsTheHurtModel() throws Exception {
        List<String> lines = game.run("key f15", "attack Hit", "frame 2", "draws");
        // The hurt model carries the tint FF8187FF; the armour test expects the same value on the
        // chestplate.
        assertTrue(lines.contains("[state] model Hit color FF8187FF overlay 0 10"), lines::toString);
        game.run("key f15");
    }

    @Test
    void hitColorTintsTheHurtArmor() throws Exception {
        // Switches HitColor to "Только броня" through a config file, so the tint should reach the
        // armour and not the model.
        java.nio.file.Files.writeString(game.configDir().resolve("armor.cytelin"),
                "{\"modules\":{\"HitColor\":{\"key\":304,\"settings\":{\"Режим\":\"Только броня\"}}}}");
        // The chestplate gives Armored an armour part that can be tinted.
        game.run("spawn Armored 4 64 3", "wear Armored diamond_chestplate", "chat .cfg load armor");
        try {
            List<String> lines = game.run("key f15", "attack Armored", "frame 2", "draws");
            assertTrue(lines.contains("[state] armor chest color FF8187FF overlay 0 10"), lines::toString);
        } finally {
            // Runs whether or not the assertion passed: HitColor goes off and the modules config
            // is loaded again.
            game.run("key f15", "chat .cfg load modules");
        }
    }

    @Test
    void killEffectGhostIsTinted() throws Exception {
        game.run("key f16", "attack Ghost", "kill Ghost");
        // Gives the kill effect's ghost real time to start fading before the frame is drawn.
        Thread.sleep(500);
        List<String> lines = game.run("frame 2", "draws");
        // The alpha byte must start with a digit 0 to 9, so any alpha below A0 matches. For
        // example 7F8187FF passes and a fully opaque FF8187FF fails.
        assertTrue(lines.stream().anyMatch(line -> line.matches("\\[state\\] model Ghost color [0-9][0-9A-F]8187FF overlay 0 10")), lines::toString);
        game.run("key f16");
    }
}
