package cytelin.utility.sound;

import net.minecraft.client.main.SoundMixerProvider;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

/**
 * Plays three times as many sounds as the mixer from SoundMixerProvider has lines, alternating two
 * sounds at volume 0.3. Every call must return a value and no line may be left open at the end, so
 * each play has to free its line.
 */
class SoundsUtilTest {
    @Test
    void manyPlaysLeaveNoLinesOpen() {
        // More plays than the stand-in mixer has lines: each one still plays only if the last were freed.
        for (int i = 0; i < 3 * SoundMixerProvider.MAX_LINES; i++) {
            assertNotNull(SoundsUtil.playSound(i % 2 == 0 ? "enable2.wav" : "disable2.wav", 0.3f), "play " + i);
        }
        assertEquals(0, SoundMixerProvider.openLines());
    }
}
