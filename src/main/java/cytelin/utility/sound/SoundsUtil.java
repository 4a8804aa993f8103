/*
 * Plays a sound resource from /assets/cytelin/sounds/ through a javax.sound Clip at a given
 * volume. It returns the started clip, or null if anything fails. A line listener closes the clip
 * when it stops.
 */
package cytelin.utility.sound;

import java.io.BufferedInputStream;
import java.io.InputStream;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.LineEvent;

public class SoundsUtil {
    public static Clip playSound(String name, float volume) {
        try {
            Clip clip = AudioSystem.getClip();
            InputStream is = SoundsUtil.class.getResourceAsStream("/assets/cytelin/sounds/" + name);
            BufferedInputStream bis = new BufferedInputStream(is);
            AudioInputStream stream = AudioSystem.getAudioInputStream(bis);
            clip.open(stream);
            try {
                FloatControl gainControl = (FloatControl) clip.getControl(FloatControl.Type.MASTER_GAIN);
                // Converts a linear volume to decibels: 1.0 gives 0 dB, 0.5 about -6.02 dB and 0.1
                // gives -20 dB. A value the control rejects closes the clip, and the rethrown
                // exception then reaches the outer catch, so the caller gets null.
                gainControl.setValue((float) (20 * Math.log10(volume)));
            } catch (IllegalArgumentException e) {
                clip.close();
                throw e;
            }
            // Frees the line once the clip has played to its end.
            clip.addLineListener(event -> {
                if (event.getType() == LineEvent.Type.STOP) clip.close();
            });
            clip.start();
            return clip;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
