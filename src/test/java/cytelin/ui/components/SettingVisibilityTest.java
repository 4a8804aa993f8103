/*
 * Checks that ModeComponent and MultiBooleanComponent ask their setting's visible supplier every
 * time isVisible is called, instead of reading it once when built: both components are created
 * while the flag is false, and only the flag changes afterwards.
 */
package cytelin.ui.components;

import java.util.List;

import cytelin.systems.settings.impl.ModeSetting;
import cytelin.systems.settings.impl.MultiBooleanSetting;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SettingVisibilityTest {
    @Test
    void modeAndMultiBooleanRowsHideWithTheirSetting() {
        // A one-element array lets both lambdas capture the flag while the test still changes its
        // value.
        boolean[] shown = {false};
        ModeComponent mode = new ModeComponent(new ModeSetting("Mode", "A", "B").visible(() -> shown[0]));
        MultiBooleanComponent multi = new MultiBooleanComponent(MultiBooleanSetting.create("Show", List.of("A")).visible(() -> shown[0]));
        assertFalse(mode.isVisible());
        assertFalse(multi.isVisible());

        shown[0] = true;
        assertTrue(mode.isVisible());
        assertTrue(multi.isVisible());
    }
}
