package cytelin.port.render;

/** Framebuffer created at a given initial size, with an optional depth attachment. */
public final class SimpleFramebuffer extends Framebuffer {
    public SimpleFramebuffer(int width, int height, boolean useDepth) {
        super(useDepth);
        // The size is applied through resize after the base constructor runs.
        resize(width, height);
    }
}
