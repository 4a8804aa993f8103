/*
 * Fills a rounded rectangle row by row: one solid middle band, then mirrored top and bottom corner
 * rows, each a shortened span whose two end pixels get a partial alpha for anti-aliasing.
 */
package cytelin.port;

import net.minecraft.class_332;

/**
 * Client-only GUI panel rendering used by the UI code paths.
 */
public final class GuiShapes {
    private GuiShapes() {
    }

    /**
     * Draws a filled rounded rectangle with anti-aliased corner rows.
     */
    public static void roundedRect(class_332 graphics, int x, int y, int width, int height, int radius,
                                   int color) {
        if (width <= 0 || height <= 0 || color >>> 24 == 0) {
            return;
        }
        // Clamps the radius so the top and bottom corner rows never overlap; width 10, height 6
        // and radius 8 give 3.
        int radii = Math.max(0, Math.min(radius, Math.min(width, height) / 2));
        graphics.method_25294(x, y + radii, x + width, y + height - radii, color);
        for (int row = 0; row < radii; row++) {
            double dy = radii - row - 0.5;
            // Horizontal gap from the box edge to the circle at this row's centre; with radii 4,
            // row 0 has dy 3.5, inset about 2.06 and edge 2, so the edge pixel keeps about 94% of
            // the alpha.
            double inset = radii - Math.sqrt(radii * radii - dy * dy);
            int edge = (int) Math.floor(inset);
            int alpha = (int) Math.round((color >>> 24) * (1.0 - (inset - edge)));
            int edgeColor = (color & 0x00FFFFFF) | (alpha << 24);
            span(graphics, x, y + row, width, edge, color, edgeColor);
            span(graphics, x, y + height - row - 1, width, edge, color, edgeColor);
        }
    }

    private static void span(class_332 graphics, int x, int y, int width, int edge,
                             int color, int edgeColor) {
        // Pixels left of edge stay unfilled, which cuts the corner.
        graphics.method_25294(x + edge + 1, y, x + width - edge - 1, y + 1, color);
        graphics.method_25294(x + edge, y, x + edge + 1, y + 1, edgeColor);
        graphics.method_25294(x + width - edge - 1, y, x + width - edge, y + 1, edgeColor);
    }
}
