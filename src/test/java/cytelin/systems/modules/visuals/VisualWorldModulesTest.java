/*
 * Starts one shared game with nine world-drawing modules bound to F13 to F22 and checks what they
 * add to the frame's recorded draws. Through drew, the tests look for a texture, a vertex count or
 * a uniform set in the "[draw]" lines. Some compare how many matching draws appear before and
 * after an action. Each test turns its module off at the end, and the third-person tests cycle the
 * view back to first person so later frames start from the same view.
 */
package cytelin.systems.modules.visuals;

import cytelin.harness.ModuleGame;

import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Visuals that draw in the world or over it: what the render stand-in records for the frame. */
class VisualWorldModulesTest {
    private static ModuleGame game;

    @BeforeAll
    static void start() throws Exception {
        // Both flags under Particles' "Тип" are on; the arrow-hit and player-hit tests below rely
        // on them.
        game = new ModuleGame("join", "{\"MotionBlur\":{\"key\":302},\"Prediction\":{\"key\":303},\"SelfNameTag\":{\"key\":304},"
                + "\"TargetESP\":{\"key\":305},\"Trails\":{\"key\":306},\"WorldParticles\":{\"key\":307},\"Emotions\":{\"key\":308},"
                + "\"Particles\":{\"key\":310,\"settings\":{\"Тип\":{\"Удары\":true,\"Стрелы\":true}}},\"TotemParticles\":{\"key\":311}}");
    }

    @AfterAll
    static void stop() throws Exception {
        game.close();
    }

    /**
     * Only "[draw]" lines count, and the fragment can sit anywhere in the line. A fragment
     * starting with a space and a count, such as " 24 textures=", pins the vertex count, so a
     * 124-vertex draw does not match.
     */
    private static boolean drew(List<String> lines, String part) {
        return lines.stream().anyMatch(line -> line.startsWith("[draw] ") && line.contains(part));
    }

    @Test
    void motionBlurBlendsTheLastFrameOver() throws Exception {
        String overlay = "textures=[InSampler=Framebuffer color]";
        // The blend needs an earlier frame to sample, so three dumps are taken over successive
        // frames, and the overlay in any one of them is enough.
        assertTrue(drew(game.run("key f13", "frame 3", "draws", "frame", "draws", "frame", "draws"), overlay));
        assertFalse(drew(game.run("key f13", "frame 2", "draws"), overlay));
    }

    @Test
    void predictionDrawsThePearlsPathToWhereItLands() throws Exception {
        // Thrown level from the eyes, the pearl lands on the ground after 11 ticks: 22 path vertices + the box's 24
        // edge vertices, and the box's 6 filled faces.
        String path = " 46 textures=[] uniforms=[DynamicTransforms, MoggUniforms, Projection]";
        String landing = " 24 textures=[] uniforms=[DynamicTransforms, MoggUniforms, Projection]";
        // Slot 4 is selected before the pearl is given, so the pearl is the held item.
        List<String> pearl = game.run("select 4", "give 4 ender_pearl", "key f14", "frame 2", "draws");
        assertTrue(drew(pearl, path) && drew(pearl, landing), pearl::toString);
        // Replacing the held pearl with an emerald leaves no throw to predict, so the landing box
        // disappears.
        assertFalse(drew(game.run("give 4 emerald", "frame 2", "draws"), landing));
        game.run("key f14");
    }

    @Test
    void selfNameTagShowsTheOwnNameInThirdPerson() throws Exception {
        String tag = " 24 textures=[Sampler0=cytelin:fonts/semibold.png] uniforms=[DynamicTransforms, MoggUniforms, Projection]";
        // One perspective press switches to third person. The two presses below cycle on through
        // the front view back to first person, where the tag is not drawn.
        assertTrue(drew(game.run("key f15", "perspective", "frame 2", "draws"), tag));
        assertFalse(drew(game.run("perspective", "perspective", "frame 2", "draws"), tag));
        game.run("key f15");
    }

    @Test
    void targetEspMarksTheAimedPlayer() throws Exception {
        // The player looks at Esp so it becomes the target. The sleep gives the marker real time
        // to appear.
        game.run("spawn Esp 0 0 3", "look Esp", "key f16", "frame 2");
        Thread.sleep(400);
        assertTrue(drew(game.run("frame 2", "draws"), "cytelin:images/target/target4.png"));
        game.run("key f16");
    }

    @Test
    void trailsFollowAJumpInThirdPerson() throws Exception {
        String ribbon = "uniforms=[DynamicTransforms, MoggUniforms, Projection]";
        // The ribbon fragment matches any untextured draw with these uniforms, so the test
        // compares how many there are before and during the jump, not exact draws.
        List<String> before = game.run("perspective", "frame 2", "draws");
        List<String> jump = game.run("key f17", "hold space", "tick", "frame", "tick", "frame", "release space", "tick", "frame 2", "draws");
        // After turning Trails off, 20 ticks let the jump land. Two presses return the view from
        // third person to first person.
        game.run("key f17", "tick 20", "perspective", "perspective");
        assertTrue(jump.stream().filter(line -> line.contains(ribbon)).count() > before.stream().filter(line -> line.contains(ribbon)).count(), jump::toString);
    }

    @Test
    void worldParticlesFloatAroundThePlayer() throws Exception {
        // Twenty ticks give the module time to spawn particles around the player.
        assertTrue(drew(game.run("key f18", "tick 20", "frame 2", "draws"), "cytelin:images/particles/glow.png"));
        game.run("key f18");
    }

    @Test
    void emotionsWheelOpensWhileBIsHeld() throws Exception {
        String label = "textures=[Sampler0=cytelin:fonts/medium.png";
        game.run("key f19");
        assertTrue(drew(game.run("hold b", "frame 2", "draws"), label));
        // The wheel's label is drawn only while B is held; releasing B removes it.
        assertFalse(drew(game.run("release b", "frame 2", "draws"), label));
        game.run("key f19");
    }

    @Test
    void emotionsWavesThePlayersRightArm() throws Exception {
        game.run("spawn Waver -2 0 3");
        List<String> on = game.run("key f19", "frame 3", "draws");
        // Three frames let the wave start; the right arm's x rotation must fall between -2.00 and
        // -2.99.
        assertTrue(on.stream().anyMatch(line -> line.matches("\\[state] pose Waver arms right -2\\.\\d\\d -0\\.20 .*")), on::toString);
        // With Emotions off, all six arm angles go back to zero.
        assertTrue(game.run("key f19", "frame 3", "draws").contains("[state] pose Waver arms right 0.00 0.00 0.00 left 0.00 0.00 0.00"));
    }

    @Test
    void particlesBurstWhereAnArrowHits() throws Exception {
        // The last f21 press turns Particles off inside the same batch, after the dump has been
        // taken.
        List<String> hit = game.run("spawn Target -5 0 0", "key f21", "shoot Target", "tick 3", "frame 2", "draws", "key f21");
        assertTrue(hit.stream().anyMatch(line -> line.startsWith("[world] arrow hit Target at ")) && drew(hit, "cytelin:images/particles/heart.png"), hit::toString);
    }

    @Test
    void particlesBurstWhenAPlayerIsHit() throws Exception {
        assertTrue(drew(game.run("spawn Hit 1 0 2", "key f21", "attack Hit", "frame 2", "draws"), "cytelin:images/particles/heart.png"));
        game.run("key f21");
    }

    @Test
    void totemParticlesSpawnOnATotemPop() throws Exception {
        String cubes = "uniforms=[DynamicTransforms, MoggUniforms, Projection]";
        List<String> before = game.run("spawn Pop 0 0 4", "frame 2", "draws");
        // A totem pop on Pop must add more untextured draws with these uniforms than the frame
        // before it had.
        List<String> pop = game.run("key f22", "server totem Pop", "frame 2", "draws");
        game.run("key f22");
        assertTrue(pop.stream().filter(line -> line.contains(cubes)).count() > before.stream().filter(line -> line.contains(cubes)).count(), pop::toString);
    }
}
