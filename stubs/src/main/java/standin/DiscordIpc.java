// Stand-in for the Discord client's IPC endpoint on Linux and macOS: a Unix domain socket server at <tmp>/discord-ipc-0.
package standin;

import java.io.IOException;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public final class DiscordIpc {
    /**
     * READY here carries only the version; the Discord client's READY also carries config and user
     * objects.
     */
    private static final String READY = "{\"cmd\":\"DISPATCH\",\"evt\":\"READY\",\"data\":{\"v\":1}}";

    private DiscordIpc() {
    }

    /**
     * Listens where the mod looks first (the directory as the mod picks it) and serves one connection at a time on a
     * daemon thread. A socket file left there by an earlier run is replaced; this one is removed when the JVM exits.
     */
    public static void start() throws Exception {
        String base = System.getenv("XDG_RUNTIME_DIR");
        if (base == null) base = System.getenv("TMPDIR");
        if (base == null) base = System.getenv("TMP");
        if (base == null) base = System.getenv("TEMP");
        if (base == null) base = "/tmp";
        Path path = Path.of(base, "discord-ipc-0");
        Files.deleteIfExists(path);
        ServerSocketChannel server = ServerSocketChannel.open(StandardProtocolFamily.UNIX);
        server.bind(UnixDomainSocketAddress.of(path));
        path.toFile().deleteOnExit();
        Thread thread = new Thread(() -> {
            try {
                while (true) {
                    try (SocketChannel client = server.accept()) {
                        serve(client);
                    }
                }
            } catch (IOException e) {
                System.out.println("[discord] stopped: " + e);
            }
        }, "discord-ipc");
        thread.setDaemon(true);
        thread.start();
        System.out.println("[discord] listening on " + path);
    }

    /** Answers the handshake (opcode 0) with READY and prints every other frame, until the mod closes the connection. */
    private static void serve(SocketChannel client) throws IOException {
        ByteBuffer header = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
        while (readFully(client, header.clear())) {
            int op = header.flip().getInt();
            ByteBuffer payload = ByteBuffer.allocate(header.getInt());
            if (!readFully(client, payload)) return;
            String json = new String(payload.array(), StandardCharsets.UTF_8);
            if (op == 0) {
                System.out.println("[discord] handshake " + json);
                client.write(frame(1, READY));
            } else {
                // Other frames are only printed: the Discord client answers each command frame
                // with a reply echoing its nonce, and a PING (opcode 3) with a PONG.
                System.out.println("[discord] " + json);
            }
        }
    }

    /** Fills the buffer; false when the connection ended first. */
    private static boolean readFully(SocketChannel client, ByteBuffer buffer) throws IOException {
        while (buffer.hasRemaining()) {
            if (client.read(buffer) < 0) return false;
        }
        return true;
    }

    private static ByteBuffer frame(int op, String json) {
        byte[] payload = json.getBytes(StandardCharsets.UTF_8);
        return ByteBuffer.allocate(8 + payload.length).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(op).putInt(payload.length).put(payload).flip();
    }
}
