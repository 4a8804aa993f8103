/*
 * All tests share one game joined to mc.fillcube.ru, with modules bound to 290–298 and pressed as
 * F1–F9; Hud's F1 is never pressed. Each test sends command batches through run, which returns the
 * log lines they produced. Most tests turn their module back off, so later tests, in any order,
 * find it disabled.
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

/** Utility modules driven by server lines, deaths, attacks and the joined server, on a FillCube address. */
class UtilityHookModulesTest {
    /**
     * A clan chat line with coordinates in parentheses, the form ClanAutoGPS reacts to.
     */
    private static final String COORDS = "server chat [Clan] Bob (0;10;64;-5)";
    private static final String TPA = "server chat Steve просит телепортироваться к вам";
    private static ModuleGame game;

    @BeforeAll
    static void start() throws Exception {
        game = new ModuleGame("join mc.fillcube.ru", "{\"Hud\":{\"key\":290},\"DeathCoordinates\":{\"key\":291},"
                + "\"AutoRespawn\":{\"key\":292},\"AutoGG\":{\"key\":293},\"AutoTPAccept\":{\"key\":294},"
                + "\"ClanAutoGPS\":{\"key\":295},\"FakePlayer\":{\"key\":296},\"FCHelper\":{\"key\":297},\"AutoEvent\":{\"key\":298}}");
    }

    @AfterAll
    static void stop() throws Exception {
        game.close();
    }

    @Test
    void autoEventSendsEventOnceOnEachWorldJoin() throws Exception {
        // F9 turns AutoEvent on, and the rejoin in the same batch must send /event exactly once;
        // after the second F9, a rejoin sends nothing.
        List<String> on = game.run("key f9", "join mc.fillcube.ru");
        List<String> off = game.run("key f9", "join mc.fillcube.ru");
        assertEquals(1, on.stream().filter("[sent] /event"::equals).count(), on::toString);
        assertFalse(off.contains("[sent] /event"), off::toString);
    }

    @Test
    void autoTpAcceptAcceptsATeleportRequest() throws Exception {
        assertFalse(has(game.run(TPA), "[sent]"));
        assertTrue(game.run("key f5", TPA, "key f5").contains("[sent] /tpaccept"));
    }

    @Test
    void clanAutoGpsHidesCoordinateLinesAsksForThemAndStopsWithoutAClan() throws Exception {
        // With ClanAutoGPS on (F6), the coordinate line must be kept out of chat, and a /clan
        // coords request follows later, so it is awaited rather than read from the batch.
        List<String> on = game.run("key f6", COORDS);
        assertFalse(has(on, "[chat] [Clan] Bob"), on::toString);
        game.waitFor("^\\[sent\\] /clan coords$");
        // A clan-top line without a clan brings the module's no-clan message, and after it
        // coordinate lines reach chat again.
        assertTrue(has(game.run("server chat ТОП кланов по уровню"), "Для работы модуля нужен клан"));
        assertTrue(has(game.run(COORDS), "[chat] [Clan] Bob"));
    }

    @Test
    void deathCoordinatesReportEveryDeath() throws Exception {
        // AutoRespawn (F3) goes on first so the second death starts from a respawned player;
        // DeathCoordinates (F2) must then report both deaths, two ticks apart.
        List<String> deaths = game.run("key f3", "key f2", "health 0", "tick 2", "health 0", "tick 2", "key f2", "key f3");
        assertEquals(2, deaths.stream().filter(line -> line.endsWith("You died at: 0, 0, 0")).count(), deaths::toString);
    }

    @Test
    void autoRespawnRespawnsFromTheDeathScreen() throws Exception {
        // After one tick the log must show class_418 opening, a respawn, no screen and health 20.
        List<String> died = game.run("key f3", "health 0", "tick", "screen", "player", "key f3");
        assertTrue(died.contains("[screen] opened class_418"), died::toString);
        assertTrue(died.contains("[world] respawned"), died::toString);
        assertTrue(died.contains("[screen] none"), died::toString);
        assertTrue(has(died, "[player] health 20.0"), died::toString);
    }

    @Test
    void autoGgSaysGgWhenTheTargetedPlayerDies() throws Exception {
        // Bob is spawned nearby and looked at so that he is the target when he is killed; the !gg
        // message is then awaited.
        game.run("key f4", "spawn Bob 2 0 2", "look Bob", "tick 2", "kill Bob");
        game.waitFor("^\\[sent\\] !gg$");
        game.run("key f4");
    }

    @Test
    void fakePlayerTakesHitsAndGoesAwayWhenDisabled() throws Exception {
        List<String> steered = game.run("key f7", "hold up", "tick 5", "release up", "entity FakePlayer");
        // x and y stay 0.0 but z must have left 0.0, which shows that holding up moved the fake
        // player.
        assertTrue(has(steered, "[entity] FakePlayer at 0.0 0.0 ") && !has(steered, "FakePlayer at 0.0 0.0 0.0,"), steered::toString);
        List<String> hit = game.run("attack FakePlayer");
        assertTrue(has(hit, "attacked FakePlayer, health 19.0") && has(hit, "[sound] minecraft:entity.player.hurt"), hit::toString);
        // Twelve ticks pass before the second hit, which must take health from 19 to 18.
        assertTrue(has(game.run("tick 12", "attack FakePlayer"), "attacked FakePlayer, health 18.0"));
        assertTrue(has(game.run("leave", "tick", "join mc.fillcube.ru", "tick", "entity FakePlayer"), "[entity] FakePlayer at"));
        assertTrue(has(game.run("key f7", "attack FakePlayer"), "no entity FakePlayer"));
    }

    @Test
    void fcHelperDrawsTheStunZoneForAnEnderEye() throws Exception {
        String box = " 24 textures=[] uniforms=[DynamicTransforms, MoggUniforms, Projection]";
        // An ender eye in hand draws no such box while FCHelper is off; with F8 on, the box must
        // appear.
        assertFalse(has(game.run("give 3 ender_eye", "select 3", "frame 2", "draws"), box));
        assertTrue(has(game.run("key f8", "frame 2", "draws", "key f8"), box));
    }
}
