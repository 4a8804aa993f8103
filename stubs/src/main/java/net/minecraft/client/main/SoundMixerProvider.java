// Stand-in for the audio device (not part of Minecraft): a Java Sound mixer whose clips print "[sound] play ..." and count the lines held open.
package net.minecraft.client.main;

import java.io.IOException;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.spi.MixerProvider;

public final class SoundMixerProvider extends MixerProvider {
    /** Like a real device, the mixer runs out of lines: opening one more than this fails. */
    public static final int MAX_LINES = 32;
    private static final Mixer.Info INFO = new Mixer.Info("Stand-in mixer", "stand-in game", "Prints what its clips play", "1") { };
    private static final Line.Info CLIP_INFO = new DataLine.Info(Clip.class, null);
    private static final Set<Line> OPEN = ConcurrentHashMap.newKeySet();
    private static final Mixer MIXER = new StandInMixer();

    /** Lines opened and not yet closed. */
    public static int openLines() {
        return OPEN.size();
    }

    @Override
    public Mixer.Info[] getMixerInfo() {
        return new Mixer.Info[] {INFO};
    }

    @Override
    public Mixer getMixer(Mixer.Info info) {
        if (info != null && info != INFO) throw new IllegalArgumentException("not this provider's mixer: " + info);
        return MIXER;
    }

    private static final class StandInMixer implements Mixer {
        @Override public Mixer.Info getMixerInfo() { return INFO; }
        @Override public Line.Info[] getSourceLineInfo() { return new Line.Info[] {CLIP_INFO}; }
        @Override public Line.Info[] getTargetLineInfo() { return new Line.Info[0]; }
        @Override public Line.Info[] getSourceLineInfo(Line.Info info) { return isLineSupported(info) ? getSourceLineInfo() : getTargetLineInfo(); }
        @Override public Line.Info[] getTargetLineInfo(Line.Info info) { return new Line.Info[0]; }
        @Override public boolean isLineSupported(Line.Info info) { return info.getLineClass().isAssignableFrom(Clip.class); }
        @Override public int getMaxLines(Line.Info info) { return isLineSupported(info) ? MAX_LINES : 0; }
        @Override public Line[] getSourceLines() { return OPEN.toArray(new Line[0]); }
        @Override public Line[] getTargetLines() { return new Line[0]; }
        @Override public void synchronize(Line[] lines, boolean maintainSync) { }
        @Override public void unsynchronize(Line[] lines) { }
        @Override public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) { return false; }
        @Override public Line.Info getLineInfo() { return new Line.Info(Mixer.class); }
        /**
         * Opening and closing this mixer change nothing, and it always reports open, whereas a
         * Java Sound mixer is closed until it is opened.
         */
        @Override public void open() { }
        @Override public void close() { }
        @Override public boolean isOpen() { return true; }
        @Override public Control[] getControls() { return new Control[0]; }
        @Override public boolean isControlSupported(Control.Type type) { return false; }
        @Override public Control getControl(Control.Type type) { throw new IllegalArgumentException("unsupported control " + type); }
        /**
         * Mixer listeners are dropped, so no mixer event ever reaches them.
         */
        @Override public void addLineListener(LineListener listener) { }
        @Override public void removeLineListener(LineListener listener) { }

        @Override
        public Line getLine(Line.Info info) {
            if (!isLineSupported(info)) throw new IllegalArgumentException("unsupported line " + info);
            return new StandInClip();
        }
    }

    /** Plays instantly: start() prints what it holds, then the clip has played to its end and stops. */
    private static final class StandInClip implements Clip {
        private final List<LineListener> listeners = new CopyOnWriteArrayList<>();
        private final FloatControl gain = new FloatControl(FloatControl.Type.MASTER_GAIN, -80f, 6.0206f, 0.0001f, -1, 0f, "dB") { };
        private AudioFormat format;
        private int frames;
        private boolean open;
        private boolean running;

        @Override
        public void open(AudioFormat format, byte[] data, int offset, int bufferSize) throws LineUnavailableException {
            if (open) throw new IllegalStateException("clip already open");
            if (OPEN.size() >= MAX_LINES) throw new LineUnavailableException("no free line: " + OPEN.size() + " lines open");
            this.format = format;
            // The audio bytes are never kept, only their frame count, and offset is ignored. For
            // example, 176400 bytes of 16-bit stereo with 4-byte frames give 44100 frames. A frame
            // size that is not specified (-1) divides by 1.
            this.frames = bufferSize / Math.max(1, format.getFrameSize());
            open = true;
            OPEN.add(this);
            send(LineEvent.Type.OPEN);
        }

        @Override
        public void open(AudioInputStream stream) throws LineUnavailableException, IOException {
            byte[] data = stream.readAllBytes();
            open(stream.getFormat(), data, 0, data.length);
        }

        @Override
        public void open() throws LineUnavailableException {
            open(new AudioFormat(44100f, 16, 2, true, false), new byte[0], 0, 0);
        }

        @Override
        public void close() {
            if (!open) return;
            open = false;
            OPEN.remove(this);
            send(LineEvent.Type.CLOSE);
        }

        @Override
        public void start() {
            if (!open || running) return;
            running = true;
            Console.print("sound", String.format("play %d frames, %s, gain %.1f dB (open lines: %d)",
                    frames, format, gain.getValue(), OPEN.size()));
            // START and STOP both reach listeners before start returns, whereas a Java Sound clip
            // sends STOP later, when playback ends.
            send(LineEvent.Type.START);
            stop();
        }

        @Override
        public void stop() {
            if (!running) return;
            running = false;
            send(LineEvent.Type.STOP);
        }

        private void send(LineEvent.Type type) {
            LineEvent event = new LineEvent(this, type, running ? 0 : frames);
            for (LineListener listener : listeners) listener.update(event);
        }

        /**
         * Plays once whatever count is, unlike Clip.loop, which repeats the loop section count
         * more times.
         */
        @Override public void loop(int count) { start(); }
        @Override public void drain() { }
        @Override public void flush() { }
        @Override public boolean isRunning() { return running; }
        @Override public boolean isActive() { return running; }
        @Override public AudioFormat getFormat() { return format; }
        @Override public int getBufferSize() { return frames * (format == null ? 0 : format.getFrameSize()); }
        @Override public int available() { return 0; }
        /**
         * The position always reads 0, even after the clip has played to its end, unlike a real
         * clip.
         */
        @Override public int getFramePosition() { return 0; }
        @Override public long getLongFramePosition() { return 0; }
        @Override public long getMicrosecondPosition() { return 0; }
        @Override public float getLevel() { return AudioSystem.NOT_SPECIFIED; }
        @Override public int getFrameLength() { return open ? frames : AudioSystem.NOT_SPECIFIED; }
        @Override public long getMicrosecondLength() { return open ? (long) (frames * 1_000_000L / format.getFrameRate()) : AudioSystem.NOT_SPECIFIED; }
        /**
         * Setting the position or the loop points has no effect in this stub.
         */
        @Override public void setFramePosition(int frames) { }
        @Override public void setMicrosecondPosition(long microseconds) { }
        @Override public void setLoopPoints(int start, int end) { }
        @Override public Line.Info getLineInfo() { return CLIP_INFO; }
        @Override public boolean isOpen() { return open; }
        @Override public Control[] getControls() { return new Control[] {gain}; }
        @Override public boolean isControlSupported(Control.Type type) { return type == FloatControl.Type.MASTER_GAIN; }
        @Override public void addLineListener(LineListener listener) { listeners.add(listener); }
        @Override public void removeLineListener(LineListener listener) { listeners.remove(listener); }

        @Override
        public Control getControl(Control.Type type) {
            if (!isControlSupported(type)) throw new IllegalArgumentException("unsupported control " + type);
            return gain;
        }
    }
}
