/*
 * Adapts a class_276 render target to a size, bind and blit style API. Wrappers from main() come
 * from a weak map, so each native target has one wrapper, re-synced on every call; wrappers from
 * the public constructor have no target until resize or initFbo allocates one. Attachment ids come
 * from TextureHandles, and beginWrite and endWrite steer BufferRenderer's draws toward this
 * target.
 */
package cytelin.port.render;

import com.mojang.blaze3d.systems.CommandEncoder;

import java.util.WeakHashMap;

import net.minecraft.class_276;
import net.minecraft.class_310;
import net.minecraft.class_6367;

import org.lwjgl.opengl.GL30;

/** Compatibility wrapper around a vanilla render target. */
public class Framebuffer {
    /**
     * Weak keys let a discarded native target drop its wrapper.
     */
    private static final WeakHashMap<class_276, Framebuffer> WRAPPERS = new WeakHashMap<>();
    protected class_276 delegate;
    protected final boolean useDepth;
    public int textureWidth;
    public int textureHeight;
    public int viewportWidth;
    public int viewportHeight;
    private int clearColor;
    private int filter = GL30.GL_NEAREST;

    public Framebuffer(boolean useDepth) {
        this.useDepth = useDepth;
    }

    private Framebuffer(class_276 delegate) {
        this.delegate = delegate;
        this.useDepth = delegate.field_1478;
        sync();
    }

    public static Framebuffer main() {
        class_276 nativeBuffer = class_310.method_1551().method_1522();
        Framebuffer result = WRAPPERS.computeIfAbsent(nativeBuffer, Framebuffer::new);
        result.sync();
        return result;
    }

    /**
     * Texture and viewport sizes both mirror the target's field_1482 and field_1481.
     */
    private void sync() {
        textureWidth = viewportWidth = delegate.field_1482;
        textureHeight = viewportHeight = delegate.field_1481;
    }

    public void resize(int width, int height) {
        // Ids of the current attachments are released before the target is resized or created.
        releaseHandles();
        if (delegate == null) {
            delegate = new class_6367("CyteLin", width, height, useDepth);
        } else {
            delegate.method_1234(width, height);
        }
        sync();
    }

    public void initFbo(int width, int height) {
        resize(width, height);
    }

    public void delete() {
        if (delegate != null) {
            releaseHandles();
            delegate.method_1238();
            delegate = null;
        }
    }

    private void releaseHandles() {
        if (delegate != null) {
            if (delegate.method_71639() != null) {
                TextureHandles.remove(delegate.method_71639());
            }
            if (delegate.method_71640() != null) {
                TextureHandles.remove(delegate.method_71640());
            }
        }
    }

    public void setTexFilter(int value) {
        filter = value;
    }

    public int getTexFilter() {
        return filter;
    }

    /** Returns the handle of the color attachment, as bound by {@link #beginRead()}. */
    public int getColorAttachment() {
        return TextureHandles.id(delegate.method_71639());
    }

    /** Depth handle; zero when the render target has no depth image. */
    public int getDepthAttachment() {
        return delegate.method_71640() == null ? 0
                : TextureHandles.id(delegate.method_71640());
    }

    public void setClearColor(float r, float g, float b, float a) {
        // Each channel is scaled by 255 and truncated; (1, 0.5, 0, 1) packs to 0xFF7F0000.
        clearColor = ((int) (a * 255) << 24) | ((int) (r * 255) << 16)
                | ((int) (g * 255) << 8) | (int) (b * 255);
    }

    public void clear() {
        CommandEncoder encoder = com.mojang.blaze3d.systems.RenderSystem.getDevice().createCommandEncoder();
        // Depth is reset to 1.0 alongside colour only for targets made with depth.
        if (useDepth) {
            encoder.clearColorAndDepthTextures(delegate.method_30277(), clearColor,
                    delegate.method_30278(), 1.0d);
        } else {
            encoder.clearColorTexture(delegate.method_30277(), clearColor);
        }
    }

    public void beginWrite(boolean setViewport) {
        // The main target maps to null so draws keep the main-target route, including GUI
        // submission and world deferral.
        BufferRenderer.target = delegate == class_310.method_1551().method_1522()
                ? null : delegate;
    }

    public void endWrite() {
        BufferRenderer.target = null;
    }

    public void beginRead() {
        // Binds the colour handle to texture slot 0; endRead binds handle 0 there.
        RenderSystem.setShaderTexture(0, getColorAttachment());
    }

    public void endRead() {
        RenderSystem.setShaderTexture(0, 0);
    }

    public void copyDepthFrom(Framebuffer other) {
        delegate.method_29329(other.delegate);
    }

    public void copyFrom(Framebuffer source, boolean depth) {
        // Colour is copied by blitting the source into this target's colour view; depth follows
        // only when requested and both sides have depth.
        source.delegate.method_68445(delegate.method_71639());
        if (depth && useDepth && source.useDepth) {
            copyDepthFrom(source);
        }
    }

    /** Blits this framebuffer onto the current target, or onto the main target when none is set. */
    public void draw(int width, int height) {
        class_276 target = BufferRenderer.target == null
                ? class_310.method_1551().method_1522() : BufferRenderer.target;
        delegate.method_68445(target.method_71639());
    }
}
