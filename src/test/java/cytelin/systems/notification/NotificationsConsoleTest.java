/*
 * Starts a fresh game, loads a config that enables the HUD and the notification producers, and
 * triggers each producer with console commands. The frame helper captures one frame's state after
 * each batch. The test checks that each producer's row appears, that a fifth notification turns
 * into a summary row, that the rows disappear once they expire, and that the armour row's text is
 * drawn only once.
 */
package cytelin.systems.notification;

import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import cytelin.harness.GameHarness;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The five producers' notifications shown by the HUD's notification element (at most 4 rows), then expiring. */
class NotificationsConsoleTest {
    /**
     * Limit for each wait on the game's output.
     */
    private static final Duration TIMEOUT = Duration.ofSeconds(60);

    @Test
    void producersNotifyAndTheHudShowsThemUntilTheyExpire() throws Exception {
        try (GameHarness game = GameHarness.start()) {
            game.waitFor("^\\[screen\\] opened MainMenu$", TIMEOUT);
            // Written before join and loaded through chat; the wait below makes sure the producers
            // are enabled before anything is triggered.
            Files.writeString(game.gameDir().resolve("cytelin/config/n.cytelin"), """
                    {"modules": {"Hud": {"enabled": true}, "TotemTracker": {"enabled": true}, "ItemPickupLogger": {"enabled": true},
                     "EffectTracker": {"enabled": true}, "ArmorNotifier": {"enabled": true}, "AutoInvest": {"enabled": true}}}""");
            game.send("join");
            game.send("chat .cfg load n");
            game.waitFor("Config loaded: n\\.cytelin$", TIMEOUT);

            // Item icons are drawn at the row's translated origin; the effect row draws the icons3 glyph instead.
            String totem = "[state] item totem_of_undying at 0 0", carrot = "[state] item golden_carrot at 0 0";
            String effect = "Sampler0=cytelin:fonts/icons3.png";
            List<String> shown = frame(game, "give 1 totem_of_undying", "select 1", "server totem Player", "select 0",
                    "server pickup golden_carrot 3", "effect speed 2");
            assertTrue(shown.contains(totem) && shown.contains(carrot) && shown.stream().anyMatch(l -> l.contains(effect)),
                    String.join("\n", shown));
            // Five: three rows, then "ещё 2 предмета" for the two not shown (12 glyphs, 48 vertices).
            String semibold = " textures=[Sampler0=cytelin:fonts/semibold.png";
            List<String> five = frame(game, "server pickup golden_carrot 3", "server pickup golden_carrot 3");
            assertTrue(five.stream().anyMatch(l -> l.contains(" 48" + semibold)), String.join("\n", five));
            // Together with the half second inside frame, this lets every row shown so far expire
            // before the next frame.
            Thread.sleep(3200);
            List<String> expired = frame(game);
            assertFalse(expired.contains(totem) || expired.contains(carrot) || expired.stream().anyMatch(l -> l.contains(effect)),
                    String.join("\n", expired));

            // Waits until the client has sent "/clan top" before the chat line is fed.
            game.waitFor("^\\[sent\\] /clan top$", TIMEOUT);
            List<String> armorAndInvest = frame(game, "server chat Топ по кланам: /clan top",
                    "give 0 diamond_chestplate", "damage 0 500", "use");
            assertTrue(armorAndInvest.contains("[state] item diamond_chestplate at 0 0")
                    && armorAndInvest.contains("[state] item emerald at 0 0"), String.join("\n", armorAndInvest));
            // The armour row's parts: "Diamond Chestplate" (17 glyphs) once, not again with its child's text.
            assertTrue(armorAndInvest.stream().anyMatch(l -> l.contains(" 68" + semibold)), String.join("\n", armorAndInvest));
        }
    }

    /** Feeds the lines, lets the HUD fade rows in (~0.5 s of frames), and returns the last frame's state and draws. */
    private static List<String> frame(GameHarness game, String... lines) throws InterruptedException {
        // Every line is fed before the "fed" echo, so once that echo appears they have all been
        // handled.
        for (String line : lines) game.send(line);
        game.send("echo fed");
        game.waitFor("^\\[echo\\] fed$", TIMEOUT);
        // Real-time pause in which the HUD fades the new rows in before the dump.
        Thread.sleep(500);
        game.send("draws");
        game.send("echo drawn");
        game.waitFor("^\\[echo\\] drawn$", TIMEOUT);
        List<String> all = game.lines();
        int end = all.lastIndexOf("[echo] drawn");
        // "[echo] drawn" marks the end of this call's dump. The "fed" marker is looked up only
        // before it, so for a log such as fed, drawn, fed, X, drawn the result is just X. If no
        // marker is found, index -1 + 1 gives 0.
        return all.subList(all.subList(0, end).lastIndexOf("[echo] fed") + 1, end);
    }
}
