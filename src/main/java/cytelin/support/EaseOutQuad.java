/*
 * An Animation whose curve is the quadratic ease-out; the base class supplies the timing and end
 * point.
 */
package cytelin.support;

import cytelin.utility.animations.Animation;

/**
 * Decelerating animation: fast at the start, settling softly at the end.
 */
public class EaseOutQuad extends Animation {
    public EaseOutQuad(int ms, double endPoint) {
        super(ms, endPoint);
    }

    @Override
    protected double getEquation(double x) {
        // For x from 0 to 1 this runs from 0 to 1; x = 0.5 gives 1 - 0.25 = 0.75.
        return 1 - (1 - x) * (1 - x);
    }
}
