// Stand-in for the Discord client's IPC endpoint on Linux: a FIFO at <tmp>/discord-ipc-N, shared by both ends.
package standin;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;

public final class DiscordIpc {
    private static final String READY = "{\"cmd\":\"DISPATCH\",\"evt\":\"READY\",\"data\":{\"v\":1}}";

    private DiscordIpc() {
    }

    /**
     * Makes the FIFO where the mod looks first (the directory as the mod picks it; a socket there
     * moves it to the next index) and reads it on a daemon thread.
     */
    public static void start() throws Exception {
        String base = System.getenv("XDG_RUNTIME_DIR");
        if (base == null) base = System.getenv("TMPDIR");
        if (base == null) base = System.getenv("TMP");
        if (base == null) base = System.getenv("TEMP");
        if (base == null) base = "/tmp";
        Path pipe = null;
        for (int i = 0; i < 10 && pipe == null; i++) {
            Path path = Path.of(base, "discord-ipc-" + i);
            // A plain file there is what the mod's "rw" open leaves when nothing served the path.
            if (Files.isRegularFile(path, LinkOption.NOFOLLOW_LINKS)) Files.delete(path);
            if (!Files.exists(path, LinkOption.NOFOLLOW_LINKS)
                    && new ProcessBuilder("mkfifo", path.toString()).inheritIO().start().waitFor() != 0) continue;
            int mode = (Integer) Files.getAttribute(path, "unix:mode", LinkOption.NOFOLLOW_LINKS);
            if ((mode & 0170000) == 0010000) pipe = path;
        }
        if (pipe == null) throw new IllegalStateException("no free discord-ipc path in " + base);
        RandomAccessFile file = new RandomAccessFile(pipe.toFile(), "rw");
        Thread reader = new Thread(() -> serve(file), "discord-ipc");
        reader.setDaemon(true);
        reader.start();
        System.out.println("[discord] listening on " + pipe);
    }

    /**
     * The mod writes a frame and may read from the same FIFO. Each read here takes all that is
     * there: whole frames (the mod's writes are atomic), or a frame's payload when the mod took its
     * header first; that payload is written back for the mod's read to finish.
     */
    private static void serve(RandomAccessFile file) {
        byte[] buffer = new byte[65536];
        try {
            while (true) {
                int count = file.read(buffer);
                if (count < 0) return;
                if (buffer[0] == '{') {
                    file.write(buffer, 0, count);
                    Thread.sleep(500);
                    continue;
                }
                ByteBuffer frames = ByteBuffer.wrap(buffer, 0, count).order(ByteOrder.LITTLE_ENDIAN);
                while (frames.remaining() >= 8) {
                    int op = frames.getInt();
                    int length = Math.min(frames.getInt(), frames.remaining());
                    String json = new String(buffer, frames.position(), length, StandardCharsets.UTF_8);
                    frames.position(frames.position() + length);
                    if (op == 0) {
                        System.out.println("[discord] handshake " + json);
                        file.write(frame(1, READY));
                        // The mod reads the answer from the same FIFO: no reading here meanwhile.
                        Thread.sleep(500);
                    } else if (!json.equals(READY)) {
                        System.out.println("[discord] " + json);
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("[discord] stopped: " + e);
        }
    }

    private static byte[] frame(int op, String json) {
        byte[] payload = json.getBytes(StandardCharsets.UTF_8);
        return ByteBuffer.allocate(8 + payload.length).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(op).putInt(payload.length).put(payload).array();
    }
}
