/*
 * Time-based easing base class whose subclasses supply only the curve. getOutput and isDone read
 * the clock on every call, so nothing has to tick the animation. Direction changes mirror the
 * elapsed time so the output carries on smoothly from its current point.
 */
package cytelin.utility.animations;

/**
 * Runs from 0 to endPoint over duration ms when FORWARDS and back when BACKWARDS, on wall-clock
 * time. A new animation rests at 0, as if it had finished going BACKWARDS.
 */
public abstract class Animation {
    private final int duration;
    private final double endPoint;
    private Direction direction = Direction.BACKWARDS;
    private long start;

    public Animation(int ms, double endPoint) {
        this.duration = ms;
        this.endPoint = endPoint;
        // Backdating start by ms makes a new animation count as finished, so in BACKWARDS it
        // outputs getEquation(0) * endPoint.
        this.start = System.currentTimeMillis() - ms;
    }

    /**
     * The eased share of endPoint for progress x in 0..1.
     */
    protected abstract double getEquation(double x);

    /**
     * Turning around mid-way continues from the current point instead of jumping to an end.
     */
    public void setDirection(Direction direction) {
        if (this.direction == direction) return;
        this.direction = direction;
        long elapsed = Math.min(System.currentTimeMillis() - start, duration);
        // Mirrors the elapsed time. If 300 of 1000 ms had passed going forward, the reverse run
        // starts as if 700 had passed, so progress stays at 1 - 0.7 = 0.3.
        start = System.currentTimeMillis() - (duration - elapsed);
    }

    public Direction getDirection() {
        return direction;
    }

    /**
     * Restarts the run in the current direction.
     */
    public void reset() {
        start = System.currentTimeMillis();
    }

    public boolean isDone() {
        return System.currentTimeMillis() - start >= duration;
    }

    public float getOutput() {
        // A duration of zero or less jumps straight to the end. Otherwise progress is clamped to
        // 0..1 even after the run ends.
        double x = duration <= 0 ? 1.0 : Math.min(1.0, Math.max(0.0, (System.currentTimeMillis() - start) / (double) duration));
        double progress = direction == Direction.FORWARDS ? x : 1.0 - x;
        return (float) (getEquation(progress) * endPoint);
    }
}
