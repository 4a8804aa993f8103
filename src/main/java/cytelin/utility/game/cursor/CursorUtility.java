/*
 * set records every request but only swaps the GLFW cursor when the kind changes, and it caches
 * each created cursor in CURSORS. The first swap starts a watcher that checks every 50 ms whether
 * requests have stopped. When they have, the watcher posts restoreIfStale to the client thread,
 * which checks again and then puts back the default cursor.
 */
package cytelin.utility.game.cursor;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import cytelin.utility.render.RenderManager;

import net.minecraft.class_310;

import org.lwjgl.glfw.GLFW;

/**
 * UI code asks for a cursor every frame it hovers something clickable. When about two frames pass
 * with no request, the default arrow comes back. GLFW calls stay on the render thread; a daemon
 * only schedules that check while a non-default cursor is shown.
 */
public final class CursorUtility {
    private static final Map<CursorType, Long> CURSORS = new EnumMap<>(CursorType.class);
    private static volatile CursorType current;
    private static volatile long lastRequest;
    private static ScheduledExecutorService watcher;

    private CursorUtility() {
    }

    public static void set(CursorType type) {
        // The time is stamped before the early return, so a cursor that is requested again every
        // frame never goes stale.
        lastRequest = System.nanoTime();
        if (type == current) return;
        long window = class_310.method_1551().method_22683().method_4490();
        // A handle of 0 means there is no window yet, and current stays unchanged so the next call
        // tries again.
        if (window == 0L) return;
        // Each shape is created once and reused, and nothing here ever destroys a cursor.
        long cursor = CURSORS.computeIfAbsent(type, t -> GLFW.glfwCreateStandardCursor(t.shape));
        GLFW.glfwSetCursor(window, cursor);
        current = type;
        // The watcher is created once; as a daemon thread it does not keep the JVM running at
        // exit.
        if (watcher == null) {
            watcher = Executors.newSingleThreadScheduledExecutor(r -> {
                Thread thread = new Thread(r, "CyteLin Cursor");
                thread.setDaemon(true);
                return thread;
            });
            watcher.scheduleWithFixedDelay(() -> {
                // This only reads volatile fields off the client thread, and the GLFW call is
                // handed to the client thread through execute.
                if (current != null && isStale()) class_310.method_1551().execute(CursorUtility::restoreIfStale);
            }, 50L, 50L, TimeUnit.MILLISECONDS);
        }
    }

    private static boolean isStale() {
        // The frame time is floored at 0.016 s, so the timeout is at least 32 ms; at a 0.033 s
        // frame it becomes about 66 ms.
        long frameNanos = (long) (Math.max(RenderManager.frameDelta, 0.016F) * 1_000_000_000L);
        return System.nanoTime() - lastRequest > 2 * frameNanos;
    }

    private static void restoreIfStale() {
        // It checks again on the client thread, because a set call may have arrived after the
        // watcher posted this task.
        if (current == null || !isStale()) return;
        long window = class_310.method_1551().method_22683().method_4490();
        // A cursor of 0 makes GLFW go back to its default arrow.
        if (window != 0L) GLFW.glfwSetCursor(window, 0L);
        current = null;
    }
}
