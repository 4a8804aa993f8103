package cytelin.systems.settings.impl;

import java.util.function.Supplier;

import cytelin.systems.settings.Setting;

/**
 * Number slider. A range given in whole numbers (range(int, int)) makes an integer setting whose
 * value is rounded; a float range keeps fractions. Once a range is set, every value is clamped to
 * it, so range and setValue may be called in either order.
 */
public class ValueSetting extends Setting {
    /**
     * Until a range is set, values are stored without clamping or rounding.
     */
    private float value;
    private float min;
    private float max;
    private boolean ranged;
    private boolean integer;

    public ValueSetting(String name) {
        super(name);
    }

    public ValueSetting(String name, String description) {
        super(name);
        this.description = description;
    }

    public ValueSetting(String name, float value, float min, float max) {
        super(name);
        range(min, max);
        setValue(value);
    }

    public ValueSetting range(float min, float max) {
        this.min = min;
        this.max = max;
        this.ranged = true;
        // A float range always clears the integer flag, so calling it after range(int, int) turns
        // rounding off again.
        this.integer = false;
        // Re-applying the current value clamps it into the new range; for example, value 15 with
        // range(0, 10) becomes 10.
        return setValue(value);
    }

    public ValueSetting range(int min, int max) {
        range((float) min, (float) max);
        // integer is set after the float range call has cleared it, and setValue then rounds, so
        // 2.6 becomes 3.
        this.integer = true;
        return setValue(value);
    }

    public ValueSetting setValue(float value) {
        if (ranged) {
            // Math.clamp throws IllegalArgumentException when min is greater than max.
            value = Math.clamp(value, min, max);
        }
        // Rounding comes after clamping, so with integer range 0..10 a value of 10.4 is stored as
        // 10.
        this.value = integer ? Math.round(value) : value;
        return this;
    }

    public ValueSetting visible(Supplier<Boolean> visible) {
        super.setVisible(visible);
        return this;
    }

    public float getValue() {
        return value;
    }

    public float getMin() {
        return min;
    }

    public float getMax() {
        return max;
    }

    public boolean isInteger() {
        return integer;
    }
}
