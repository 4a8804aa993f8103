/*
 * Keeps waypoints in a concurrent map keyed by name, so add1, del1 and clear may be called from
 * different threads.
 */
package cytelin.systems.way;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Named block positions (one per name; adding a name again moves it). Filled by the clan GPS
 * module from clan coordinate messages.
 */
public class WayPointsManager {
    private final Map<String, WayPoint> wayPoints = new ConcurrentHashMap<>();

    public void add1(String name, int x, int y, int z) {
        // put replaces any earlier point with the same name.
        wayPoints.put(name, new WayPoint(name, x, y, z));
    }

    public void del1(String name) {
        // Removing a name that isn't present does nothing.
        wayPoints.remove(name);
    }

    public void clear() {
        wayPoints.clear();
    }

    private record WayPoint(String name, int x, int y, int z) {
    }
}
