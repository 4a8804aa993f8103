/*
 * Enum singleton that builds and holds the client's managers and tears part of them down again.
 * `initialize` runs in a fixed order: it installs the log filter, queues the OpenGL debug
 * switch-off and preloads fonts and Render first. It then creates the event bus and the managers,
 * loads or writes the auto config, sets up commands, friends, waypoints, macros, Discord presence
 * and IAS, and registers a resource reload listener that sets up GL programs. Lombok generates a
 * getter for every field, and each manager field stays null until `initialize` has reached it.
 * `shutdown` saves the config and stops the background services.
 */
package cytelin;

import com.google.common.eventbus.EventBus;

import java.io.File;
import java.nio.file.Path;

import lombok.Getter;

import cytelin.framework.msdf.Fonts;
import cytelin.framework.shader.GlProgram;
import cytelin.port.render.CosmeticRenderers;
import cytelin.systems.commands.CommandRegistry;
import cytelin.systems.config.ConfigManager;
import cytelin.systems.draggable.DraggableManager;
import cytelin.systems.friends.FriendManager;
import cytelin.systems.language.Language;
import cytelin.systems.modules.ModuleManager;
import cytelin.systems.notification.NotificationManager;
import cytelin.systems.render.Render;
import cytelin.systems.way.WayPointsManager;
import cytelin.ui.cosmetic.api.CapesManager;
import cytelin.ui.hud.HudManager;
import cytelin.ui.macros.api.MacrosManager;
import cytelin.utility.discord.DiscordRPCManager;

import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3264;
import net.minecraft.class_3300;

import org.apache.logging.log4j.LogManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.evsalia.compiler.sdk.annotations.Compile;
import ru.evsalia.compiler.sdk.annotations.Initialization;
import ru.vidtu.ias.IAS;

@Getter
public enum CyteLin {
    INSTANCE;

    /**
     * Lowercased to "cytelin", which serves as both the logger name and the namespace in `id`.
     */
    public static final String MOD_ID = "CyteLin".toLowerCase();
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    private EventBus eventBus;
    private ModuleManager moduleManager;
    private Language language;
    private CommandRegistry commandManager;
    private ConfigManager configManager;
    private DraggableManager draggableManager;
    private HudManager hudManager;
    private FriendManager friendManager;
    private WayPointsManager wayPointsManager;
    private MacrosManager macrosManager;
    private CapesManager capesManager;
    private NotificationManager notificationManager;
    /**
     * Order matters here: the module manager is created and initialized before the config manager
     * loads the auto config, and the capes manager and cosmetic renderers are set up before that
     * load as well.
     */
    @Initialization
    @Compile
    public void initialize() {
        setupLogFilter();
        disableOpenGlDebug();
        LOGGER.info("Initializing {}...", "CyteLin");

        // Runs before any manager exists; its failures are only logged, so startup continues
        // without the preloaded fonts.
        forceEarlyInit();

        eventBus = new EventBus();
        // Events posted to this bus reach any subscriber methods declared on this enum instance.
        eventBus.register(this);
        draggableManager = new DraggableManager();
        hudManager = new HudManager();
        notificationManager = new NotificationManager();
        moduleManager = new ModuleManager();
        moduleManager.init();

        configManager = new ConfigManager();
        configManager.init();

        capesManager = new CapesManager();
        capesManager.init();

        CosmeticRenderers.register();

        // Load the saved config, or write the defaults if none could be loaded
        if (!configManager.loadAutoConfig()) {
            configManager.saveAutoConfig();
        }
        // Set after the config load, so every call to `initialize` leaves the language as RU until
        // `toggleLanguage` is called.
        language = Language.RU;
        commandManager = new CommandRegistry();
        commandManager.initCommands();

        friendManager = new FriendManager();
        wayPointsManager = new WayPointsManager();
        macrosManager = new MacrosManager();
        macrosManager.init();
        DiscordRPCManager.start();


        System.out.println("IAS loaded from: " + IAS.class.getProtectionDomain()
                .getCodeSource()
                .getLocation());
        // IAS gets a "cytelin" folder under the user's home directory and a "configs" folder
        // inside the directory field of the object returned by `class_310.method_1551()`.
        IAS.init(
                Path.of(System.getProperty("user.home"), "cytelin"),
                new File(class_310.method_1551().field_1697, "configs").toPath(),
                "1.21.11",
                "Fabric",
                "3.2.1",
                "1.21.1"
        );
        // The listener is registered under the id "cytelin:after_shader_load", and every resource
        // reload it receives calls `GlProgram.loadAndSetupPrograms` again.
        ResourceManagerHelper.get(class_3264.field_14188).registerReloadListener(new SimpleSynchronousResourceReloadListener() {
            @Override
            public class_2960 getFabricId() {
                return id("after_shader_load");
            }

            @Override
            public void method_14491(class_3300 manager) {
                GlProgram.loadAndSetupPrograms();
            }
        });

        LOGGER.info("{} initialized", "CyteLin");

        // Started last here and stopped first in `shutdown`.
        cytelin.internal.OnlinePresence.start();
    }

    /**
     * Installs a root log filter that drops known noisy messages.
     */
    private void setupLogFilter() {
        try {
            org.apache.logging.log4j.core.LoggerContext ctx = (org.apache.logging.log4j.core.LoggerContext) LogManager.getContext(false);
            org.apache.logging.log4j.core.config.Configuration config = ctx.getConfiguration();
            
            org.apache.logging.log4j.core.filter.AbstractFilter filter = new org.apache.logging.log4j.core.filter.AbstractFilter() {
                @Override
                public org.apache.logging.log4j.core.Filter.Result filter(org.apache.logging.log4j.core.LogEvent event) {
                    // Returning NEUTRAL instead of ACCEPT leaves the decision to the remaining
                    // filters and logger levels.
                    if (event == null || event.getMessage() == null) return org.apache.logging.log4j.core.Filter.Result.NEUTRAL;
                    String msg = event.getMessage().getFormattedMessage();
                    if (msg == null) return org.apache.logging.log4j.core.Filter.Result.NEUTRAL;
                    
                    // Plain case-sensitive substring checks on the formatted text, so any message
                    // holding the digits "1281" anywhere is dropped; for example, "Loaded 12810
                    // chunks" would be denied too.
                    if (msg.contains("Ignoring player info update") || 
                        msg.contains("unknown player") || 
                        msg.contains("UPDATE_DISPLAY_NAME") ||
                        msg.contains("UPDATE_GAME_MODE") ||
                        msg.contains("1281") ||
                        msg.contains("GL_INVALID_VALUE") ||
                        msg.contains("OpenGL error")) {
                        return org.apache.logging.log4j.core.Filter.Result.DENY;
                    }
                    return org.apache.logging.log4j.core.Filter.Result.NEUTRAL;
                }
            };
            
            // The filter goes on the root logger config, and `updateLoggers` makes live loggers
            // pick it up. Any Throwable from this setup only produces a warning.
            config.getRootLogger().addFilter(filter);
            ctx.updateLoggers();
        } catch (Throwable t) {
            LOGGER.warn("Failed to install log filter", t);
        }
    }

    private void disableOpenGlDebug() {
        try {
            // The `glDisable` call is handed to `recordRenderCall` as a lambda instead of being
            // made directly, and its own exceptions are swallowed.
            cytelin.port.render.RenderSystem.recordRenderCall(() -> {
                try {
                    org.lwjgl.opengl.GL11.glDisable(0x92E0); // GL_DEBUG_OUTPUT
                } catch (Exception ignored) {}
            });
        } catch (Throwable t) {
            LOGGER.warn("Failed to disable OpenGL debug output", t);
        }
    }

    /**
     * Calling `get()` on the memoized font suppliers builds and caches those fonts now, not on
     * first draw. Only Exception is caught, so an Error would still propagate out of `initialize`.
     */
    private void forceEarlyInit() {
        try {
            Render.init();
            Fonts.MAINMENU.get();
            Fonts.REGULAR.get();
            LOGGER.info("Early init: MSDF fonts and Render loaded");
        } catch (Exception e) {
            LOGGER.warn("Early init failed (non-critical): {}", e.getMessage());
        }
    }

    /**
     * The config is saved only if `initialize` got far enough to create the config manager, while
     * Discord and IAS are stopped unconditionally.
     */
    public void shutdown() {
        cytelin.internal.OnlinePresence.stop();
        if (configManager != null) {
            configManager.saveAutoConfig();
        }
        DiscordRPCManager.stop();
        IAS.close();
        LOGGER.info("Shutting down...");
    }

    public static CyteLin getInstance() {
        return INSTANCE;
    }

    /**
     * Any language other than ENG, including null, switches to ENG.
     */
    public void toggleLanguage() {
        if (language == Language.ENG) {
            language = Language.RU;
        } else {
            language = Language.ENG;
        }
    }
    /**
     * Every identifier built here uses `MOD_ID` as its namespace, e.g. `id("after_shader_load")`
     * for the reload listener.
     */
    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }
}
