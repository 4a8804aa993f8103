/*
 * Keeps client state as named JSON files. save walks every module from the module manager, turns
 * each setting into JSON through saveSetting, and adds HUD positions, the main menu theme flags
 * and cape states. load reverses this: it finds each module's object with findModuleObject,
 * applies the key, the settings through loadSetting and then the enabled flag, and afterwards
 * restores HUD positions, the theme and the capes. Every name goes through normalizeName in
 * resolveConfigPath, so save, load, delete and listConfigs all map a name to the same file.
 */
package cytelin.systems.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import cytelin.CyteLin;
import cytelin.systems.modules.impl.BaseModule;
import cytelin.systems.modules.modules.hud.Hud;
import cytelin.systems.settings.Setting;
import cytelin.systems.settings.impl.BindSetting;
import cytelin.systems.settings.impl.BooleanSetting;
import cytelin.systems.settings.impl.ColorSetting;
import cytelin.systems.settings.impl.ModeSetting;
import cytelin.systems.settings.impl.ItemHighlightSetting;
import cytelin.systems.settings.impl.MultiBooleanSetting;
import cytelin.systems.settings.impl.MultiBooleanSettingValue;
import cytelin.systems.settings.impl.ValueSetting;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Saves and loads module state, settings, HUD positions, the main menu theme and cape states as
 * JSON files named <name>.cytelin under <gameDir>/cytelin/config.
 */
public class ConfigManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private final Path clientDirectory = FabricLoader.getInstance().getGameDir().resolve("cytelin");
    private final Path configDirectory = clientDirectory.resolve("config");

    public ConfigManager() {
    }

    /**
     * A failure here is only logged; a later write into the missing directory then fails and save
     * returns false.
     */
    public void init() {
        try {
            Files.createDirectories(this.configDirectory);
        } catch (IOException exception) {
            CyteLin.LOGGER.error("Failed to create config directory", exception);
        }
    }

    public boolean saveAutoConfig() {
        return this.save("autocfg");
    }

    public boolean loadAutoConfig() {
        Path autoConfigPath = this.resolveConfigPath("autocfg");
        // A missing autocfg file gives false without the error logging that load would do.
        return Files.exists(autoConfigPath) && this.load("autocfg");
    }

    public boolean save(String name) {
        // Makes sure the directory exists before the file is opened for writing.
        this.init();

        Path configPath = this.resolveConfigPath(name);
        JsonObject root = new JsonObject();
        // "format" and "version" are written for identification, but load does not check them.
        root.addProperty("format", "cytelin-config");
        root.addProperty("version", 1);

        JsonObject modulesRoot = new JsonObject();
        for (BaseModule module : CyteLin.getInstance().getModuleManager().getModules()) {
            JsonObject moduleObject = new JsonObject();
            moduleObject.addProperty("enabled", module.isEnable());
            moduleObject.addProperty("key", module.getKey());

            JsonObject settings = new JsonObject();
            for (Setting setting : module.getSettings()) {
                // Setting types that saveSetting does not handle give null and are left out of the
                // file.
                JsonElement element = this.saveSetting(setting);
                if (element != null) {
                    settings.add(setting.getName(), element);
                }
            }

            moduleObject.add("settings", settings);
            // Modules are keyed by name with spaces removed; findModuleObject also tries the raw
            // name when reading.
            modulesRoot.add(this.moduleKey(module), moduleObject);
        }

        root.add("modules", modulesRoot);
        JsonObject draggablePositions = CyteLin.getInstance().getHudManager().savePositions();
        root.add("draggables", draggablePositions);

        // Save current main menu theme selection
        if (cytelin.ui.mainmenu.MainMenu.fire) {
            root.addProperty("mainMenuTheme", "fire");
        } else if (cytelin.ui.mainmenu.MainMenu.sakura) {
            root.addProperty("mainMenuTheme", "sakura");
        } else if (cytelin.ui.mainmenu.MainMenu.calma) {
            root.addProperty("mainMenuTheme", "calma");
        } else if (cytelin.ui.mainmenu.MainMenu.crimson) {
            root.addProperty("mainMenuTheme", "crimson");
        } else {
            root.addProperty("mainMenuTheme", "calma"); // default
        }

        // Save cosmetics (cape enable states)
        JsonObject cosmeticsObject = new JsonObject();
        for (cytelin.ui.cosmetic.api.BaseCape cape : CyteLin.getInstance().getCapesManager().getCapes()) {
            // Capes are keyed by name, so two capes with the same name share one entry and the
            // last one written wins.
            cosmeticsObject.addProperty(cape.getName(), cape.isEnable());
        }
        root.add("cosmetics", cosmeticsObject);

        // The file is overwritten. true is returned only after the whole tree has been written.
        try (BufferedWriter writer = Files.newBufferedWriter(configPath, StandardCharsets.UTF_8)) {
            GSON.toJson(root, writer);
            return true;
        } catch (IOException exception) {
            CyteLin.LOGGER.error("Failed to save config {}", configPath, exception);
            return false;
        }
    }

    public boolean load(String name) {
        this.init();

        Path configPath = this.resolveConfigPath(name);
        // A missing file gives false without logging.
        if (!Files.exists(configPath)) {
            return false;
        }

        try (BufferedReader reader = Files.newBufferedReader(configPath, StandardCharsets.UTF_8)) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            // "modules" is the only required section; without it nothing at all is applied, not
            // even HUD positions or the theme.
            if (!root.has("modules") || !root.get("modules").isJsonObject()) {
                return false;
            }

            JsonObject modulesRoot = root.getAsJsonObject("modules");
            JsonObject draggablePositions = root.has("draggables") && root.get("draggables").isJsonObject()
                    ? root.getAsJsonObject("draggables")
                    : null;

            for (BaseModule module : CyteLin.getInstance().getModuleManager().getModules()) {
                JsonObject moduleObject = this.findModuleObject(modulesRoot, module);
                // Modules that have no entry in the file keep their current state.
                if (moduleObject == null) {
                    continue;
                }

                if (moduleObject.has("key")) {
                    module.setKey(moduleObject.get("key").getAsInt());
                }

                if (moduleObject.has("settings") && moduleObject.get("settings").isJsonObject()) {
                    JsonObject settings = moduleObject.getAsJsonObject("settings");
                    for (Setting setting : module.getSettings()) {
                        // If a setting's name is absent, a MultiBooleanSetting falls back to the
                        // layout where each of its options was a flat boolean directly in the
                        // settings object.
                        if (settings.has(setting.getName())) {
                            this.loadSetting(setting, settings.get(setting.getName()));
                        } else if (setting instanceof MultiBooleanSetting multiBooleanSetting) {
                            this.loadLegacyMultiBooleanSetting(multiBooleanSetting, settings);
                        }
                    }
                }

                // Enabled is applied after the key and the settings, so the module is switched on
                // or off with its loaded settings already in place.
                if (moduleObject.has("enabled")) {
                    module.setEnable(moduleObject.get("enabled").getAsBoolean());
                }
            }

            // Only applied when "draggables" is a JSON object; otherwise HUD positions stay as
            // they are.
            if (draggablePositions != null) {
                CyteLin.getInstance().getHudManager().loadPositions(draggablePositions);
            }

            // Load main menu theme selection
            if (root.has("mainMenuTheme") && root.get("mainMenuTheme").isJsonPrimitive()) {
                String theme = root.get("mainMenuTheme").getAsString();
                // Exactly one flag ends up true for a known theme; any other string clears all
                // four, and a later save then writes "calma".
                cytelin.ui.mainmenu.MainMenu.fire = "fire".equals(theme);
                cytelin.ui.mainmenu.MainMenu.sakura = "sakura".equals(theme);
                cytelin.ui.mainmenu.MainMenu.calma = "calma".equals(theme);
                cytelin.ui.mainmenu.MainMenu.crimson = "crimson".equals(theme);
            }

            // Load cosmetics (cape enable states)
            if (root.has("cosmetics") && root.get("cosmetics").isJsonObject()) {
                JsonObject cosmeticsObject = root.getAsJsonObject("cosmetics");
                for (cytelin.ui.cosmetic.api.BaseCape cape : CyteLin.getInstance().getCapesManager().getCapes()) {
                    // Capes not named in the file keep their current state.
                    if (cosmeticsObject.has(cape.getName())) {
                        cape.setEnable(cosmeticsObject.get(cape.getName()).getAsBoolean());
                    }
                }
            }

            return true;
        } catch (Exception exception) {
            CyteLin.LOGGER.error("Failed to load config {}", configPath, exception);
            return false;
        }
    }

    public boolean delete(String name) {
        try {
            // true only if a file was actually removed.
            return Files.deleteIfExists(this.resolveConfigPath(name));
        } catch (IOException exception) {
            CyteLin.LOGGER.error("Failed to delete config {}", name, exception);
            return false;
        }
    }

    public List<String> listConfigs() {
        this.init();

        List<String> configs = new ArrayList<>();
        try (DirectoryStream<Path> stream = Files.newDirectoryStream(this.configDirectory, "*.cytelin")) {
            for (Path path : stream) {
                String fileName = path.getFileName().toString();
                // Strips the ".cytelin" suffix, leaving the name that resolveConfigPath expects
                // back.
                configs.add(fileName.substring(0, fileName.length() - ".cytelin".length()));
            }
        } catch (IOException exception) {
            CyteLin.LOGGER.error("Failed to list configs", exception);
        }

        // String natural order is case-sensitive, so "Zeta" sorts before "alpha".
        configs.sort(Comparator.naturalOrder());
        return configs;
    }

    public Path getConfigDirectory() {
        this.init();
        return this.configDirectory;
    }

    public Path resolveConfigPath(String name) {
        // For example "pvp" and "pvp.cytelin" both resolve to config/pvp.cytelin.
        return this.configDirectory.resolve(this.normalizeName(name) + ".cytelin");
    }

    /**
     * Turns user input into a file base name. For example, " My/Cfg.CYTELIN " trims to
     * "My/Cfg.CYTELIN", loses the suffix (matched case-insensitively) and becomes "My_Cfg".
     * Null, blank, or input that ends up empty (such as ".cytelin") maps to "autocfg".
     */
    public String normalizeName(String name) {
        String normalized = name == null || name.isBlank() ? "autocfg" : name.trim();
        if (normalized.toLowerCase(Locale.ROOT).endsWith(".cytelin")) {
            normalized = normalized.substring(0, normalized.length() - ".cytelin".length());
        }

        // Each of \ / : * ? " < > | becomes an underscore. The second trim removes whitespace left
        // before a stripped suffix, so "cfg .cytelin" gives "cfg".
        normalized = normalized.replaceAll("[\\\\/:*?\"<>|]", "_").trim();
        return normalized.isBlank() ? "autocfg" : normalized;
    }

    /**
     * Branch order matters: the ColorSetting branch excludes ItemHighlightSetting, so those
     * settings get their own object with an enabled flag instead.
     */
    private JsonElement saveSetting(Setting setting) {
        if (setting instanceof BooleanSetting booleanSetting) {
            return GSON.toJsonTree(booleanSetting.isValue());
        }

        if (setting instanceof ColorSetting colorSetting && !(setting instanceof ItemHighlightSetting)) {
            JsonObject color = new JsonObject();
            // A null current color falls back to the custom color, so "color" is always written.
            java.awt.Color saveColor = colorSetting.getColor() == null ? colorSetting.getCustomColor() : colorSetting.getColor();
            color.addProperty("mode", colorSetting.getCurrentMode());
            color.addProperty("color", saveColor.getRGB());
            color.addProperty("customColor", colorSetting.getCustomColor().getRGB());
            color.addProperty("hue", colorSetting.getHue());
            color.addProperty("saturation", colorSetting.getSaturation());
            color.addProperty("brightness", colorSetting.getBrightness());
            color.addProperty("alpha", colorSetting.getAlpha());
            return color;
        }

        if (setting instanceof ItemHighlightSetting itemHighlightSetting) {
            JsonObject highlight = new JsonObject();
            highlight.addProperty("enabled", itemHighlightSetting.isEnabled());
            highlight.addProperty("color", itemHighlightSetting.getColor().getRGB());
            highlight.addProperty("hue", itemHighlightSetting.getHue());
            highlight.addProperty("saturation", itemHighlightSetting.getSaturation());
            highlight.addProperty("brightness", itemHighlightSetting.getBrightness());
            return highlight;
        }

        if (setting instanceof ValueSetting valueSetting) {
            // Stored as a number; loadSetting reads it back with getAsFloat.
            return GSON.toJsonTree(valueSetting.getValue());
        }

        if (setting instanceof ModeSetting modeSetting) {
            return GSON.toJsonTree(modeSetting.get());
        }

        if (setting instanceof BindSetting bindSetting) {
            return GSON.toJsonTree(bindSetting.getKey());
        }

        if (setting instanceof MultiBooleanSetting multiBooleanSetting) {
            JsonObject values = new JsonObject();
            for (MultiBooleanSettingValue helper : multiBooleanSetting.getBooleanSettings()) {
                values.addProperty(helper.getName(), helper.isEnabled());
            }
            return values;
        }

        // Unhandled types give null, which save uses to skip the setting.
        return null;
    }

    /**
     * Mirrors saveSetting, with the same branch order. Color settings also accept a bare ARGB int
     * in place of an object.
     */
    private void loadSetting(Setting setting, JsonElement element) {
        if (setting instanceof BooleanSetting booleanSetting) {
            booleanSetting.setValue(element.getAsBoolean());
            return;
        }

        if (setting instanceof ColorSetting colorSetting && !(setting instanceof ItemHighlightSetting)) {
            if (element.isJsonObject()) {
                JsonObject color = element.getAsJsonObject();
                // "customColor" takes priority over "color" as the initial custom color.
                if (color.has("customColor")) {
                    colorSetting.setCustomColor(new java.awt.Color(color.get("customColor").getAsInt(), true));
                } else if (color.has("color")) {
                    colorSetting.setCustomColor(new java.awt.Color(color.get("color").getAsInt(), true));
                }
                String mode = color.has("mode") ? color.get("mode").getAsString() : "Custom";
                // A named mode is applied only if the setting has that preset. Otherwise a stored
                // "color" overrides the custom color set above. For example, mode "X" with no such
                // preset and a "color" field ends up with that color as the custom color.
                if (!"Custom".equals(mode) && colorSetting.getPresets().containsKey(mode)) {
                    colorSetting.setMode(mode);
                } else if (color.has("color")) {
                    colorSetting.setCustomColor(new java.awt.Color(color.get("color").getAsInt(), true));
                } else {
                    colorSetting.setMode("Custom");
                }
                // In Custom mode with full HSB values, the custom color is rebuilt from them,
                // replacing what was set above. Alpha is a 0..1 fraction: 0.5 gives round(127.5) =
                // 128, and the result is clamped to 0..255.
                if ("Custom".equals(colorSetting.getCurrentMode())
                        && color.has("hue") && color.has("saturation") && color.has("brightness")) {
                    float alpha = color.has("alpha") ? color.get("alpha").getAsFloat() : colorSetting.getAlpha();
                    java.awt.Color restored = java.awt.Color.getHSBColor(
                            color.get("hue").getAsFloat(),
                            color.get("saturation").getAsFloat(),
                            color.get("brightness").getAsFloat());
                    int alphaInt = Math.max(0, Math.min(255, java.lang.Math.round(alpha * 255.0f)));
                    colorSetting.setCustomColor(new java.awt.Color(restored.getRed(), restored.getGreen(), restored.getBlue(), alphaInt));
                }
            } else {
                // The bare-int form is read as ARGB, alpha included.
                colorSetting.setCustomColor(new java.awt.Color(element.getAsInt(), true));
            }
            return;
        }

        if (setting instanceof ItemHighlightSetting itemHighlightSetting) {
            if (element.isJsonObject()) {
                JsonObject highlight = element.getAsJsonObject();
                if (highlight.has("enabled")) {
                    itemHighlightSetting.setEnabled(highlight.get("enabled").getAsBoolean());
                }
                if (highlight.has("color")) {
                    itemHighlightSetting.setColor(new java.awt.Color(highlight.get("color").getAsInt(), true));
                }
                if (highlight.has("hue")) {
                    itemHighlightSetting.setHue(highlight.get("hue").getAsFloat());
                }
                if (highlight.has("saturation")) {
                    itemHighlightSetting.setSaturation(highlight.get("saturation").getAsFloat());
                }
                if (highlight.has("brightness")) {
                    itemHighlightSetting.setBrightness(highlight.get("brightness").getAsFloat());
                }
            } else {
                itemHighlightSetting.setColor(new java.awt.Color(element.getAsInt(), true));
            }
            return;
        }

        if (setting instanceof ValueSetting valueSetting) {
            valueSetting.setValue(element.getAsFloat());
            return;
        }

        if (setting instanceof ModeSetting modeSetting) {
            modeSetting.set(element.getAsString());
            return;
        }

        if (setting instanceof BindSetting bindSetting) {
            bindSetting.setKey(element.getAsInt());
            return;
        }

        // A non-object value for a MultiBooleanSetting is ignored, as are setting types that no
        // branch handles; only named options found in the object change.
        if (setting instanceof MultiBooleanSetting multiBooleanSetting && element.isJsonObject()) {
            JsonObject values = element.getAsJsonObject();
            for (MultiBooleanSettingValue helper : multiBooleanSetting.getBooleanSettings()) {
                if (values.has(helper.getName())) {
                    helper.setEnabled(values.get(helper.getName()).getAsBoolean());
                }
            }
        }
    }

    /**
     * Options missing from the flat layout keep their current value.
     */
    private void loadLegacyMultiBooleanSetting(MultiBooleanSetting multiBooleanSetting, JsonObject settings) {
        for (MultiBooleanSettingValue helper : multiBooleanSetting.getBooleanSettings()) {
            if (!settings.has(helper.getName())) {
                continue;
            }

            helper.setEnabled(settings.get(helper.getName()).getAsBoolean());
        }
    }

    /**
     * Lookup order: "InternalHud" for the Hud module first, then the space-stripped key, then the
     * raw name. For example, "Auto Sprint" tries "AutoSprint" and then "Auto Sprint".
     */
    private JsonObject findModuleObject(JsonObject modulesRoot, BaseModule module) {
        if (module instanceof Hud) {
            if (modulesRoot.has("InternalHud") && modulesRoot.get("InternalHud").isJsonObject()) {
                return modulesRoot.getAsJsonObject("InternalHud");
            }
        }

        String key = this.moduleKey(module);
        if (modulesRoot.has(key) && modulesRoot.get(key).isJsonObject()) {
            return modulesRoot.getAsJsonObject(key);
        }

        if (modulesRoot.has(module.getName()) && modulesRoot.get(module.getName()).isJsonObject()) {
            return modulesRoot.getAsJsonObject(module.getName());
        }

        return null;
    }

    /**
     * Only the space character is removed; other whitespace stays in the key.
     */
    private String moduleKey(BaseModule module) {
        return module.getName().replace(" ", "");
    }
}
