/*
 * A shared instance holds the curves; QUINT_OUT starts fast and slows sharply, with 1 - (1 - t)^5
 * reaching 1 at t 1.
 */
package cytelin.utility.ease;

/**
 * Single-argument easings over progress 0..1.
 */
public class Easings {
    public static final Easings instance = new Easings();

    public final Easing QUINT_OUT = t -> 1 - Math.pow(1 - t, 5);

    public interface Easing {
        double ease(double t);
    }
}
