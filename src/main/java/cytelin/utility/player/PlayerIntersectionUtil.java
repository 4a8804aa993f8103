/*
 * Reads an entity's total health, formats it for display with one decimal, and polls the physical
 * state of a key binding straight from GLFW.
 */
package cytelin.utility.player;

import java.util.Locale;

import net.minecraft.class_1309;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

public final class PlayerIntersectionUtil {
    private PlayerIntersectionUtil() {
    }

    /**
     * Health plus absorption, so golden-apple hearts count too.
     */
    public static float getHealth(class_1309 entity) {
        return entity.method_6032() + entity.method_6067();
    }

    /**
     * One decimal, without a trailing ".0": 20 gives "20" and 15.46 gives "15.5".
     */
    public static String getHealthString(float health) {
        // Rounding to tenths before the whole-number check makes 19.96 show as "20" instead of
        // "20.0".
        float rounded = Math.round(health * 10f) / 10f;
        // Locale.ROOT keeps the decimal separator a dot in every locale.
        return rounded == (int) rounded ? String.valueOf((int) rounded) : String.format(Locale.ROOT, "%.1f", rounded);
    }

    /**
     * Reads the physical state of the binding's key or mouse button from GLFW, which also works
     * while a screen is open and the binding itself is not updated.
     */
    public static boolean isKey(class_304 binding) {
        class_3675.class_306 key = class_3675.method_15981(binding.method_1428());
        int code = key.method_1444();
        // Negative codes are not valid GLFW keys or buttons, so they count as not pressed.
        if (code < 0) return false;
        long window = class_310.method_1551().method_22683().method_4490();
        // Mouse bindings hold a button index, which has to go to glfwGetMouseButton; passed as a
        // key code, the same number would name some other key.
        if (key.method_1442() == class_3675.class_307.field_1672) {
            return GLFW.glfwGetMouseButton(window, code) == GLFW.GLFW_PRESS;
        }
        return GLFW.glfwGetKey(window, code) == GLFW.GLFW_PRESS;
    }
}
