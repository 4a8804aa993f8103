// Stand-in game's console (not part of Minecraft): the player's hands and the server's voice.
// One line a command, run on the game thread between ticks; output lines start with a [tag].
package net.minecraft.client.main;

import java.io.PrintStream;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class Console {
    public interface Command {
        void run(String[] args) throws Exception;
    }

    private static final Map<String, Command> COMMANDS = new LinkedHashMap<>();
    private static final ConcurrentLinkedQueue<String> PENDING = new ConcurrentLinkedQueue<>();
    public static volatile PrintStream out = System.out;

    static {
        register("echo", args -> print("echo", String.join(" ", args)));
    }

    private Console() {
    }

    public static void register(String name, Command command) {
        COMMANDS.put(name, command);
    }

    public static synchronized void print(String tag, String text) {
        out.println("[" + tag + "] " + text);
        out.flush();
    }

    /** Queues a line from the reader thread; the game thread runs it in runPending(). */
    public static void submit(String line) {
        PENDING.add(line);
    }

    public static void runPending() {
        String line;
        while ((line = PENDING.poll()) != null) {
            handle(line);
        }
    }

    public static void handle(String line) {
        String[] words = line.trim().split("\\s+");
        if (words.length == 0 || words[0].isEmpty()) return;
        Command command = COMMANDS.get(words[0]);
        if (command == null) {
            print("error", "unknown command: " + words[0]);
            return;
        }
        try {
            command.run(Arrays.copyOfRange(words, 1, words.length));
        } catch (Exception e) {
            print("error", words[0] + ": " + e);
        }
    }
}
