/*
 * Base for elastic curves that keeps a mutable amplitude and period, while concrete subclasses
 * supply ease itself and read both values through the getters.
 */
package cytelin.utility.ease;

/**
 * Holds an amplitude and period for subclasses; the setters store any value as given, with no
 * range checks.
 */
public abstract class ElasticEasing implements EasingZenith {

    /**
     * Both values are private, so subclasses reach them only through the getters and setters.
     */
    private float amplitude, period;

    public ElasticEasing(float amplitude, float period) {
        this.amplitude = amplitude;
        this.period = period;
    }

    public ElasticEasing() {
        // Without arguments, amplitude starts at -1 and period at 0.
        this(-1.0f, 0.f);
    }

    public void setAmplitude(float amplitude) {
        this.amplitude = amplitude;
    }

    public void setPeriod(float period) {
        this.period = period;
    }

    public float getAmplitude() {
        return amplitude;
    }

    public float getPeriod() {
        return period;
    }
}
