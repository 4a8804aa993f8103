/*
 * All tests share one singleplayer game, with modules bound to 290–300 and pressed as F1–F11.
 * AucHelper, ChangeHand and AutoSwap also get their own keys, 71, 72 and 82, which are pressed as
 * G, H and R. Each test checks the log lines that run returns, then turns its module back off and
 * releases held keys, because the state carries over to the next test.
 */
package cytelin.systems.modules.utility;

import cytelin.harness.ModuleGame;

import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static cytelin.harness.ModuleGame.has;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Utility modules driven by the player's keys, hands, food and armour, in singleplayer. */
class UtilityKeyModulesTest {
    private static ModuleGame game;

    @BeforeAll
    static void start() throws Exception {
        game = new ModuleGame("join", "{\"Hud\":{\"key\":290},\"ArmorNotifier\":{\"key\":291},"
                + "\"AucHelper\":{\"key\":292,\"settings\":{\"modules.utility.auchelper.openKey\":71}},"
                + "\"AutoSprint\":{\"key\":293},\"AutoEat\":{\"key\":294},\"FastExp\":{\"key\":295},"
                + "\"ChangeHand\":{\"key\":296,\"settings\":{\"Кнопка\":72}},\"ClientSounds\":{\"key\":297},"
                + "\"ArmorDurability\":{\"key\":298},\"AutoSwap\":{\"key\":299,\"settings\":{\"Кнопка свапа\":82}},"
                + "\"ItemScroller\":{\"key\":300}}");
    }

    @AfterAll
    static void stop() throws Exception {
        game.close();
    }

    /**
     * Counts matching lines, for assertions that need a number rather than has's yes or no.
     */
    private static long count(List<String> lines, String part) {
        return lines.stream().filter(line -> line.contains(part)).count();
    }

    @Test
    void aucHelperSearchesTheHeldItemOrSaysTheHandIsEmpty() throws Exception {
        // Slot 8 is empty, so pressing G with AucHelper on must ask for an item instead of
        // searching.
        List<String> empty = game.run("select 8", "key f3", "key g");
        assertTrue(has(empty, "Take an item in your hand first"), empty::toString);
        // The search uses only Golden Apple from the decorated name, without the rarity tag, the
        // star or the trailing text.
        List<String> held = game.run("give 0 golden_apple 1 [Epic] Golden Apple [★] xxx", "select 0", "key g", "key f3");
        assertTrue(held.contains("[sent] /ah search Golden Apple"), held::toString);
    }

    @Test
    void autoSprintSprintsWhileMovingForward() throws Exception {
        assertTrue(has(game.run("hold w", "tick", "player"), "sprinting false"));
        List<String> on = game.run("key f4", "tick", "player", "key f4", "release w", "tick");
        assertTrue(has(on, "sprinting true"), on::toString);
        assertTrue(has(game.run("hold w", "tick", "player", "release w", "tick"), "sprinting false"));
    }

    @Test
    void autoEatHoldsUseWhileHungryAndHoldingFood() throws Exception {
        game.run("give 1 golden_carrot", "select 1", "food 5");
        // With food at 5 and a carrot in hand, nothing is used while AutoEat is off, but F5 must
        // start use within six ticks.
        assertFalse(has(game.run("tick 6"), "[use]"));
        assertTrue(has(game.run("key f5", "tick 6"), "[use] golden_carrot"));
        game.run("food 20", "tick 2");
        assertFalse(has(game.run("tick 6", "key f5"), "[use]"));
        // The player is hungry again, but AutoEat goes off straight after, so no use may follow.
        game.run("food 5", "key f5", "tick 6", "key f5");
        assertFalse(has(game.run("tick 6", "food 20"), "[use]"));
    }

    @Test
    void fastExpThrowsABottleEveryTick() throws Exception {
        // The right button (1) is held for eight ticks, so at least eight throws are expected.
        List<String> on = game.run("give 2 experience_bottle", "select 2", "key f6", "click 10 10 1 press", "tick 8",
                "click 10 10 1 release", "key f6");
        assertTrue(count(on, "[use] experience_bottle") >= 8, on::toString);
    }

    @Test
    void changeHandFlipsTheMainArm() throws Exception {
        assertTrue(has(game.run("key f7", "key h", "player"), "main arm left"));
        assertTrue(has(game.run("key h", "player", "key f7"), "main arm right"));
    }

    @Test
    void clientSoundsPlaysASoundOnEachModuleToggle() throws Exception {
        // ClientSounds' own switch-on plays one sound and ChangeHand's two toggles play two more.
        // The second batch starts by switching ClientSounds off, and nothing plays.
        assertEquals(3, count(game.run("key f8", "key f7", "key f7"), "[sound] play"));
        assertEquals(0, count(game.run("key f8", "key f7", "key f7"), "[sound] play"));
    }

    @Test
    void dropboxOpensTheClickGuiAndEscapeClosesIt() throws Exception {
        assertTrue(has(game.run("key right_shift", "screen"), "[screen] MenuScreen"));
        assertTrue(game.run("key escape", "screen").contains("[screen] none"));
    }

    @Test
    void armorNotifierShowsANotificationWhenArmourIsAlmostBroken() throws Exception {
        // Polls every 200 ms until no overlay from earlier tests is left on screen.
        while (has(game.run("screen"), "overlay")) {
            Thread.sleep(200);
        }
        // Hud and ArmorNotifier are on with a chestplate in slot 38; damage 400 must not yet bring
        // the notification, but 450 must.
        List<String> worn = game.run("key f1", "key f2", "give 38 diamond_chestplate", "damage 38 400", "tick", "frame 2", "draws");
        assertFalse(has(worn, "[state] item diamond_chestplate"), worn::toString);
        List<String> low = game.run("damage 38 450", "tick", "frame 2", "draws", "key f2", "key f1");
        assertTrue(has(low, "[state] item diamond_chestplate"), low::toString);
    }

    @Test
    void autoSwapPutsATotemInTheOffhandOnItsKey() throws Exception {
        game.run("give 12 totem_of_undying", "key f10", "hold r", "tick", "release r");
        // Slot 12 is swapped with button 40, which vanilla's SWAP action uses for the offhand.
        game.waitFor("^\\[click\\] 0 12 40 SWAP$");
        game.run("key f10");
    }

    @Test
    void itemScrollerThrowsOrMovesTheHoveredStackWhileSneakAndItsKeyAreHeld() throws Exception {
        // In a three-row container, inventory slot i (9 to 35) sits at 27 + i − 9, so slots 20 and
        // 21 become 38 and 39. Sneak with Q held must throw the hovered stack, and a left press on
        // 39 must quick-move it.
        game.run("give 20 golden_apple", "give 21 golden_carrot", "key f11", "container 3", "hover 38", "hold left_shift", "hold q");
        game.waitFor("^\\[click\\] \\d+ 38 1 THROW$");
        game.run("release q", "hover 39", "click 420 5 0 press");
        game.waitFor("^\\[click\\] \\d+ 39 0 QUICK_MOVE$");
        game.run("click 420 5 0 release", "release left_shift", "key escape", "key f11");
    }

    @Test
    void itemScrollerRepeatsAShiftCtrlClickOnEachStackOfTheItemBesideEmptySlots() throws Exception {
        game.run("give 22 golden_apple", "give 23 golden_apple", "key f11", "container 3", "hold left_shift", "hold left_control");
        try {
            // A shift-ctrl quick move on slot 40 (inventory 22) must repeat on slot 41, the other
            // apple stack.
            List<String> lines = game.run("slot 40 0 quick_move");
            assertTrue(lines.stream().anyMatch(line -> line.matches("\\[click\\] \\d+ 41 1 QUICK_MOVE")), lines::toString);
        } finally {
            // Keys are released and the screen is closed even if the assertion fails.
            game.run("release left_control", "release left_shift", "key escape", "key f11");
        }
    }

    @Test
    void armorDurabilityColoursTheArmourItemBarByWhatIsLeft() throws Exception {
        game.run("give 38 diamond_chestplate", "damage 38 400");
        List<String> off = game.run("key e", "frame 2", "draws", "key escape");
        // The same durability-bar rectangle must have one colour with the module off and another
        // with F9 on.
        assertTrue(has(off, "[fill] 10 39 23 40 #FFFF7C00"), off::toString);
        List<String> on = game.run("key f9", "key e", "frame 2", "draws", "key escape", "key f9");
        assertTrue(has(on, "[fill] 10 39 23 40 #FFFF4343"), on::toString);
    }
}
