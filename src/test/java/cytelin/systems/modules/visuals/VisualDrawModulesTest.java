/*
 * All tests share one game and read the draw and state records that draws prints after frame 2.
 * Modules are bound to keypad codes 321–333 and pressed as kp_1, kp_3, kp_4, kp_6, kp_7,
 * kp_multiply and kp_subtract. Each test compares a frame with its module off against one with it
 * on, then turns the module back off.
 */
package cytelin.systems.modules.visuals;

import cytelin.harness.ModuleGame;

import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Visuals that draw: what the render stand-in records for the frame. */
class VisualDrawModulesTest {
    private static ModuleGame game;

    @BeforeAll
    static void start() throws Exception {
        // KillEffects starts in the lightning mode that the kill test listens for.
        game = new ModuleGame("join", "{\"Crosshair\":{\"key\":326},\"ChinaHat\":{\"key\":324},"
                + "\"Animations\":{\"key\":321},\"CustomNameTag\":{\"key\":327},\"BlockOverlay\":{\"key\":323},\"JumpCircle\":{\"key\":332},"
                + "\"KillEffects\":{\"key\":333,\"settings\":{\"Режим\":\"Молния\"}}}");
    }

    @AfterAll
    static void stop() throws Exception {
        game.close();
    }

    /**
     * Counts the GUI draws with exactly this ending, which the custom crosshair's bars and dot add
     * to.
     */
    private static long untexturedGuiQuads(List<String> lines) {
        return lines.stream().filter(line -> line.endsWith(" 4 textures=[Sampler2=CyteLin GUI uniform markers] uniforms=[MoggUniforms]")).count();
    }

    @Test
    void crosshairReplacesTheVanillaOneWithBarsAndADot() throws Exception {
        List<String> vanilla = game.run("frame 2", "draws");
        assertTrue(vanilla.stream().anyMatch(line -> line.startsWith("[state] sprite minecraft:hud/crosshair")), vanilla::toString);
        List<String> custom = game.run("key kp_6", "frame 2", "draws");
        assertFalse(custom.stream().anyMatch(line -> line.startsWith("[state] sprite minecraft:hud/crosshair")));
        // A banner from an earlier toggle may still fade in the first frame: compare with the frame after, too.
        long after = untexturedGuiQuads(game.run("key kp_6", "frame 2", "draws"));
        // The custom frame needs at least five more such draws than the smaller off-frame count;
        // with 3 before and 2 after, 7 are needed.
        assertTrue(untexturedGuiQuads(custom) >= Math.min(untexturedGuiQuads(vanilla), after) + 5);
    }

    @Test
    void chinaHatDrawsAConeOverTheHeadInThirdPerson() throws Exception {
        String cone = " 144 textures=[] uniforms=[DynamicTransforms, MoggUniforms, Projection]";
        // One perspective press puts the view in third person, where the cone is drawn; two more
        // return it to first person, where it is not.
        assertTrue(game.run("key kp_4", "perspective", "frame 2", "draws").stream().anyMatch(line -> line.endsWith(cone)));
        assertFalse(game.run("perspective", "perspective", "frame 2", "draws").stream().anyMatch(line -> line.endsWith(cone)));
        game.run("key kp_4");
    }

    @Test
    void killEffectsStrikesLightningWhenAHitPlayerDies() throws Exception {
        // Bob is hit before he is killed so that his death counts, and both the thunder sound and
        // the bloom draw must appear.
        List<String> kill = game.run("key kp_subtract", "spawn Bob 2 64 2", "attack Bob", "kill Bob", "frame 2", "draws");
        assertTrue(kill.contains("[sound] minecraft:entity.lightning_bolt.thunder"), kill::toString);
        assertTrue(kill.stream().anyMatch(line -> line.contains("textures=[Sampler0=cytelin:images/target/bloom.png]")), kill::toString);
        game.run("key kp_subtract");
    }

    @Test
    void animationsSlidesTheHotbarSelector() throws Exception {
        // The selector settles on slot 0 first, so the move to slot 8 starts from rest.
        game.run("key kp_1", "select 0", "frame 2");
        List<String> moved = game.run("select 8", "frame 2", "draws");
        // Field 4 of "[state] sprite minecraft:hud/hotbar_selection at X Y" is X.
        int x = moved.stream().filter(line -> line.startsWith("[state] sprite minecraft:hud/hotbar_selection at "))
                .mapToInt(line -> Integer.parseInt(line.split(" ")[4])).findFirst().orElseThrow();
        // Turning Animations off and selecting slot 0 again gives the selector's resting x at slot
        // 0.
        int from = Integer.parseInt(game.run("key kp_1", "select 0", "frame 2", "draws").stream()
                .filter(line -> line.startsWith("[state] sprite minecraft:hud/hotbar_selection at ")).findFirst().orElseThrow().split(" ")[4]);
        // Slot 8 sits 8 × 20 = 160 pixels right of slot 0, so an x strictly between the two means
        // the selector is still sliding.
        assertTrue(x > from && x < from + 160, "slid to " + x + " from " + from);
    }

    @Test
    void animationsEasesTheThirdPersonCameraOutAndSlidesANewChatLineIn() throws Exception {
        List<String> off = game.run("perspective", "server chat Plain", "frame 2", "draws", "perspective", "perspective");
        // Without Animations, the third-person camera is at distance 4.00 and a new chat line
        // starts at x 0.
        assertTrue(off.contains("[state] camera distance 4.00") && off.contains("[state] chat Plain at 0.0 200.0"), off::toString);
        List<String> on = game.run("key kp_1", "perspective", "server chat Slide", "frame 2", "draws", "perspective", "perspective", "key kp_1");
        // With Animations on, the camera is still easing out and the new line starts at a negative
        // x.
        assertTrue(on.stream().anyMatch(line -> line.startsWith("[state] camera distance ") && !line.endsWith(" 4.00")), on::toString);
        assertTrue(on.stream().anyMatch(line -> line.startsWith("[state] chat Slide at -")), on::toString);
    }

    @Test
    void customNameTagDrawsTagsInItsOwnFont() throws Exception {
        game.run("spawn Tag 0 64 3");
        List<String> tags = game.run("key kp_7", "frame 2", "draws");
        // The vanilla label is replaced by text in the semibold font, and turning the module off
        // brings the label back.
        assertFalse(tags.contains("[state] label Tag"), tags::toString);
        assertTrue(tags.stream().anyMatch(line -> line.contains("textures=[Sampler0=cytelin:fonts/semibold.png]")), tags::toString);
        assertTrue(game.run("key kp_7", "frame 2", "draws").contains("[state] label Tag"));
    }

    @Test
    void customNameTagWithoutItsFontDrawsTagsInTheGameFont() throws Exception {
        // Loads a config whose only setting turns the font option off; the tag must then be
        // game-font text with a shadow.
        java.nio.file.Files.writeString(game.configDir().resolve("plain.cytelin"),
                "{\"modules\":{\"CustomNameTag\":{\"key\":327,\"settings\":{\"Опции\":{\"Кастом шрифт\":false}}}}}");
        game.run("spawn Plain 0 64 5", "chat .cfg load plain");
        try {
            List<String> tags = game.run("key kp_7", "frame 2", "draws");
            assertTrue(tags.contains("[state] text Plain at -15.0 1.0 shadow"), tags::toString);
        } finally {
            // Runs even if the assertion fails, turning the module off and loading the modules
            // config again.
            game.run("key kp_7", "chat .cfg load modules");
        }
    }

    @Test
    void blockOverlayOutlinesTheTargetedBlock() throws Exception {
        String outline = " 24 textures=[] uniforms=[DynamicTransforms, MoggUniforms, Projection]";
        // Looking at the block at 1 63 1 draws no outline until BlockOverlay is on.
        assertFalse(game.run("look 1 63 1", "frame 2", "draws").stream().anyMatch(line -> line.endsWith(outline)));
        assertTrue(game.run("key kp_3", "frame 2", "draws").stream().anyMatch(line -> line.endsWith(outline)));
        game.run("key kp_3");
    }

    @Test
    void jumpCircleMarksWhereTheJumpStarted() throws Exception {
        String circle = "textures=[Sampler0=cytelin:images/particles/jump.png]";
        game.run("key kp_multiply", "tick");
        // Standing still draws no circle; holding space for two ticks makes a jump, and the circle
        // is drawn.
        assertFalse(game.run("frame 2", "draws").stream().anyMatch(line -> line.contains(circle)));
        assertTrue(game.run("hold space", "tick 2", "release space", "frame 2", "draws").stream().anyMatch(line -> line.contains(circle)));
        game.run("tick 20", "key kp_multiply");
    }
}
