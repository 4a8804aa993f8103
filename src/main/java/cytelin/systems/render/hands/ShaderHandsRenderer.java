/*
 * Singleton that snapshots the main framebuffer into two private copies, one on captureBeforeHands
 * and one on captureAfterHands. Each copy is created at the main target's size on first use and
 * resized when either dimension changes. Every capture overwrites the copy, so only the latest
 * snapshot is kept.
 */
package cytelin.systems.render.hands;

import cytelin.port.render.Framebuffer;
import cytelin.port.render.SimpleFramebuffer;

/**
 * Keeps copies of the main target taken just before and just after the hands are drawn, so the
 * hands can be told apart from the world behind them.
 */
public final class ShaderHandsRenderer {
    private static final ShaderHandsRenderer INSTANCE = new ShaderHandsRenderer();
    private SimpleFramebuffer beforeHands;
    private SimpleFramebuffer afterHands;

    private ShaderHandsRenderer() {
    }

    public static ShaderHandsRenderer getInstance() {
        return INSTANCE;
    }

    public void captureBeforeHands() {
        beforeHands = capture(beforeHands);
    }

    public void captureAfterHands() {
        afterHands = capture(afterHands);
    }

    /**
     * Returns the copy it received, reallocating only when it is null. A size mismatch is fixed by
     * resizing before copying.
     */
    private static SimpleFramebuffer capture(SimpleFramebuffer copy) {
        Framebuffer main = Framebuffer.main();
        if (copy == null) {
            copy = new SimpleFramebuffer(main.textureWidth, main.textureHeight, false);
        } else if (copy.textureWidth != main.textureWidth || copy.textureHeight != main.textureHeight) {
            copy.resize(main.textureWidth, main.textureHeight);
        }
        copy.copyFrom(main, false);
        return copy;
    }
}
