/*
 * Starts one shared game with ViewModel, SwingAnimation, Optimization and NoRender bound to F13 to
 * F16, with an emerald held in the main hand. Each test presses a bind, checks a held-item state
 * line, a video option or the HUD icons, then presses the bind again to restore the state.
 */
package cytelin.systems.modules.visuals;

import cytelin.harness.ModuleGame;

import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Visuals that change state: where the held item is drawn, the video options, the HUD parts left out. */
class VisualStateModules2Test {
    private static ModuleGame game;

    @BeforeAll
    static void start() throws Exception {
        game = new ModuleGame("join", "{\"ViewModel\":{\"key\":302,\"settings\":{\"Main X\":1.0}},\"SwingAnimation\":{\"key\":303},"
                + "\"Optimization\":{\"key\":304},\"NoRender\":{\"key\":305}}");
        // Selecting slot 0 after filling it makes the emerald the main-hand item that the held
        // lines name.
        game.run("give 0 emerald", "select 0");
    }

    @AfterAll
    static void stop() throws Exception {
        game.close();
    }

    @Test
    void viewModelMovesTheHeldItem() throws Exception {
        // With ViewModel off the emerald sits at the origin. The "Main X" setting of 1.0 moves
        // only x, from 0.00 to 1.00.
        assertTrue(game.run("frame 2", "draws").contains("[state] held main_hand emerald at 0.00 0.00 0.00"));
        assertTrue(game.run("key f13", "frame 2", "draws").contains("[state] held main_hand emerald at 1.00 0.00 0.00"));
        game.run("key f13");
    }

    @Test
    void swingAnimationPosesTheHeldItem() throws Exception {
        // There is no attack here, so this pose comes from the module alone and not from a swing
        // in progress.
        assertTrue(game.run("key f14", "frame 2", "draws").contains("[state] held main_hand emerald at 0.56 -0.52 -0.72"));
        game.run("key f14");
    }

    @Test
    void optimizationLowersTheVideoOptionsAndRestoresThem() throws Exception {
        // Turning Optimization on drops the view distance to 2 and lowers particles.
        assertTrue(game.run("key f15", "option viewDistance").contains("[option] viewDistance = 2"));
        assertTrue(game.run("option particles").contains("[option] particles = field_18199"));
        // The second f15 press turns the module off, and the view distance returns to 12, the
        // value it had before the module changed it.
        assertTrue(game.run("key f15", "option viewDistance").contains("[option] viewDistance = 12"));
    }

    @Test
    void noRenderHidesTheEffectIcons() throws Exception {
        String icon = "[state] sprite minecraft:hud/effect_background at ";
        // A 30-second speed effect puts an effect icon on the HUD, so the NoRender frame has
        // something to hide.
        List<String> shown = game.run("effect speed 30", "frame 2", "draws");
        assertTrue(shown.stream().anyMatch(line -> line.startsWith(icon)), shown::toString);
        assertFalse(game.run("key f16", "frame 2", "draws").stream().anyMatch(line -> line.startsWith(icon)));
        game.run("key f16");
    }
}
