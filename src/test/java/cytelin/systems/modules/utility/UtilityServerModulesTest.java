/*
 * All tests share one game with Hud enabled so that notifications are drawn. The other modules are
 * bound to 290–298 and pressed as F1–F9; 294 (F5) is unbound, which puts LockSlot on F6. Each test
 * first checks that nothing happens with its module off. It then toggles the module, sends
 * server-side events, reads chat, sounds and drawn notification items from the returned lines, and
 * turns the module off again.
 */
package cytelin.systems.modules.utility;

import cytelin.harness.ModuleGame;

import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static cytelin.harness.ModuleGame.has;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Utility modules driven by server packets, slot clicks and attacks; notifications seen through the HUD. */
class UtilityServerModulesTest {
    private static ModuleGame game;

    @BeforeAll
    static void start() throws Exception {
        game = new ModuleGame("join", "{\"Hud\":{\"enabled\":true},\"TotemTracker\":{\"key\":290},"
                + "\"EffectTracker\":{\"key\":291},\"ItemPickupLogger\":{\"key\":292},\"AutoInvest\":{\"key\":293},"
                + "\"LockSlot\":{\"key\":295,\"settings\":{\"Блокировать хотбар\":true}},\"ShiftTap\":{\"key\":296},"
                + "\"AnarchyNotify\":{\"key\":297},\"BurHelper\":{\"key\":298}}");
    }

    @AfterAll
    static void stop() throws Exception {
        game.close();
    }

    @Test
    void totemTrackerReportsAPoppedTotem() throws Exception {
        game.run("give 0 totem_of_undying");
        assertFalse(has(game.run("server totem Player"), "You used"));
        // The chat line must name You and show ✖, and the HUD must draw the totem item at 0 0.
        List<String> pop = game.run("key f1", "server totem Player", "frame 2", "draws");
        assertTrue(has(pop, "[chat] CyteLin§7 » §fYou used Totem of Undying, enchanted: ✖"), pop::toString);
        assertTrue(pop.contains("[state] item totem_of_undying at 0 0"), pop::toString);
        // A count of 0 empties slot 0 again.
        game.run("key f1", "give 0 totem_of_undying 0");
    }

    @Test
    void totemTrackerTellsWhoseTotemAndWhetherItWasEnchanted() throws Exception {
        // Tot holds a plain totem while the player's totem gets mending, so each message must name
        // the owner and show ✖ or ✔.
        game.run("key f1", "spawn Tot 3 0 3", "hand Tot main totem_of_undying", "give 0 totem_of_undying", "enchant 0 mending");
        List<String> pops = game.run("server totem Tot", "server totem Player");
        assertTrue(has(pops, "» §fTot used Totem of Undying, enchanted: ✖"), pops::toString);
        assertTrue(has(pops, "» §fYou used Totem of Undying, enchanted: ✔"), pops::toString);
        game.run("key f1", "give 0 totem_of_undying 0");
    }

    @Test
    void effectTrackerWarnsOfAnEndingEffect() throws Exception {
        String icon = "textures=[Sampler0=cytelin:fonts/icons3.png";
        Thread.sleep(4000); // the toggle notifications of the tests before live 3 s (+ fade) and draw the same glyph font
        // Speed with three seconds left: there is no icon while the module is off, and the icon
        // draw appears with F2 on.
        assertFalse(has(game.run("effect speed 3", "tick", "frame 2", "draws"), icon));
        assertTrue(has(game.run("key f2", "effect speed 3", "tick", "frame 2", "draws"), icon));
        game.run("key f2");
    }

    @Test
    void itemPickupLoggerReportsPickedUpItems() throws Exception {
        assertFalse(has(game.run("server pickup golden_carrot 3"), "+3 Golden Carrot"));
        // The pickup must be reported as +3 Golden Carrot and drawn as a carrot notification at 0
        // 0.
        List<String> picked = game.run("key f3", "server pickup golden_carrot 3", "frame 2", "draws");
        assertTrue(has(picked, "» §f+3 Golden Carrot"), picked::toString);
        assertTrue(picked.contains("[state] item golden_carrot at 0 0"), picked::toString);
        game.run("key f3");
    }

    @Test
    void itemPickupLoggerReportsWhatAShulkerBrings() throws Exception {
        List<String> picked = game.run("key f3", "server pickup shulker_box 1 emerald 3 sugar 2");
        // Sending slot 44 again with the same contents reports nothing new, and adding kelp
        // reports only +5 Dried Kelp.
        List<String> grown = game.run("server slot 44 shulker_box 1 emerald 3 sugar 2", "server slot 44 shulker_box 1 emerald 3 sugar 2 dried_kelp 5");
        // Cleanup runs before the assertions, so a failure does not leave the module on or slot 44
        // filled.
        game.run("key f3", "server slot 44");
        // A picked-up shulker is reported by its contents, never as Shulker Box.
        assertTrue(has(picked, "» §f+3 Emerald") && has(picked, "» §f+2 Sugar") && !has(picked, "Shulker Box"), picked::toString);
        assertTrue(has(grown, "» §f+5 Dried Kelp") && !has(grown, "+3 Emerald"), grown::toString);
    }

    @Test
    void anarchyNotifyWarnsThreeTimesOnAnAnarchyInTheSidebarTitle() throws Exception {
        String warning = "[chat] ⚠ ВНИМАНИЕ! На Анархии 106 не работают специальные предметы!";
        // Five ticks under the anarchy sidebar title must give exactly three warnings; a lobby
        // title then replaces it.
        List<String> warned = game.run("key f8", "server sidebar Анархия-106", "tick 5", "server sidebar Лобби");
        game.run("key f8");
        assertTrue(warned.stream().filter(warning::equals).count() == 3, warned::toString);
    }

    @Test
    void burHelperOutlinesTheDigAreaOfAnEnchantedBulldozer() throws Exception {
        String box = " 24 textures=[] uniforms=[DynamicTransforms, MoggUniforms, Projection]";
        // A megabulldozer-tagged emerald is held in slot 5 while looking at 1 -1 1. Without an
        // enchantment no box is drawn; with efficiency 5 it is.
        game.run("give 5 emerald", "select 5", "data 5 megabulldozer", "look 1 -1 1", "key f9");
        assertFalse(has(game.run("frame 2", "draws"), box));
        List<String> enchanted = game.run("enchant 5 efficiency 5", "frame 2", "draws");
        game.run("key f9", "select 0", "give 5 emerald 0");
        assertTrue(has(enchanted, box), enchanted::toString);
    }

    @Test
    void anarchyNotifyWarnsOnAnAnarchyWithoutSpecialItems() throws Exception {
        assertFalse(has(game.run("server chat Вы перешли на /an106"), "ВНИМАНИЕ"));
        // The same chat line warns, with a pling sound, only while F8 is on.
        List<String> warned = game.run("key f8", "server chat Вы перешли на /an106");
        game.run("key f8");
        assertTrue(warned.contains("[chat] ⚠ ВНИМАНИЕ! На этой анархии не работают специальные предметы!"), warned::toString);
        assertTrue(warned.contains("[sound] minecraft:block.note_block.pling"), warned::toString);
    }

    @Test
    void autoInvestInvestsWhenTheBalanceIsHigher() throws Exception {
        // Enabling asks for /bal and /clan top after a tick; the balance reply of 2,500,000 must
        // later lead to investing 1,000,000, which is awaited.
        List<String> asked = game.run("key f4", "tick", "server chat Ваш баланс: $2,500,000");
        assertTrue(asked.contains("[sent] /bal") && asked.contains("[sent] /clan top"), asked::toString);
        game.waitFor("^\\[sent] /clan invest 1000000$");
        game.run("key f4");
    }

    @Test
    void lockSlotCancelsClicksOnLockedHotbarSlots() throws Exception {
        // With hotbar locking on, a click on slot 37 is cancelled, because 37 is a hotbar slot in
        // the player's inventory screen (36–44). Slot 10 passes, and after F6 is pressed again, 37
        // passes too.
        assertFalse(has(game.run("key f6", "slot 37 0 pickup"), "[click]"));
        assertTrue(game.run("slot 10 0 pickup").contains("[click] 0 10 0 PICKUP"));
        assertTrue(game.run("key f6", "slot 37 0 pickup").contains("[click] 0 37 0 PICKUP"));
    }

    @Test
    void shiftTapSneaksForTwoTicksAfterAnAttack() throws Exception {
        game.run("spawn Bob 2 0 2");
        // One tick after an attack, the input shows sneak and the player is sneaking; two more
        // ticks release it.
        List<String> tapped = game.run("key f7", "attack Bob", "tick", "world", "player");
        assertTrue(has(tapped, "sneak true") && has(tapped, "sneaking true"), tapped::toString);
        assertTrue(has(game.run("tick 2", "world"), "sneak false"));
        game.run("key f7");
    }
}
