/*
 * Wraps another chat backend and forwards each call unchanged, except the first message line drawn
 * through an instance with a nonzero offset: for that call the pose is shifted left by the offset
 * before drawing and shifted back afterwards.
 */
package cytelin.port.render;

import java.util.function.Consumer;

import net.minecraft.class_338;
import net.minecraft.class_5481;
import net.minecraft.class_7591;

import org.joml.Matrix3x2f;

public final class AnimatedChatBackend implements class_338.class_12233 {
    private final class_338.class_12233 delegate;
    private final float offset;
    /**
     * Cleared after the first shifted message, so each wrapper moves at most one line.
     */
    private boolean first = true;

    public AnimatedChatBackend(class_338.class_12233 delegate, float offset) {
        this.delegate = delegate;
        this.offset = offset;
    }

    @Override
    public void method_75811(Consumer<Matrix3x2f> pose) {
        delegate.method_75811(pose);
    }

    @Override
    public void method_75809(int x0, int y0, int x1, int y1, int color) {
        delegate.method_75809(x0, y0, x1, y1, color);
    }

    @Override
    public boolean method_75807(int y, float opacity, class_5481 message) {
        if (!first || offset == 0) {
            return delegate.method_75807(y, opacity, message);
        }
        first = false;
        // The matching reverse translate runs in finally, so a throwing draw cannot leave later
        // lines shifted.
        delegate.method_75811(p -> p.translate(-offset, 0));
        try {
            return delegate.method_75807(y, opacity, message);
        } finally {
            delegate.method_75811(p -> p.translate(offset, 0));
        }
    }

    @Override
    public void method_75808(int x0, int y0, int x1, int y1, float opacity, class_7591 tag) {
        delegate.method_75808(x0, y0, x1, y1, opacity, tag);
    }

    @Override
    public void method_75810(int x, int y, boolean fullBounds, class_7591 tag,
                             class_7591.class_7592 icon) {
        delegate.method_75810(x, y, fullBounds, tag, icon);
    }
}
