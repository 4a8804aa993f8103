package cytelin.port.render;

import cytelin.harness.GameHarness;

import java.time.Duration;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertTrue;

class GuiUniformsTest {
    private static final Duration TIMEOUT = Duration.ofSeconds(60);

    @Test
    void clickGuiShapesGetTheirUniformsAndFrameEndReleasesThem() throws Throwable {
        try (GameHarness game = GameHarness.start()) {
            game.send("join");
            game.send("key right_shift");
            game.waitFor("^\\[screen\\] opened MenuScreen$", TIMEOUT);
            game.send("frame 2");
            game.send("draws");
            game.waitFor("^\\[draws\\] 0 uniform buffers open$", TIMEOUT);
            game.waitFor("^\\[draws\\] \\d+ draws$", TIMEOUT);
            // A plain shape (a rounded rectangle: 4 vertices, no texture of its own) drawn on the GUI path.
            assertTrue(game.lines().stream().anyMatch(line -> line.matches(
                    "^\\[draw\\] \\S+ 4 textures=\\[Sampler2=CyteLin GUI uniform markers\\] uniforms=\\[MoggUniforms\\]$")),
                    "a click-GUI rectangle is drawn with its MoggUniforms bound");
        }
    }
}
