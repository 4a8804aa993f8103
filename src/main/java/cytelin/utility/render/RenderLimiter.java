/*
 * Paces frames: callers ask canRender each frame and skip drawing when it returns false. canRender
 * never reads the enabled flag, so callers have to check isEnabled themselves.
 */
package cytelin.utility.render;

/** Lets at most monitorHz frames a second through. */
public class RenderLimiter {
    private int monitorHz;
    private boolean enabled;
    private long lastFrame;

    public RenderLimiter(int monitorHz) {
        setMonitorHz(monitorHz);
    }

    public void setMonitorHz(int monitorHz) {
        // Values below 1 become 1, which also keeps the interval from dividing by zero.
        this.monitorHz = Math.max(1, monitorHz);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** True once a full frame interval has passed since the last frame it let through. */
    public boolean canRender() {
        long now = System.nanoTime();
        // At 60 Hz the interval is 16,666,666 ns.
        long interval = 1_000_000_000L / monitorHz;
        // A lastFrame of 0 marks the first call, which always passes.
        if (lastFrame != 0 && now - lastFrame < interval) return false;
        // Stepping by the interval keeps the average rate; after a stall it restarts from now.
        lastFrame = lastFrame != 0 && now - lastFrame < 2 * interval ? lastFrame + interval : now;
        return true;
    }
}
