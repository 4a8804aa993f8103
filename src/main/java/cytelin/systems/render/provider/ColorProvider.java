/*
 * Builds chat text in which each character gets a colour from a linear RGB gradient, optionally in
 * bold.
 */
package cytelin.systems.render.provider;

import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_5250;
import net.minecraft.class_5251;

public final class ColorProvider {
    private ColorProvider() {
    }

    /**
     * Each character gets its own colour, running from fromRgb at the first character to toRgb at
     * the last.
     */
    public static class_5250 gradientText(String text, int fromRgb, int toRgb, boolean bold) {
        class_5250 result = class_2561.method_43473();
        // Dividing by length - 1 puts the last character exactly on toRgb. The floor of 1 avoids
        // dividing by zero for text of one character or none. For "abc", t runs 0, 0.5, 1.
        int last = Math.max(1, text.length() - 1);
        for (int i = 0; i < text.length(); i++) {
            float t = (float) i / last;
            // mix masks each shifted channel to 8 bits, so alpha is dropped and only red, green
            // and blue are blended.
            int rgb = mix(fromRgb >> 16, toRgb >> 16, t) << 16 | mix(fromRgb >> 8, toRgb >> 8, t) << 8
                    | mix(fromRgb, toRgb, t);
            result.method_10852(class_2561.method_43470(String.valueOf(text.charAt(i)))
                    .method_10862(class_2583.field_24360.method_27703(class_5251.method_27717(rgb)).method_10982(bold)));
        }
        return result;
    }

    private static int mix(int from, int to, float t) {
        from &= 0xFF;
        // For example, from 0x00 to 0xFF at t = 0.5 gives round(127.5) = 128.
        return Math.round(from + ((to & 0xFF) - from) * t);
    }
}
