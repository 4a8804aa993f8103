/*
 * Gives implementers the client instance as the constant mc, plus four chat printers: static and
 * default variants, each for a String or a class_2561 message. Each printer builds a "CyteLin"
 * label whose gradient runs from Theme.main to a half-brightness copy of it, then appends a gray
 * separator and the message, and adds the result to the chat HUD. A printer does nothing while
 * field_1724 is null. mc is fixed when the interface initializes, while the printers fetch the
 * client again on every call.
 */
package cytelin.utility.interfaces;

import java.awt.Color;

import cytelin.systems.render.provider.ColorProvider;
import cytelin.theme.Theme;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_5250;

public interface IMinecraft {
    class_310 mc = class_310.method_1551();

    /**
     * Static form, callable without an implementing instance.
     */
    static void print(String message) {
        if (class_310.method_1551().field_1724 != null) {
            // Each RGB channel is halved with integer division, so a main color of (200, 101, 50)
            // gives a gradient end of (100, 50, 25).
            class_5250 stringComponent = ColorProvider.gradientText("CyteLin", Theme.main.getRGB(), new Color(Theme.main.getRed() / 2, Theme.main.getGreen() / 2, Theme.main.getBlue() / 2).getRGB(), true)
                    .method_27693(class_124.field_1080 + " » " + class_124.field_1068)
                    .method_27693(message);
            // Added only after the whole component is built, so the label, separator and message
            // appear as one chat line.
            class_310.method_1551().field_1705.method_1743().method_1812(stringComponent);
        }
    }

    /**
     * Instance-method duplicate of the static String printer, for use through an implementing
     * object.
     */
    default void printVoid(String message) {
        if (class_310.method_1551().field_1724 != null) {
            class_5250 stringComponent = ColorProvider.gradientText("CyteLin", Theme.main.getRGB(), new Color(Theme.main.getRed() / 2, Theme.main.getGreen() / 2, Theme.main.getBlue() / 2).getRGB(), true)
                    .method_27693(class_124.field_1080 + " » " + class_124.field_1068)
                    .method_27693(message);
            class_310.method_1551().field_1705.method_1743().method_1812(stringComponent);
        }
    }

    /**
     * Appends the message as a component via method_10852, which keeps its own styling. The String
     * variants append plain text via method_27693.
     */
    default void printVoid(class_2561 message) {
        if (class_310.method_1551().field_1724 != null) {
            class_5250 stringComponent = ColorProvider.gradientText("CyteLin", Theme.main.getRGB(), new Color(Theme.main.getRed() / 2, Theme.main.getGreen() / 2, Theme.main.getBlue() / 2).getRGB(), true)
                    .method_27693(class_124.field_1080 + " » " + class_124.field_1068)
                    .method_10852(message);
            class_310.method_1551().field_1705.method_1743().method_1812(stringComponent);
        }
    }

    /**
     * Static counterpart of the component printer.
     */
    static void print(class_2561 message) {
        if (class_310.method_1551().field_1724 != null) {
            class_5250 stringComponent = ColorProvider.gradientText("CyteLin", Theme.main.getRGB(), new Color(Theme.main.getRed() / 2, Theme.main.getGreen() / 2, Theme.main.getBlue() / 2).getRGB(), true)
                    .method_27693(class_124.field_1080 + " » " + class_124.field_1068)
                    .method_10852(message);
            class_310.method_1551().field_1705.method_1743().method_1812(stringComponent);
        }
    }
}
