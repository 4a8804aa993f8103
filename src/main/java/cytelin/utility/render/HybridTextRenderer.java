/*
 * Draws and measures styled text by splitting it into runs, each tagged with a packed color and a
 * flag for whether the MSDF font or the vanilla renderer handles its characters. parts visits each
 * styled segment, expands inline codes, splits runs where the font changes, merges equal neighbors
 * and trims trailing whitespace. The width, draw2D and draw3D methods then walk these runs,
 * advancing a cursor by each run's own font width. Shadows are a full extra pass in SHADOW_COLOR
 * drawn before the main pass.
 */
package cytelin.utility.render;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import cytelin.framework.msdf.MsdfFont;
import cytelin.systems.render.Render;
import cytelin.systems.render.draw.Builder;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4597;
import net.minecraft.class_5251;

import org.joml.Matrix4f;

public final class HybridTextRenderer {
    /**
     * Color for the shadow pass: black at alpha 150. It replaces every part's own color.
     */
    private static final int SHADOW_COLOR = new Color(0, 0, 0, 150).getRGB();

    /**
     * Adds up per-part widths, measuring MsdfFont parts at the given size and other parts with
     * method_1727, then rounds once at the end; 12.4 + 6 = 18.4 gives 18. Format codes and
     * trailing whitespace are not counted because parts drops them.
     */
    public static int width(final class_327 textRenderer, final MsdfFont font, final class_2561 text, final float size, final int fallbackColor) {
        float width = 0.0F;
        for (TextPart part : parts(text, fallbackColor)) {
            width += part.customFont() ? font.getWidth(part.text(), size) : textRenderer.method_1727(part.text());
        }
        return Math.round(width);
    }

    /**
     * Measures every part with the vanilla renderer, even parts the MSDF font would draw, so the
     * result differs from width whenever custom-font parts exist.
     */
    public static int vanillaWidth(final class_327 textRenderer, final class_2561 text, final int fallbackColor) {
        int width = 0;
        for (TextPart part : parts(text, fallbackColor)) {
            width += textRenderer.method_1727(part.text());
        }
        return width;
    }

    /**
     * The shadow pass goes first, offset by 1 on both axes, so the main pass covers it. Both
     * passes share one parts list.
     */
    public static void draw2D(final class_332 context, final class_327 textRenderer, final MsdfFont font, final class_2561 text, final float size, final float x, final float y, final int fallbackColor, final boolean shadow) {
        List<TextPart> parts = parts(text, fallbackColor);
        if (shadow) {
            draw2DParts(context, textRenderer, font, parts, size, x + 1.0F, y + 1.0F, SHADOW_COLOR);
        }
        draw2DParts(context, textRenderer, font, parts, size, x, y, null);
    }

    /**
     * Works like draw2D but in the given matrix space, with a 0.75 shadow offset; the layer type
     * and light are passed to each vanilla part.
     */
    public static void draw3D(final class_327 textRenderer, final class_4597 vertexConsumers, final MsdfFont font, final class_2561 text, final float size, final org.joml.Matrix4f matrix, final float x, final float y, final float z, final int fallbackColor, final boolean shadow, final class_327.class_6415 layerType, final int light) {
        List<TextPart> parts = parts(text, fallbackColor);
        if (shadow) {
            draw3DParts(textRenderer, vertexConsumers, font, parts, size, matrix, x + 0.75F, y + 0.75F, z, SHADOW_COLOR, layerType, light);
        }
        draw3DParts(textRenderer, vertexConsumers, font, parts, size, matrix, x, y, z, null, layerType, light);
    }

    private static void draw2DParts(final class_332 context, final class_327 textRenderer, final MsdfFont font, final List<TextPart> parts, final float size, final float x, final float y, final Integer overrideColor) {
        float cursorX = x;
        for (TextPart part : parts) {
            // A non-null override, used only for the shadow, replaces each part's own color.
            int color = overrideColor != null ? overrideColor : part.color();
            if (part.customFont()) {
                Render.drawText(context, font, part.text(), size, cursorX, y, new Color(color, true));
                cursorX += font.getWidth(part.text(), size);
            } else {
                // Vanilla parts are placed at rounded coordinates while the cursor keeps its
                // fractional value. The renderer's own shadow flag stays false because shadows
                // come from the extra pass.
                context.method_51439(textRenderer, styled(part.text(), color), Math.round(cursorX), Math.round(y), color, false);
                cursorX += textRenderer.method_1727(part.text());
            }
        }
    }

    private static void draw3DParts(final class_327 textRenderer, final class_4597 vertexConsumers, final MsdfFont font, final List<TextPart> parts, final float size, final org.joml.Matrix4f matrix, final float x, final float y, final float z, final Integer overrideColor, final class_327.class_6415 layerType, final int light) {
        float cursorX = x;
        for (TextPart part : parts) {
            int color = overrideColor != null ? overrideColor : part.color();
            if (part.customFont()) {
                // The cursor advance uses the same font width as width(), so measured and drawn
                // lengths agree.
                Builder.text().font(font).text(part.text()).size(size).color(color).build().render(matrix, cursorX, y, z);
                cursorX += font.getWidth(part.text(), size);
            } else {
                // Vanilla parts are drawn without rounding, with background 0 and no built-in
                // shadow.
                textRenderer.method_27522(styled(part.text(), color), cursorX, y, color, false, matrix, vertexConsumers, layerType, 0, light);
                cursorX += textRenderer.method_1727(part.text());
            }
        }
    }

    /**
     * Wraps a plain string in a literal whose style color is only the RGB part, so 0x80FF0000
     * becomes 0xFF0000. The full value is still passed separately as the draw color.
     */
    private static class_2561 styled(final String text, final int color) {
        return class_2561.method_43470(text).method_10862(class_2583.field_24360.method_27703(class_5251.method_27717(color & 0x00FFFFFF)));
    }

    /**
     * Null text gives an empty list, which draws nothing and measures 0. Otherwise each segment is
     * split using its style color, or the fallback color when the style has none.
     */
    private static List<TextPart> parts(final class_2561 text, final int fallbackColor) {
        ArrayList<TextPart> parts = new ArrayList<>();
        if (text == null) return parts;
        // The visitor returns an empty Optional each time and collects every segment it is given.
        text.method_27658((style, string) -> {
            appendFormatted(parts, string, color(style, fallbackColor));
            return Optional.empty();
        }, class_2583.field_24360);
        List<TextPart> merged = merge(parts);
        trimTrailingSpaces(merged);
        return merged;
    }

    /**
     * Splits one segment into runs on inline codes and on changes between the MSDF and vanilla
     * fonts. For example, "ab日" becomes "ab" for the MSDF font and "日" for vanilla, both in
     * baseColor.
     */
    private static void appendFormatted(final List<TextPart> parts, final String string, final int baseColor) {
        int currentColor = baseColor;
        StringBuilder builder = new StringBuilder();
        Boolean currentCustom = null;
        for (int index = 0; index < string.length(); index++) {
            char character = string.charAt(index);
            // A section sign or & counts as a code only when another character follows and
            // method_544 recognizes that character. Otherwise it is kept as text, as a trailing
            // "&" would be.
            if ((character == '\u00a7' || character == '&') && index + 1 < string.length()) {
                class_124 formatting = class_124.method_544(string.charAt(index + 1));
                if (formatting != null) {
                    // Text before the code keeps the old color, and resetting currentCustom starts
                    // a fresh run after the code.
                    flush(parts, builder, currentColor, currentCustom);
                    currentCustom = null;
                    index++;
                    // field_1070 restores the segment's base color. Other codes with method_543
                    // true and a non-null method_532 set an opaque color, and the rest are
                    // consumed without changing the color.
                    if (formatting == class_124.field_1070) {
                        currentColor = baseColor;
                    } else if (formatting.method_543() && formatting.method_532() != null) {
                        currentColor = 0xFF000000 | formatting.method_532();
                    }
                    continue;
                }
            }
            boolean custom = shouldUseCustomFont(character);
            // A font change flushes the builder, so each part uses a single font throughout.
            if (currentCustom != null && currentCustom != custom) {
                flush(parts, builder, currentColor, currentCustom);
            }
            currentCustom = custom;
            builder.append(character);
        }
        // Emits whatever text is left after the last character.
        flush(parts, builder, currentColor, currentCustom);
    }

    /**
     * Adds a part only when there is text and a known font choice, then clears the builder;
     * otherwise the builder is left as is.
     */
    private static void flush(final List<TextPart> parts, final StringBuilder builder, final int color, final Boolean custom) {
        if (builder.isEmpty() || custom == null) return;
        parts.add(new TextPart(builder.toString(), color, custom));
        builder.setLength(0);
    }

    /**
     * Joins neighbors with equal color and font flag, so a code that repeats the current color, or
     * adjacent segments with the same style, do not leave split runs.
     */
    private static List<TextPart> merge(final List<TextPart> input) {
        ArrayList<TextPart> merged = new ArrayList<>();
        for (TextPart part : input) {
            if (merged.isEmpty()) {
                merged.add(part);
                continue;
            }
            TextPart last = merged.getLast();
            if (last.color() == part.color() && last.customFont() == part.customFont()) {
                merged.set(merged.size() - 1, new TextPart(last.text() + part.text(), last.color(), last.customFont()));
            } else {
                merged.add(part);
            }
        }
        return merged;
    }

    /**
     * Strips whitespace from the end of the last part. A part that is all whitespace is removed
     * and the part before it is checked next, so ["ab ", "  "] ends as ["ab"]. Leading and inner
     * spaces stay.
     */
    private static void trimTrailingSpaces(final List<TextPart> parts) {
        while (!parts.isEmpty()) {
            TextPart last = parts.getLast();
            String value = last.text();
            int end = value.length();
            while (end > 0 && Character.isWhitespace(value.charAt(end - 1))) end--;
            if (end == value.length()) return;
            parts.removeLast();
            if (end > 0) {
                parts.add(new TextPart(value.substring(0, end), last.color(), last.customFont()));
                return;
            }
        }
    }

    /**
     * Uses the style's color forced opaque, or fallbackColor when the style has none; a fallback
     * of -1 is opaque white.
     */
    private static int color(final class_2583 style, final int fallbackColor) {
        class_5251 color = style.method_10973();
        return color != null ? 0xFF000000 | color.method_27716() : fallbackColor;
    }

    /**
     * The MSDF font draws ASCII letters and digits, the range U+0400 to U+052F, any whitespace and
     * the listed punctuation. Every other character goes to the vanilla renderer.
     */
    private static boolean shouldUseCustomFont(final char character) {
        return isBasicLetterOrDigit(character) || Character.isWhitespace(character) || "_-.,:;'\"[](){}<>!?".indexOf(character) >= 0;
    }

    private static boolean isBasicLetterOrDigit(final char character) {
        return character >= '0' && character <= '9'
                || character >= 'A' && character <= 'Z'
                || character >= 'a' && character <= 'z'
                || character >= '\u0400' && character <= '\u052F';
    }

    private HybridTextRenderer() {
    }
}
