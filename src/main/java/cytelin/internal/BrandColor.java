package cytelin.internal;

import java.awt.Color;

import cytelin.framework.msdf.MsdfFont;

/** Returns the configured text color unchanged. */
public final class BrandColor {
    /**
     * Font and text are never read; callers get back exactly the color they pass.
     */
    public static Color forText(MsdfFont font, String text, Color configured) {
        return configured;
    }
}
