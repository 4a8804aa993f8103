/*
 * Keeps notifications in insertion order and expires them by wall-clock age. add stamps each entry
 * through Notification's constructor, tick removes expired ones, and getNotifications returns the
 * live list, not a copy.
 */
package cytelin.systems.notification;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_1799;
import net.minecraft.class_2561;

/**
 * Notifications shown by the HUD, oldest first. Each one lives LIFETIME_MS from when it was added;
 * tick() (called every frame by the HUD) drops the expired ones.
 */
public class NotificationManager {
    static final long LIFETIME_MS = 3000L;
    /**
     * Modules may add from another thread while the HUD reads the list.
     */
    private final List<Notification> notifications = new CopyOnWriteArrayList<>();

    public void add(class_1799 icon, class_2561 text) {
        notifications.add(new Notification(text, icon));
    }

    public void tick() {
        long now = System.currentTimeMillis();
        // The test is inclusive: an entry made at 1000 is removed by a tick at 4000 or later.
        notifications.removeIf(n -> now - n.createdAt >= LIFETIME_MS);
    }

    public List<Notification> getNotifications() {
        // Iterating this list walks a snapshot, so entries added or removed meanwhile do not
        // disturb a loop already running.
        return notifications;
    }
}
