package cytelin.utility.animations;

import cytelin.utility.ease.EasingZenith;

/**
 * Eases value from startValue toward targetValue over duration milliseconds of wall-clock time. It
 * advances only when update is called.
 */
public class AnimationZenith {
    private long duration;

    private float value;

    private EasingZenith easing;

    private long startTime;
    private float startValue;
    private float targetValue;

    private boolean done;
    private boolean direction;

   /**
    * Starts settled at initialValue with done set; startTime stays 0 until the first new target.
    */
   public AnimationZenith(long duration, float initialValue, EasingZenith easing) {
        this.duration = duration;
        this.easing = easing;
        this.value = initialValue;
        this.startValue = initialValue;
        this.targetValue = initialValue;
        this.done = true;

    }

   public AnimationZenith(long duration, EasingZenith easing) {
        this(duration, 0, easing);
    }

   /**
    * true animates toward 1 and false toward 0.
    */
   public void update(boolean bool) {
        this.update(bool ? 1 : 0);
    }

   public float update(float newValue) {
        long now = System.currentTimeMillis();

        // A new target restarts the clock from the current value, so changing targets
        // mid-animation continues from where it is instead of jumping.
        if (newValue != targetValue) {
            startValue = value;
            targetValue = newValue;
            startTime = now;
            done = false;
        }

        long elapsed = now - startTime;

        // At or past the duration the value snaps exactly to the target. A duration of 0 also ends
        // here, so the division below never sees a zero duration.
        if (elapsed >= duration) {
            value = targetValue;
            done = true;
            return value;
        }

        // Example: duration 300 and elapsed 150 give progress 0.5. If the easing returns 0.5 for
        // that, start 0 and target 10 give value 5.
        float progress = (float) elapsed / duration;
        float eased = easing.ease(progress, 0, 1, 1);

        value = startValue + (targetValue - startValue) * eased;
        return value;
    }

   /**
    * Jumps at once with no animation; reset(float) does the same.
    */
   public void setValue(float newValue) {
        value = newValue;
        startValue = newValue;
        targetValue = newValue;
        done = true;
    }

   public void reset(float initialValue) {
        value = initialValue;
        startValue = initialValue;
        targetValue = initialValue;
        done = true;
    }

   public void reset() {
        this.reset(0);
    }

    /**
     * Only sets the target and restarts the clock; value moves on later update calls.
     */
    public void animateTo(float newTarget) {
        if (newTarget != targetValue) {
            startValue = value;
            targetValue = newTarget;
            startTime = System.currentTimeMillis();
            done = false;
        }
    }

   /**
    * Advances toward the current target without changing it.
    */
   public float update() {
        return update(targetValue);
    }

   public long getDuration() {
        return duration;
    }

   public float getValue() {
        return value;
    }

   public EasingZenith getEasing() {
        return easing;
    }

   public long getStartTime() {
        return this.startTime;
    }

   public float getStartValue() {
        return this.startValue;
    }

   public float getTargetValue() {
        return this.targetValue;
    }

   public boolean isDone() {
        return this.done;
    }

   public boolean isDirection() {
        return this.direction;
    }

   public void setDuration(long duration) {
        this.duration = duration;
    }

   public void setEasing(EasingZenith easing) {
        this.easing = easing;
    }

   public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

   public void setStartValue(float startValue) {
        this.startValue = startValue;
    }

   public void setTargetValue(float targetValue) {
        this.targetValue = targetValue;
    }

   public void setDone(boolean done) {
        this.done = done;
    }

   public void setDirection(boolean direction) {
        this.direction = direction;
    }
}
