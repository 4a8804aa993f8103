/*
 * Checks that ValueSetting clamps to its range, keeps fractions in a float range, rounds in a
 * whole-number range, and does both whichever of range and setValue is called first.
 */
package cytelin.systems.settings.impl;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ValueSettingTest {
    @Test
    void floatRangeClampsAndKeepsFractions() {
        ValueSetting setting = new ValueSetting("Speed").range(0.1f, 1.0f).setValue(0.55f);
        assertFalse(setting.isInteger());
        assertEquals(0.55f, setting.getValue());
        assertEquals(1.0f, setting.setValue(5f).getValue());
        assertEquals(0.1f, setting.setValue(-3f).getValue());
    }

    @Test
    void wholeNumberRangeRoundsAndClampsInEitherOrder() {
        // Whole-number bounds make the setting integer, so 150.6 rounds to 151.
        ValueSetting setting = new ValueSetting("Alpha").range(0, 255).setValue(150.6f);
        assertTrue(setting.isInteger());
        assertEquals(151f, setting.getValue());
        assertEquals(255f, setting.setValue(300f).getValue());
        // Here the range comes after the value and still applies: 10 is kept, and 40 is clamped to
        // 20.
        assertEquals(10f, new ValueSetting("Hunger").setValue(10.0f).range(1, 20).getValue());
        assertEquals(20f, new ValueSetting("Hunger").setValue(40.0f).range(1, 20).getValue());
    }
}
