/*
 * Checks that a mode setting drops empty names, selects its first mode, moves the selection when a
 * value is selected, and ignores set with an unknown name.
 */
package cytelin.systems.settings.impl;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ModeSelectionTest {
    @Test
    void firstModeIsSelectedAndSelectMovesTheSelection() {
        // Three names give only two values, so the empty name is left out.
        ModeSetting mode = new ModeSetting("Mode", "Rays", "", "Particles");
        assertEquals(2, mode.getValues().size());
        assertEquals("Rays", mode.get());

        ModeSettingValue particles = mode.getValues().get(1);
        particles.select();
        assertTrue(particles.isSelected());
        assertFalse(mode.getValues().getFirst().isSelected());
        assertTrue(mode.is("Particles"));

        // The unknown name leaves "Particles" selected.
        mode.set("Unknown");
        assertEquals("Particles", mode.get());
    }
}
