package cytelin.internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_542;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.BackendServer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The mod's OnlinePresence and FeaturedServer against the backend stand-in, without the game. Each
 * test loads both classes afresh (their workers start once) with the bundled properties pointing at
 * the stand-in's free port.
 */
class OnlineBackendTest {
    private static final PrintStream ORIGINAL = System.out;
    private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
    private static int port;

    @BeforeAll
    static void startBackend() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setOut(new PrintStream(new java.io.OutputStream() {
            @Override
            public void write(int b) {
                ORIGINAL.write(b);
                synchronized (OUT) {
                    OUT.write(b);
                }
            }
        }, true, StandardCharsets.UTF_8));
        System.setProperty("cytelin.backend.port", String.valueOf(port));
        BackendServer.start();
    }

    @AfterAll
    static void restore() {
        System.setOut(ORIGINAL);
    }

    @Test
    void postsPresenceAndTakesTheFeaturedList(@TempDir Path dir) throws Exception {
        Class<?> featured = startOnline(dir, null);
        String presence = waitForLine("[backend] presence ");
        assertTrue(presence.matches("\\[backend] presence \\{\"session\":\"[0-9a-f-]{36}\",\"nickname\":\"Steve\",\"server\":\"В меню\"}"), presence);
        waitForLine("[backend] featured-servers sent 2 entries");

        String served;
        try (InputStream input = BackendServer.class.getResourceAsStream("/standin/featured-servers.txt")) {
            served = new String(input.readAllBytes(), StandardCharsets.UTF_8);
        }
        Path cache = dir.resolve("config/cytelin-featured.txt");
        waitFor(() -> Files.exists(cache) && Files.readString(cache).contains("three.server.example"));
        assertEquals(served.lines().filter(line -> !line.startsWith("#")).toList(),
                Files.readString(cache).lines().filter(line -> !line.isBlank()).toList());
        assertEquals("[Entry[address=one.server.example, name=CyteLin | ServerOne, highlight=true, color=theme], "
                        + "Entry[address=three.server.example, name=CyteLin | ServerThree, highlight=true, color=#3FA9F5]]",
                featured.getMethod("entries").invoke(null).toString());
    }

    @Test
    void enabledFalseInTheUserConfigSendsNoPresence(@TempDir Path dir) throws Exception {
        startOnline(dir, "enabled=false\n");
        waitForLine("[backend] featured-servers sent 2 entries");
        Thread.sleep(1500);
        synchronized (OUT) {
            assertFalse(OUT.toString(StandardCharsets.UTF_8).contains("[backend] presence "));
        }
    }

    /** Starts OnlinePresence (which starts FeaturedServer) in a loader whose bundled endpoint names the stand-in. */
    private static Class<?> startOnline(Path dir, String userConfig) throws Exception {
        synchronized (OUT) {
            OUT.reset();
        }
        if (userConfig != null) {
            Files.createDirectories(dir.resolve("config"));
            Files.writeString(dir.resolve("config/cytelin-online.properties"), userConfig);
        }
        if (class_310.method_1551() == null) new class_310(new class_542(dir.toFile(), "Steve"));
        class_310.method_1551().field_1697 = dir.toFile();
        Path properties = dir.resolve("cytelin-online.properties");
        Files.writeString(properties, "endpoint=https://localhost:" + port + "\n");
        ClassLoader loader = new ClassLoader(OnlineBackendTest.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (!name.startsWith("cytelin.internal.OnlinePresence") && !name.startsWith("cytelin.internal.FeaturedServer")) {
                    return super.loadClass(name, resolve);
                }
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    if (loaded != null) return loaded;
                    try (InputStream input = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                        byte[] bytes = input.readAllBytes();
                        return defineClass(name, bytes, 0, bytes.length);
                    } catch (IOException e) {
                        throw new ClassNotFoundException(name, e);
                    }
                }
            }

            @Override
            public URL getResource(String name) {
                if (!name.equals("cytelin-online.properties")) return super.getResource(name);
                try {
                    return properties.toUri().toURL();
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        };
        loader.loadClass("cytelin.internal.OnlinePresence").getMethod("start").invoke(null);
        return loader.loadClass("cytelin.internal.FeaturedServer");
    }

    private static String waitForLine(String start) throws Exception {
        String[] found = new String[1];
        waitFor(() -> {
            String text;
            synchronized (OUT) {
                text = OUT.toString(StandardCharsets.UTF_8);
            }
            // Complete lines only: the stand-in's println may still be writing the last one.
            List<String> lines = text.substring(0, text.lastIndexOf('\n') + 1).lines().filter(line -> line.startsWith(start)).toList();
            if (lines.isEmpty()) return false;
            found[0] = lines.getFirst();
            return true;
        });
        return found[0];
    }

    private interface Check {
        boolean ok() throws Exception;
    }

    private static void waitFor(Check check) throws Exception {
        long deadline = System.nanoTime() + 20_000_000_000L;
        while (!check.ok()) {
            if (System.nanoTime() > deadline) throw new AssertionError("timed out; printed:\n" + OUT.toString(StandardCharsets.UTF_8));
            Thread.sleep(50);
        }
    }
}
