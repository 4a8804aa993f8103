/*
 * A millisecond stopwatch on the monotonic nanoTime clock, so changes to the wall clock do not
 * affect it.
 */
package cytelin.utility.math;

/**
 * Measures milliseconds since construction or the last reset.
 */
public class TimerUtil {
    private long start = now();

    private static long now() {
        return System.nanoTime() / 1_000_000L;
    }

    public void reset() {
        start = now();
    }

    public boolean hasReached(double ms) {
        // Whole milliseconds are compared, so hasReached(0) is true at once.
        return now() - start >= ms;
    }

    /**
     * True at most once per interval: when ms have passed it restarts and answers true.
     */
    public boolean every(long ms) {
        if (!hasReached(ms)) return false;
        reset();
        return true;
    }
}
