/*
 * Binds Auction Relist to 290, which the test presses as F1, and waits through its minute-long
 * delay for /ah. It then waits for clicks on slots 46 and 52 and for the screen to close.
 */
package cytelin.systems.modules.utility;

import cytelin.harness.ModuleGame;

import org.junit.jupiter.api.Test;

/** Auction Relist's cycle comes a minute after it is turned on, so it has a game of its own. */
class AuctionRelistTest {
    @Test
    void relistOpensTheAuctionAndClicksItsTwoSlotsAMinuteAfterEnabling() throws Exception {
        try (ModuleGame game = new ModuleGame("join", "{\"AuctionRelist\":{\"key\":290}}")) {
            game.run("key f1");
            // Half of the minute passes here before waitFor starts watching for /ah.
            Thread.sleep(30_000);
            game.waitFor("^\\[sent\\] /ah$");
            game.run("container 6");
            game.waitFor("^\\[click\\] \\d+ 46 0 PICKUP$");
            game.waitFor("^\\[click\\] \\d+ 52 0 PICKUP$");
            game.waitFor("^\\[screen\\] closed$");
        }
    }
}
