/*
 * Immutable rectangle whose contains check hands the point and its own bounds to
 * MathUtils.isHover.
 */
package cytelin.systems.render.other;

import cytelin.utility.math.MathUtils;

public record Rect(float x, float y, float width, float height) {
    public boolean contains(double mx, double my) {
        return MathUtils.isHover(mx, my, x, y, width, height);
    }
}
