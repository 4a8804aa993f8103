/*
 * Holds shared colors for the click GUI components as package-level constants; the private
 * constructor means they are used without an instance.
 */
package cytelin.ui.components;

import java.awt.Color;

import cytelin.systems.modules.modules.hud.Hud;

final class ClickGuiPalette {
    static final Color TEXT_PRIMARY = new Color(235, 238, 242, 245);
    static final Color TEXT_MUTED = new Color(197, 205, 218, 220);
    static final Color TEXT_DISABLED = new Color(168, 179, 194, 190);
    static final Color SURFACE = new Color(25, 54, 94, 210);
    static final Color SURFACE_SOFT = new Color(255, 255, 255, 16);
    static final Color SURFACE_HOVER = new Color(255, 255, 255, 24);
    static final Color BORDER = new Color(255, 255, 255, 18);
    /**
     * Read once when this class is first loaded, so a later change to the HUD color does not show
     * up here.
     */
    static final Color ACCENT = Hud.getColor();
    static final Color ACCENT_DARK = new Color(17, 52, 92, 230);
    static final Color ACCENT_SOFT = new Color(95, 159, 255, 88);
    static final Color CHECK_SURFACE = new Color(4, 6, 10, 225);
    /**
     * Same object as SURFACE, so the slider track always matches the surface color.
     */
    static final Color SLIDER_TRACK = SURFACE;
    static final Color SLIDER_FILL = new Color(255, 255, 255, 42);
    static final Color MODULE_ON = new Color(24, 39, 36, 230);
    static final Color MODULE_OFF = new Color(255, 255, 255, 8);

    private ClickGuiPalette() {
    }
}
