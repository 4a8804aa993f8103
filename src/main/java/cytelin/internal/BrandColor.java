package cytelin.internal;

import java.awt.Color;

import cytelin.framework.msdf.MsdfHelper124;

/** Returns the configured text color unchanged. */
public final class BrandColor {
    /**
     * Font and text are never read; callers get back exactly the color they pass.
     */
    public static Color forText(MsdfHelper124 font, String text, Color configured) {
        return configured;
    }
}
