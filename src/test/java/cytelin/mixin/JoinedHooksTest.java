package cytelin.mixin;

import cytelin.harness.GameHarness;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The event producers, callers and registrations, each seen through a module that reacts. */
class JoinedHooksTest {
    private static final Duration TIMEOUT = Duration.ofSeconds(60);
    private static final String CONFIG = """
            {"modules":{"ClanAutoGPS":{"enabled":true},"AutoRespawn":{"enabled":true},"ArmorDurability":{"enabled":true},
             "LockSlot":{"enabled":true,"settings":{"Блокировать сферы и талисманы":true}},"ItemHighlighter":{"enabled":true},
             "KillEffects":{"enabled":true,"settings":{"Режим":"Молния"}},"Macros":{"key":75,"settings":{"Открытие гуи":77}}}}""";
    private static GameHarness game;
    private static int step;

    @BeforeAll
    static void start() throws Exception {
        game = GameHarness.start();
        game.waitFor("\\(cytelin\\) CyteLin initialized$", TIMEOUT);
        Path dir = Files.createDirectories(game.gameDir().resolve("cytelin/config"));
        Files.writeString(dir.resolve("issue8.cytelin"), CONFIG);
        run("join", "chat .cfg load issue8");
    }

    @AfterAll
    static void stop() throws Exception {
        game.close();
    }

    /** Feeds the lines and returns what they printed. */
    private static List<String> run(String... lines) throws InterruptedException {
        String done = "step " + ++step;
        int from = game.lines().size();
        for (String line : lines) {
            game.send(line);
        }
        game.send("echo " + done);
        game.waitFor("^\\[echo\\] " + done + "$", TIMEOUT);
        List<String> all = game.lines();
        return all.subList(from, all.size());
    }

    @Test
    void receivedPacketCancelledByClanAutoGpsIsNotApplied() throws Exception {
        List<String> out = run("server chat [Clan] Steve (w;1;2;3)", "server chat hello");
        assertFalse(out.stream().anyMatch(l -> l.startsWith("[chat] [Clan]")), String.join("\n", out));
        assertTrue(out.contains("[chat] hello"), String.join("\n", out));
    }

    @Test
    void attackPostsAttackEventSoKillEffectsStrikesOnTheKill() throws Exception {
        List<String> unhit = run("spawn Alex 2 0 2", "kill Alex");
        assertFalse(unhit.stream().anyMatch(l -> l.contains("lightning_bolt")), String.join("\n", unhit));
        List<String> hit = run("spawn Steve 1 0 1", "attack Steve", "kill Steve");
        assertTrue(hit.contains("[sound] minecraft:entity.lightning_bolt.thunder"), String.join("\n", hit));
    }

    @Test
    void clickOnLockedTotemIsCancelledThroughClickSlotEvent() throws Exception {
        List<String> out = run("give 5 totem_of_undying", "give 6 golden_apple", "slot 41 0 pickup", "slot 42 0 pickup", "slot 42 0 pickup");
        assertFalse(out.stream().anyMatch(l -> l.startsWith("[click] 0 41 ")), String.join("\n", out));
        assertTrue(out.contains("[click] 0 42 0 PICKUP"), String.join("\n", out));
    }

    @Test
    void containerSlotsGetHighlightAndArmourItemBarColour() throws Exception {
        List<String> out = run("give 3 diamond_chestplate", "damage 3 400", "give 4 golden_apple", "container 3", "frame 2", "draws", "key escape");
        // Slot-relative fills: the golden apple's highlight square and the damaged armour's bar in the 20-35 % band.
        assertTrue(out.stream().anyMatch(l -> l.startsWith("[fill] 80 143 96 159 #")), String.join("\n", out));
        assertTrue(out.contains("[fill] 64 156 77 157 #FFFF4343"), String.join("\n", out));
    }

    @Test
    void deathScreenMakesAutoRespawnRespawn() throws Exception {
        List<String> out = run("health 0", "tick");
        int opened = out.indexOf("[screen] opened class_418");
        assertTrue(opened >= 0 && out.subList(opened, out.size()).containsAll(List.of("[world] respawned", "[screen] closed")),
                String.join("\n", out));
    }

    @Test
    void registeredMacrosModuleTogglesByItsBindAndOpensTheMacroEditor() throws Exception {
        assertFalse(run("key m").contains("[screen] opened CosmeticScreen"));
        List<String> out = run("key k", "key m", "key escape", "chat .cfg save saved");
        assertTrue(out.contains("[screen] opened CosmeticScreen"), String.join("\n", out));
        String saved = Files.readString(game.gameDir().resolve("cytelin/config/saved.cytelin"));
        assertTrue(saved.contains("\"Information\": {"), "the Information element is on the HUD beside the others");
    }
}
