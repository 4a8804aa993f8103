/*
 * Each public method first calls ensureLoaded, which fills the shared list once from disk or from
 * the defaults. addPreset and removePreset change the in-memory list and then rewrite the whole
 * file through save. getPresets hands out copies, so the list is changed only from inside this
 * class. The file is read only on the first call; after that the in-memory list is the only
 * source.
 */
package cytelin.systems.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import cytelin.CyteLin;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Keeps the color presets, newest first and capped at getMaxPresets(), and persists them as ARGB
 * ints under "presets" in cytelin/color-presets.json. Public methods are synchronized because
 * they share the static list and the loaded flag.
 */
public final class ColorPresetManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path FILE = FabricLoader.getInstance().getGameDir()
            .resolve("cytelin")
            .resolve("color-presets.json");
    /**
     * Eight built-in colors, used when the file is missing or yields no presets; they are all kept
     * because the cap is also 8.
     */
    private static final List<Color> DEFAULT_PRESETS = List.of(
            new Color(255, 255, 255),
            new Color(19, 19, 24),
            new Color(255, 90, 90),
            new Color(255, 171, 64),
            new Color(255, 232, 92),
            new Color(103, 255, 171),
            new Color(88, 198, 255),
            new Color(215, 120, 255)
    );

    private static final List<Color> presets = new ArrayList<>();
    private static boolean loaded;

    private ColorPresetManager() {
    }

    public static synchronized List<Color> getPresets() {
        ensureLoaded();
        // A copy is returned, so callers cannot change the shared list without the lock.
        return new ArrayList<>(presets);
    }

    public static synchronized void addPreset(Color color) {
        ensureLoaded();
        // Matching is by ARGB int, so re-adding a saved color moves it to the front instead of
        // storing it twice: with [A, B, C], adding B gives [B, A, C].
        presets.removeIf(saved -> saved.getRGB() == color.getRGB());
        presets.add(0, color);
        // Drops from the tail, so with 8 saved, adding a new color removes the oldest one at index
        // 7.
        while (presets.size() > getMaxPresets()) {
            presets.remove(presets.size() - 1);
        }
        save();
    }

    public static synchronized void removePreset(int index) {
        ensureLoaded();
        // An out-of-range index is ignored and the file is not rewritten.
        if (index >= 0 && index < presets.size()) {
            presets.remove(index);
            save();
        }
    }

    public static synchronized int getMaxPresets() {
        return 8;
    }

    private static void ensureLoaded() {
        if (loaded) {
            return;
        }
        // The flag is set before any I/O, so a failed read is not retried on every call, and the
        // save calls below cannot re-enter loading.
        loaded = true;
        presets.clear();

        try {
            Files.createDirectories(FILE.getParent());
            if (!Files.exists(FILE)) {
                presets.addAll(DEFAULT_PRESETS);
                save();
                return;
            }

            try (BufferedReader reader = Files.newBufferedReader(FILE, StandardCharsets.UTF_8)) {
                JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
                JsonArray presetArray = root.has("presets") && root.get("presets").isJsonArray()
                        ? root.getAsJsonArray("presets")
                        : null;
                if (presetArray != null) {
                    // Entries past the cap are ignored. The true flag keeps the alpha byte that
                    // save wrote with getRGB.
                    for (int i = 0; i < presetArray.size() && presets.size() < getMaxPresets(); i++) {
                        presets.add(new Color(presetArray.get(i).getAsInt(), true));
                    }
                }
            }
        } catch (Exception exception) {
            CyteLin.LOGGER.error("Failed to load color presets", exception);
        }

        // Covers a missing or non-array "presets" field, an empty array, and a read that failed
        // before any entry was parsed; the defaults are then written back.
        if (presets.isEmpty()) {
            presets.addAll(DEFAULT_PRESETS);
            save();
        }
    }

    private static void save() {
        try {
            Files.createDirectories(FILE.getParent());
            JsonObject root = new JsonObject();
            JsonArray presetArray = new JsonArray();
            for (Color color : presets) {
                presetArray.add(color.getRGB());
            }
            root.add("presets", presetArray);

            try (BufferedWriter writer = Files.newBufferedWriter(FILE, StandardCharsets.UTF_8)) {
                GSON.toJson(root, writer);
            }
        } catch (Exception exception) {
            CyteLin.LOGGER.error("Failed to save color presets", exception);
        }
    }
}
