// Stand-in for IAS's ru.vidtu.ias.IAS: only the members this project calls.
package ru.vidtu.ias;

import java.nio.file.Path;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import ru.vidtu.ias.config.IASStorage;

public final class IAS {
    private static Path gameDirectory;
    private static Path configDirectory;
    private static ScheduledExecutorService executor;

    private IAS() {
    }

    public static void init(Path gameDirectory, Path configDirectory, String modVersion, String loader, String loaderVersion, String gameVersion) {
        IAS.gameDirectory = gameDirectory;
        IAS.configDirectory = configDirectory;
        IASStorage.load(gameDirectory);
        executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, "IAS");
            thread.setDaemon(true);
            return thread;
        });
    }

    public static void close() {
        if (executor != null) {
            executor.shutdown();
        }
    }

    public static ScheduledExecutorService executor() {
        return executor;
    }

    public static void saveStorage() {
        IASStorage.save(gameDirectory);
    }
}
