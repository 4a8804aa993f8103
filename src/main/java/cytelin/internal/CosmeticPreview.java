/*
 * Draws a preview texture into a box. Wing textures under the kralsa/stiv prefix are replaced by a
 * matching left and right image laid side by side. Two named textures are drawn as a centered
 * square, and every other texture fills the box directly. Only the non-wing draws use the corner
 * radius; the two halves are drawn with radius 0.
 */
package cytelin.internal;

import java.awt.Color;

import cytelin.systems.render.Render;

import net.minecraft.class_2960;
import net.minecraft.class_332;

/** Draws cosmetic previews; wing textures are drawn as separate left and right halves. */
public final class CosmeticPreview {
    public static void drawTexture(class_332 context, class_2960 texture, float x, float y,
                                   float width, float height, float radius, Color color) {
        String path = texture.toString();
        String prefix = "cytelin:cosmetics/kralsa/stiv/";
        if (!path.startsWith(prefix)) {
            if (path.equals("cytelin:cosmetics/akvich_stiv.png")
                    || path.equals("cytelin:cosmetics/tank_hat.png")) {
                // The square's side is capped at 60 and shrinks to the box height when that is
                // smaller; in a 180 by 120 box the side is 60 and the square is placed at x+60,
                // y+30.
                float imageSize = Math.min(60f, height);
                float centeredX = x + width / 2f - imageSize / 2f;
                float centeredY = y + (height - imageSize) / 2f;
                Render.drawTexture(context,
                        texture, centeredX, centeredY, imageSize, imageSize, radius, color);
                return;
            }
            Render.drawTexture(context, texture, x, y, width, height, radius, color);
            return;
        }
        // The file name after the prefix, with ".png" removed, becomes the folder name under
        // kralsa/impl; "v1" is mapped to the folder "v1wing".
        String name = path.substring(prefix.length()).replace(".png", "");
        if (name.equals("v1")) name = "v1wing";
        float leftAspect;
        float rightAspect;
        // Each known wing has a width-to-height ratio for each half; an unknown name falls back to
        // drawing the original texture over the whole box.
        switch (name) {
            case "cytelin" -> { leftAspect = 0.89285713f; rightAspect = 0.9151786f; }
            case "pixel" -> { leftAspect = 0.9140022f; rightAspect = 0.8019587f; }
            case "v1wing" -> { leftAspect = 1.378125f; rightAspect = 1.2727273f; }
            case "dark" -> { leftAspect = 1.3916084f; rightAspect = 1.4055943f; }
            default -> { Render.drawTexture(context, texture, x, y, width, height, radius, color); return; }
        }

        // The halves share one height that fits both width and height; for "cytelin" in 180 by
        // 120: height 99.56, halves 88.89 and 91.11, startX x, startY y+10.22.
        float wingHeight = Math.min(height, width / (leftAspect + rightAspect));
        float leftWidth = wingHeight * leftAspect;
        float rightWidth = wingHeight * rightAspect;
        // Centering leaves equal gaps on both sides of whichever dimension was not the limiting
        // one.
        float startX = x + (width - leftWidth - rightWidth) / 2f;
        float startY = y + (height - wingHeight) / 2f;

        Render.drawTexture(context,
                class_2960.method_60655("cytelin", "cosmetics/kralsa/impl/" + name + "/left.png"),
                startX, startY, leftWidth, wingHeight, 0f, color);
        // The right half starts exactly where the left half ends, so the pair reads as one image.
        Render.drawTexture(context,
                class_2960.method_60655("cytelin", "cosmetics/kralsa/impl/" + name + "/right.png"),
                startX + leftWidth, startY, rightWidth, wingHeight, 0f, color);
    }
}
