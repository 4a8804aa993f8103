/*
 * Quadratic ease-in-out in the four-argument form: the first half of d speeds up from b to b +
 * c/2, and the second half slows down to b + c.
 */
package cytelin.utility.ease;

/**
 * Penner-style easing: t is the elapsed time out of d, b the start value and c the total change.
 */
public interface EasingZenith {
    EasingZenith QUAD_IN_OUT = (t, b, c, d) -> {
        t /= d / 2;
        if (t < 1) return c / 2 * t * t + b;
        t--;
        return -c / 2 * (t * (t - 2) - 1) + b;
    };

    float ease(float t, float b, float c, float d);
}
