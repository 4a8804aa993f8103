/*
 * Gives the scaled window width and height through one shared anonymous instance, sr. It queries
 * method_1551().method_22683() again on every call, so the values follow resizes.
 */
package cytelin.support;

import net.minecraft.class_310;

/**
 * The scaled (GUI) window size; sr reads the live window on every call.
 */
public interface ScaledResolution {
    /**
     * Interface fields are implicitly public static final, so every caller shares this one
     * instance.
     */
    ScaledResolution sr = new ScaledResolution() {
        @Override
        public int getScaledWidth() {
            return class_310.method_1551().method_22683().method_4486();
        }

        @Override
        public int getScaledHeight() {
            return class_310.method_1551().method_22683().method_4502();
        }
    };

    int getScaledWidth();

    int getScaledHeight();
}
