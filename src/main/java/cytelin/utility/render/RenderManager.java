/*
 * Provides a lazily created single instance that gates frames through a RenderLimiter, alongside a
 * static frame-time tracker. initialize builds the limiter once, tickFrame sets
 * shouldRenderCurrentFrame from it each frame, and shouldRender reads that flag back.
 */
package cytelin.utility.render;

public class RenderManager {
    private static RenderManager instance;

    private RenderLimiter renderLimiter;

    private boolean initialized = false;
    public static float frameDelta = 0.016F;
    private static long lastFrameTime = System.nanoTime();

    /**
     * Stores the seconds since the previous call, so 16,666,667 ns gives about 0.0167. The first
     * call measures from class load, and frameDelta holds 0.016 until then.
     */
    public static void updateFrameDelta() {
        long now = System.nanoTime();
        frameDelta = (now - lastFrameTime) / 1_000_000_000f;
        lastFrameTime = now;
    }

    public boolean shouldRenderCurrentFrame = true;


    private RenderManager() {
    }


    public static RenderManager getInstance() {
        if (instance == null) {
            instance = new RenderManager();
        }
        return instance;
    }


    /**
     * Later calls are ignored; updateSettings changes an existing limiter instead.
     */
    public void initialize(int monitorHz, boolean limiterEnabled) {
        if (initialized) return;

        this.renderLimiter = new RenderLimiter(monitorHz);
        this.renderLimiter.setEnabled(limiterEnabled);

        this.initialized = true;
    }


    public void tickFrame() {
        // Every frame renders until initialization has happened.
        if (!initialized || renderLimiter == null) {
            shouldRenderCurrentFrame = true;
            return;
        }

       if (renderLimiter.isEnabled()) {
            shouldRenderCurrentFrame = renderLimiter.canRender();
        } else {
            shouldRenderCurrentFrame = true;
        }
    }


    public boolean shouldRender() {
        return shouldRenderCurrentFrame;
    }


    public void updateSettings(int monitorHz, boolean limiterEnabled) {
        if (!initialized) {
            initialize(monitorHz, limiterEnabled);
        } else {
            renderLimiter.setMonitorHz(monitorHz);
            renderLimiter.setEnabled(limiterEnabled);
        }

        // Disabling the limiter forces the flag true at once instead of waiting for the next
        // tickFrame.
        if (!limiterEnabled) {
            shouldRenderCurrentFrame = true;
        }

    }


    public RenderLimiter getRenderLimiter() {
        return renderLimiter;
    }


    public boolean isInitialized() {
        return initialized;
    }
}
