// Stand-in for Minecraft's client entry point (net.minecraft.client.main.Main): builds the client, runs its loop, reads the console.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_542;

/**
 * Arguments: {@code --gameDir <dir>} (default: the loader's game directory), {@code --username <name>} (default Player).
 * Console lines are read from {@code System.in} as it is when main starts: a harness swaps it with {@code System.setIn}
 * first (and {@code Console.out} / {@code System.setOut} for the output). After {@code quit} main returns (the launcher
 * exits the JVM).
 */
public final class Main {
    private static final long TICK_NANOS = 50_000_000L;
    private static final Set<String> REPORTED = new HashSet<>();

    private Main() {
    }

    public static void main(String[] args) {
        File gameDir = FabricLoader.getInstance().getGameDir().toFile();
        String username = "Player";
        // Only --gameDir and --username are read; every other argument is skipped, unlike the
        // game's full option parser. A flag given as the last argument with no value is ignored.
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--gameDir")) {
                gameDir = new File(args[++i]);
            } else if (args[i].equals("--username")) {
                username = args[++i];
            }
        }
        UiCommands.register();
        WorldCommands.register();
        class_310 client = new class_310(new class_542(gameDir, username));
        readConsole(System.in);
        long nextTick = System.nanoTime();
        while (client.isRunning()) {
            Console.runPending();
            long now = System.nanoTime();
            for (int i = 0; i < 10 && now - nextTick >= 0; i++) {
                run("tick", client::method_1574);
                nextTick += TICK_NANOS;
            }
            if (now - nextTick > 20 * TICK_NANOS) {
                nextTick = now;
            }
            run("frame", () -> client.method_1523(true));
            if (client.method_22683().method_22093()) {
                client.method_1592();
            }
            try {
                Thread.sleep(Math.max(1L, Math.min(16L, (nextTick - System.nanoTime()) / 1_000_000L)));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        client.method_1490();
        client.method_22683().close();
    }

    /** A failing tick or frame prints one [error] line per distinct failure (stack trace on stderr) and the game goes on. */
    private static void run(String what, Runnable step) {
        try {
            step.run();
        } catch (RuntimeException | LinkageError e) {
            if (REPORTED.add(what + e)) {
                Console.print("error", what + ": " + e);
                e.printStackTrace();
            }
        }
    }

    private static void readConsole(InputStream in) {
        Thread reader = new Thread(() -> {
            try (BufferedReader lines = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                String line;
                while ((line = lines.readLine()) != null) {
                    Console.submit(line);
                }
            } catch (IOException e) {
                Console.print("error", "console: " + e);
            }
        }, "Console reader");
        reader.setDaemon(true);
        reader.start();
    }
}
