// Stand-in for Minecraft's MinecraftClient (intermediary class_310): only the members this project calls.
package net.minecraft;

import com.mojang.authlib.minecraft.UserApiService;

import net.fabricmc.fabric.api.resource.IdentifiableResourceReloadListener;
import net.fabricmc.fabric.impl.resource.loader.ResourceManagerHelperImpl;
import net.minecraft.client.main.Console;
import net.minecraft.client.main.DrawLog;

import java.io.File;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public class class_310 implements Executor {
    private static class_310 field_1700;

    public class_746 field_1724;
    public class_638 field_1687;
    public class_315 field_1690 = new class_315();
    public class_757 field_1773;
    public class_437 field_1755;
    public class_636 field_1761;
    public class_329 field_1705;
    public class_327 field_1772;
    public class_309 field_1774;
    public class_239 field_1765;
    public class_312 field_1729;
    public File field_1697;
    public class_1297 field_1692;
    public final class_702 field_1713 = new class_702();
    public int field_1752;
    public class_4071 field_18175;
    private final class_1041 field_1704 = new class_1041();
    private class_320 field_1726;
    private UserApiService field_26902;
    private class_5520 field_26842;
    private class_6628 field_41331;
    private class_7853 field_39068;
    private class_7574 field_39492;
    private CompletableFuture<UserApiService.UserProperties> field_47680;
    private final class_1060 field_1764 = new class_1060();
    private class_3300 field_1745;
    private class_276 field_1689;
    private class_4599 field_20909 = new class_4599();
    public class_642 currentServerEntry;
    private class_1297 field_1719;
    private final class_898 field_1731 = new class_898();
    private final class_1071 field_1707 = new class_1071();
    private class_1076 field_1717;
    private class_1144 field_1727;
    private Proxy field_1739 = Proxy.NO_PROXY;
    private int field_1738;
    private boolean field_1698 = true;
    public boolean integratedServer;

    private final Thread gameThread = Thread.currentThread();
    public final ConcurrentLinkedQueue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    /**
     * Tick progress is always 1 here, while Minecraft's counter gives the fraction of the current
     * tick that has passed.
     */
    private final class_9779 renderTickCounter = ignoreFreeze -> 1.0F;
    private int frames;
    private long fpsStart = class_156.method_658();

    public class_310(class_542 args) {
        field_1700 = this;
        this.field_1697 = args.gameDir;
        this.field_1726 = new class_320(args.username,
                UUID.nameUUIDFromBytes(("OfflinePlayer:" + args.username).getBytes(StandardCharsets.UTF_8)), "0",
                Optional.empty(), Optional.empty());
        this.field_1774 = new class_309(this);
        this.field_1729 = new class_312(this);
        // The resource manager reads assets/<namespace>/<path> from the class path.
        this.field_1745 = id -> {
            URL url = class_310.class.getClassLoader().getResource("assets/" + id.method_12836() + "/" + id.method_12832());
            return url == null ? Optional.empty() : Optional.of(new class_3298(url));
        };
        this.field_1727 = new class_1144();
        this.field_1772 = new class_327();
        this.field_1773 = new class_757();
        this.field_1689 = new class_6367("Main", field_1704.method_4489(), field_1704.method_4506(), true);
        this.field_1705 = new class_329(this);
        if (field_1704.method_4490() != 0L) {
            this.field_1774.method_1472(field_1704.method_4490());
            this.field_1729.method_1607(field_1704.method_4490());
        }
        this.method_15993();
        this.method_24288();
        // Loading completes on the splash's first frame; the title screen opens then, unless the console joined a world first.
        this.method_18502(new class_425(this, this.reloadResources(), error -> error.ifPresentOrElse(
                t -> Console.print("error", "resource reload: " + t), () -> {
                    if (this.field_1687 == null) {
                        this.method_1507(new class_442());
                    }
                }), false));
    }

    /** Runs the Fabric client reload listeners and remakes the entity renderers; the returned reload is complete. */
    private class_4011 reloadResources() {
        // Only listeners that reload synchronously run, at once on this thread, and only the last
        // failure is kept, while Minecraft runs every reloader in stages off the game thread.
        Throwable[] failure = new Throwable[1];
        for (IdentifiableResourceReloadListener listener : ResourceManagerHelperImpl.get(class_3264.field_14188).listeners()) {
            try {
                if (listener instanceof class_4013 synchronous) {
                    synchronous.method_14491(this.field_1745);
                }
            } catch (Throwable t) {
                failure[0] = t;
            }
        }
        this.field_1731.method_14491(this.field_1745);
        return new class_4011() {
            @Override
            public boolean method_18787() {
                return true;
            }

            @Override
            public void method_18849() {
                if (failure[0] != null) {
                    throw new RuntimeException(failure[0]);
                }
            }
        };
    }

    public void method_24288() {
        // The title is fixed here, while Minecraft builds it from the version and adds whether a
        // singleplayer or multiplayer game is running.
        this.field_1704.method_24286("Minecraft* 1.21.11");
    }

    public boolean isRunning() {
        return this.field_1698;
    }

    public static class_310 method_1551() {
        return field_1700;
    }

    public void method_15993() {
        if (this.field_1755 != null) {
            this.field_1755.method_25423(this.field_1704.method_4486(), this.field_1704.method_4502());
        }
    }

    public void method_1574() {
        if (this.field_1752 > 0) {
            this.field_1752--;
        }
        // Only item use in each hand is tried here, while Minecraft first tries the entity or
        // block under the crosshair.
        if (this.field_1724 != null && this.field_1755 == null && this.field_1690.field_1904.method_1434()
                && this.field_1752 == 0 && !this.field_1724.method_6115()) {
            this.field_1752 = 4;
            for (class_1268 hand : class_1268.values()) {
                if (this.field_1761.method_2919(this.field_1724, hand) != class_1269.field_5811) {
                    break;
                }
            }
        }
        if (this.field_1687 != null) {
            this.field_1687.method_18116();
            this.field_1687.method_8441(() -> true);
        }
    }

    public void method_1523(boolean tick) {
        Runnable task;
        while ((task = this.tasks.poll()) != null) {
            task.run();
        }
        DrawLog.beginFrame();
        this.field_1773.method_3192(this.renderTickCounter, tick);
        this.field_1704.method_15998();
        this.frames++;
        long now = class_156.method_658();
        if (now - this.fpsStart >= 1000L) {
            this.field_1738 = this.frames;
            this.frames = 0;
            this.fpsStart = now;
        }
    }

    public void method_1490() {
        this.close();
    }

    public void close() {
        this.field_1698 = false;
    }

    /**
     * Only glowing counts here, while Minecraft also outlines players for a spectator who holds
     * the spectator outline key.
     */
    public boolean method_27022(class_1297 entity) {
        return entity.method_5851();
    }

    /**
     * Never paused here, while Minecraft reports a pause when a pausing screen is open in
     * singleplayer.
     */
    public boolean method_1493() {
        return false;
    }

    @Override
    public void execute(Runnable task) {
        if (Thread.currentThread() == this.gameThread) {
            task.run();
        } else {
            this.tasks.add(task);
        }
    }

    public class_1041 method_22683() {
        return field_1704;
    }

    public void method_1507(class_437 screen) {
        if (this.field_1755 != null) {
            this.field_1755.method_25432();
        }
        if (screen == null && this.field_1687 == null) {
            screen = new class_442();
        }
        this.field_1755 = screen;
        if (screen != null) {
            Console.print("screen", "opened " + screen.getClass().getSimpleName());
            screen.method_25423(this.field_1704.method_4486(), this.field_1704.method_4502());
        } else {
            Console.print("screen", "closed");
        }
    }

    public void method_18502(class_4071 overlay) {
        this.field_18175 = overlay;
    }

    public class_634 method_1562() {
        return this.field_1724 == null ? null : this.field_1724.field_3944;
    }

    public class_1060 method_1531() {
        return field_1764;
    }

    public class_3300 method_1478() {
        return field_1745;
    }

    public int method_47599() {
        return field_1738;
    }

    public class_320 method_1548() {
        return field_1726;
    }

    public class_276 method_1522() {
        return field_1689;
    }

    public class_4599 method_22940() {
        return field_20909;
    }

    public class_642 method_1558() {
        return currentServerEntry;
    }

    public void method_1592() {
        this.field_1698 = false;
    }

    public class_1071 method_1582() {
        return field_1707;
    }

    public class_898 method_1561() {
        return field_1731;
    }

    public class_1297 method_1560() {
        return field_1719;
    }

    public boolean method_1542() {
        return integratedServer;
    }

    public class_1076 method_1526() {
        return field_1717;
    }

    public class_1144 method_1483() {
        return field_1727;
    }

    public Proxy method_1487() {
        return field_1739;
    }
}
