/*
 * Checks against real time that tick removes a notification only once
 * NotificationManager.LIFETIME_MS has passed since it was added.
 */
package cytelin.systems.notification;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

class NotificationManagerTest {
    @Test
    void tickDropsNotificationsOnceTheirLifetimeHasPassed() throws InterruptedException {
        NotificationManager manager = new NotificationManager();
        // Both arguments are null, so add and tick must accept a notification with no content.
        manager.add(null, null);
        manager.tick();
        Notification first = manager.getNotifications().getFirst();

        // Waiting 100 ms past the lifetime expires the first entry. The second add gives a fresh
        // one, so one entry remains and it is not the first.
        Thread.sleep(NotificationManager.LIFETIME_MS + 100);
        manager.add(null, null);
        manager.tick();
        assertEquals(1, manager.getNotifications().size());
        assertFalse(manager.getNotifications().contains(first));
    }
}
