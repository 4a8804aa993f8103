/*
 * Quadratic ease-in-out: the curve speeds up until x 0.5, where it reaches 0.5, then slows down
 * evenly to 1 at x 1.
 */
package cytelin.utility.animations.impl;

import cytelin.utility.animations.Animation;

public class EaseInOutQuad extends Animation {
    public EaseInOutQuad(int ms, double endPoint) {
        super(ms, endPoint);
    }

    @Override
    protected double getEquation(double x) {
        return x < 0.5 ? 2 * x * x : 1 - Math.pow(-2 * x + 2, 2) / 2;
    }
}
