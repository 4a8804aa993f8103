/*
 * Sends chat messages through IMinecraft.print: info passes the text as given, while error passes
 * a text derived from it with a formatting value applied; the throwing private constructor blocks
 * instantiation.
 */
package cytelin.utility.game;

import cytelin.utility.interfaces.IMinecraft;

import net.minecraft.class_124;
import net.minecraft.class_2561;

public final class MessageUtility {
    public static void info(class_2561 message) {
        IMinecraft.print(message);
    }
    public static void error(class_2561 message) {
        IMinecraft.print(message.method_27661().method_27692(class_124.field_1061));
    }

    private MessageUtility() {
        throw new UnsupportedOperationException("Utility class");
    }
}
