/*
 * Launches the game with a fixed ten-letter username, waits for the main menu, dumps the draws of
 * two frames, and checks the name badge: one rounded-rectangle quad and one text draw.
 */
package cytelin.systems.render;

import cytelin.harness.GameHarness;

import java.time.Duration;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertTrue;

/** Shapes and MSDF text drawn through Render reach the game's recorded draws with their program and vertices. */
class RenderDrawTest {
    private static final Duration TIMEOUT = Duration.ofSeconds(60);

    @Test
    void mainMenuNameBadgeIsARoundedRectangleAndALineOfText() throws Throwable {
        // Ten letters at four vertices per glyph give the 40 vertices matched below.
        try (GameHarness game = GameHarness.start("--username", "Abcdefghij")) {
            game.waitFor("^\\[screen\\] opened MainMenu$", TIMEOUT);
            game.send("frame 2");
            game.send("draws");
            // The "[draws] N draws" line ends the dump, so the lines read next hold the whole
            // dump.
            game.waitFor("^\\[draws\\] \\d+ draws$", TIMEOUT);
            List<String> lines = game.lines();
            // The badge behind the session name: one quad of the GUI-path shape program.
            assertTrue(lines.stream().anyMatch(line -> line.matches(
                    "^\\[draw\\] \\S+ 4 textures=\\[Sampler2=CyteLin GUI uniform markers\\] uniforms=\\[MoggUniforms\\]$")), lines::toString);
            // The name itself: four vertices a glyph, sampled from the medium font's atlas.
            assertTrue(lines.stream().anyMatch(line -> line.matches(
                    "^\\[draw\\] \\S+ 40 textures=\\[Sampler0=cytelin:fonts/medium\\.png, .*MoggUniforms.*")), lines::toString);
        }
    }
}
