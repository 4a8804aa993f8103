/*
 * Holds one static boolean, set and read through static accessors, that every caller shares until
 * it is set again.
 */
package cytelin.utility.render;

public final class HitColorRenderState {
    private static boolean renderingHurtArmor;

    private HitColorRenderState() {
    }

    public static boolean isRenderingHurtArmor() {
        return renderingHurtArmor;
    }

    public static void setRenderingHurtArmor(boolean value) {
        renderingHurtArmor = value;
    }
}
