/*
 * Four packed ARGB corner colours. The single-colour constructors copy one value into all four
 * corners, taking a java.awt.Color through its getRGB packing.
 */
package cytelin.systems.render.draw.states;

import java.awt.Color;

/**
 * Packed ARGB colours of the four corners, counter-clockwise from the top left: top left, bottom
 * left, bottom right, top right (the order the colour pickers pass them).
 */
public record QuadColorState(int topLeft, int bottomLeft, int bottomRight, int topRight) {
    public QuadColorState(int color) {
        this(color, color, color, color);
    }

    public QuadColorState(Color color) {
        this(color.getRGB());
    }
}
