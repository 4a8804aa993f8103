/*
 * Turns a styled text object into a flat list of TextSegment runs, one per non-empty piece that
 * the text's method_27658 callback hands over, in the order the callback delivers them. Each run
 * gets its string, a color from extractColor, and four style flags copied in order into bold,
 * italic, underlined and strikethrough.
 */
package cytelin.systems.render.other;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_5251;

public class FormattedTextProcessor {

    public static List<TextSegment> processText(class_2561 text, int defaultColor) {
        List<TextSegment> segments = new ArrayList<>();

        // Empty pieces are skipped, so a text made only of empty parts yields an empty list rather
        // than zero-length segments.
        text.method_27658((style, string) -> {
            if (!string.isEmpty()) {
                int color = extractColor(style, defaultColor);

                boolean bold = style.method_10984();
                boolean italic = style.method_10966();
                boolean underlined = style.method_10965();
                boolean strikethrough = style.method_10986();

                segments.add(new TextSegment(string, color, bold, italic, underlined, strikethrough));
            }
            return Optional.empty();
        }, class_2583.field_24360);

        return segments;
    }

    /**
     * Uses the style's color when method_10973 gives one, for example 0x55FF55 becomes 0xFF55FF55;
     * otherwise returns defaultColor unchanged, so the caller supplies its alpha.
     */
    private static int extractColor(class_2583 style, int defaultColor) {
        class_5251 textColor = style.method_10973();
        if (textColor != null) {
            // style colors carry no alpha, so force full opacity
            return textColor.method_27716() | 0xFF000000;
        }
        return defaultColor;
    }
}
