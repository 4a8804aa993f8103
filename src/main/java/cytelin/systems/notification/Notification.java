/*
 * Holds a text and an icon with a construction timestamp; createdAt is package-private, so
 * NotificationManager can expire the entry.
 */
package cytelin.systems.notification;

import net.minecraft.class_1799;
import net.minecraft.class_2561;

/**
 * One HUD notification: a text with an item icon, stamped with the time it was made.
 */
public class Notification {
    public final class_2561 text;
    public final class_1799 icon;
    final long createdAt = System.currentTimeMillis();

    public Notification(class_2561 text, class_1799 icon) {
        this.text = text;
        this.icon = icon;
    }
}
