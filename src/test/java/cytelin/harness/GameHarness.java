package cytelin.harness;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.fabricmc.loader.impl.launch.knot.KnotClient;

/**
 * Starts the game in this JVM through the stand-in loader (woven classes), with a fresh game directory that is also
 * user.home. Console lines go in through System.in, printed lines are collected from System.out. Once a JVM:
 * surefire forks one per test class.
 */
public final class GameHarness implements AutoCloseable {
    private static final Duration EXIT_TIMEOUT = Duration.ofSeconds(30);

    private final Path gameDir;
    private final LineInput input = new LineInput();
    private final List<String> lines = new ArrayList<>();
    private final PrintStream originalOut = System.out;
    private final InputStream originalIn = System.in;
    private final Thread thread;
    private volatile Throwable failure;
    private int cursor;

    private GameHarness(Path gameDir, String... args) {
        this.gameDir = gameDir;
        System.setProperty("user.home", gameDir.toString());
        System.setProperty("game.noExit", "true");
        // A free port for the backend stand-in, so games of other builds running at the same time don't collide.
        if (System.getProperty("cytelin.backend.port") == null) {
            try (ServerSocket socket = new ServerSocket(0)) {
                System.setProperty("cytelin.backend.port", String.valueOf(socket.getLocalPort()));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        System.setIn(input);
        System.setOut(new PrintStream(new LineCollector(), true, StandardCharsets.UTF_8));
        String[] launchArgs = new String[args.length + 2];
        launchArgs[0] = "--gameDir";
        launchArgs[1] = gameDir.toString();
        System.arraycopy(args, 0, launchArgs, 2, args.length);
        thread = new Thread(() -> {
            try {
                KnotClient.launch(launchArgs);
            } catch (Throwable t) {
                failure = t;
            }
        }, "game");
        thread.start();
    }

    /** Starts the game; extra arguments go to its Main (e.g. --username). */
    public static GameHarness start(String... args) throws IOException {
        return new GameHarness(Files.createTempDirectory("cytelin-game"), args);
    }

    public Path gameDir() {
        return gameDir;
    }

    /** Feeds one console line. */
    public void send(String line) {
        input.add(line);
    }

    /** Waits for the next printed line (after the last one matched) that contains a match of the pattern. */
    public Matcher waitFor(String regex, Duration timeout) throws InterruptedException {
        Pattern pattern = Pattern.compile(regex);
        long deadline = System.nanoTime() + timeout.toNanos();
        synchronized (lines) {
            while (true) {
                for (; cursor < lines.size(); cursor++) {
                    Matcher matcher = pattern.matcher(lines.get(cursor));
                    if (matcher.find()) {
                        cursor++;
                        return matcher;
                    }
                }
                long left = deadline - System.nanoTime();
                if (left <= 0 || !thread.isAlive()) {
                    throw new AssertionError("no line matching " + regex + (failure != null ? " (the game failed: " + failure + ")" : "")
                            + "; printed:\n" + String.join("\n", lines), failure);
                }
                lines.wait(Math.min(100, Math.max(1, left / 1_000_000)));
            }
        }
    }

    /** Every line printed so far. */
    public List<String> lines() {
        synchronized (lines) {
            return new ArrayList<>(lines);
        }
    }

    /** Waits until the game's Main has returned; rethrows what stopped the start, if anything did. */
    public void awaitExit(Duration timeout) throws Throwable {
        thread.join(timeout.toMillis());
        if (thread.isAlive()) {
            throw new AssertionError("the game did not exit within " + timeout);
        }
        if (failure != null) {
            throw failure;
        }
    }

    @Override
    public void close() throws Exception {
        if (thread.isAlive()) {
            send("quit");
            thread.join(EXIT_TIMEOUT.toMillis());
        }
        input.end();
        System.setOut(originalOut);
        System.setIn(originalIn);
        if (!thread.isAlive()) {
            try (Stream<Path> files = Files.walk(gameDir)) {
                files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }
    }

    private final class LineCollector extends OutputStream {
        private final ByteArrayOutputStream line = new ByteArrayOutputStream();

        @Override
        public synchronized void write(int b) {
            originalOut.write(b);
            if (b == '\n') {
                String text = line.toString(StandardCharsets.UTF_8);
                line.reset();
                synchronized (lines) {
                    lines.add(text.endsWith("\r") ? text.substring(0, text.length() - 1) : text);
                    lines.notifyAll();
                }
            } else {
                line.write(b);
            }
        }

        @Override
        public synchronized void write(byte[] b, int off, int len) {
            for (int i = off; i < off + len; i++) {
                write(b[i]);
            }
        }

        @Override
        public void flush() {
            originalOut.flush();
        }
    }

    /** System.in for the game: blocks until a line is fed; end() gives end of input. */
    private static final class LineInput extends InputStream {
        private static final byte[] END = new byte[0];
        private final BlockingQueue<byte[]> queue = new LinkedBlockingQueue<>();
        private byte[] current = new byte[0];
        private int pos;

        void add(String line) {
            queue.add((line + "\n").getBytes(StandardCharsets.UTF_8));
        }

        void end() {
            queue.add(END);
        }

        @Override
        public int read() throws IOException {
            byte[] one = new byte[1];
            return read(one, 0, 1) < 0 ? -1 : one[0] & 0xFF;
        }

        @Override
        public synchronized int read(byte[] b, int off, int len) throws IOException {
            if (len == 0) return 0;
            if (pos >= current.length) {
                if (current == END) return -1;
                try {
                    current = queue.take();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new IOException(e);
                }
                pos = 0;
                if (current == END) return -1;
            }
            int n = Math.min(len, current.length - pos);
            System.arraycopy(current, pos, b, off, n);
            pos += n;
            return n;
        }
    }
}
