// Stand-in for Minecraft's ServerList (intermediary class_641): only the members this project calls.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class class_641 {
    private final class_310 field_3750;
    private final List<class_642> field_3749 = new ArrayList<>();
    private final List<class_642> field_39438 = new ArrayList<>();

    public class_641(class_310 client) {
        this.field_3750 = client;
    }

    /** Loads the list from <gameDir>/servers.txt, one "name<TAB>address" a line (the game keeps servers.dat). */
    public void method_2981() {
        this.field_3749.clear();
        this.field_39438.clear();
        try {
            if (Files.exists(file())) {
                // Lines without a tab are skipped, and the hidden list stays empty.
                for (String line : Files.readAllLines(file())) {
                    String[] parts = line.split("\t", 2);
                    if (parts.length == 2) {
                        this.field_3749.add(new class_642(parts[0], parts[1], class_642.class_8678.field_45611));
                    }
                }
            }
        } catch (IOException e) {
            // Read and write errors throw here, where the game logs them and carries on.
            throw new UncheckedIOException(e);
        }
    }

    public int method_2984() {
        return field_3749.size();
    }

    public class_642 method_2982(int index) {
        return field_3749.get(index);
    }

    public void method_2987() {
        List<String> lines = new ArrayList<>();
        for (class_642 server : this.field_3749) {
            lines.add(server.field_3752 + "\t" + server.field_3761);
        }
        try {
            Files.write(file(), lines);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Path file() {
        return this.field_3750.field_1697.toPath().resolve("servers.txt");
    }

    public void method_2983(class_642 serverInfo) {
        if (!this.field_3749.remove(serverInfo)) {
            this.field_39438.remove(serverInfo);
        }
    }

    public void method_2980(int index, class_642 serverInfo) {
        this.field_3749.set(index, serverInfo);
    }

    public void method_2985(int index1, int index2) {
        class_642 first = this.field_3749.get(index1);
        this.field_3749.set(index1, this.field_3749.get(index2));
        this.field_3749.set(index2, first);
    }
}
