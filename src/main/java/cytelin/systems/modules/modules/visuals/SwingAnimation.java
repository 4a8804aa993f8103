/*
 * Poses the held item during a swing by adding rotations and offsets to a class_4587 stack, driven
 * by a selectable mode, a power factor and a final uniform scale. renderSwordAnimation is the only
 * public entry: it picks a hand sign from the arm, takes a separate eating path when the player is
 * using the item held in that arm, and otherwise runs one mode branch built from two eased
 * progress curves. The private helpers each add a fixed sequence of steps to the same stack, and
 * the stack composes them in call order, so reordering calls changes the pose.
 */
package cytelin.systems.modules.modules.visuals;

import cytelin.systems.modules.impl.BaseModule;
import cytelin.systems.settings.impl.ModeSetting;
import cytelin.systems.settings.impl.ValueSetting;

import net.minecraft.class_1268;
import net.minecraft.class_1306;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_7833;
import net.minecraft.class_9334;

public class SwingAnimation extends BaseModule {
    /**
     * The selected label picks the switch branch in renderSwordAnimation by exact string match, so
     * "3" is a literal label. Any label without its own case falls through to applyVanilla.
     */
    private final ModeSetting animationMode = new ModeSetting(
            "Режим",
            "Smooth", "Swipe", "Swipe back", "SwipeD", "Down", "Spin",
            "Normal", "3", "First", "Second", "Third", "Fourth", "Sixth", "Seventh"
    );
    /**
     * Multiplies each mode's swing angle and starts at its 4.5 maximum. Swipe's peak tilt at the
     * default is 1 × 4.5 × 15 = 67.5 degrees.
     */
    private final ValueSetting swingPower = new ValueSetting("Сила", "Сила удара").range(0.1f, 4.5f).setValue(4.5f);
    private final ValueSetting swingScale = new ValueSetting("Масштаб", "Масштаб модели").range(0.1f, 2f).setValue(1f);

    public SwingAnimation() {
        setName("SwingAnimation");
        setDescription("Анимации меча");
        setup(animationMode, swingPower, swingScale);
    }

    /**
     * handSign mirrors every sideways angle and offset: +1 for field_6183 and -1 for the other
     * arm. A null mode is treated as Smooth.
     */
    public void renderSwordAnimation(class_4587 matrices, float swingProgress, float equipProgress, class_1306 arm) {
        int handSign = arm == class_1306.field_6183 ? 1 : -1;
        float scale = swingScale.getValue();
        float power = swingPower.getValue();
        String mode = animationMode.get() == null ? "Smooth" : animationMode.get();
        // the player is currently eating food
        boolean eating = class_310.method_1551().field_1724 != null
                && class_310.method_1551().field_1724.method_6115()
                && class_310.method_1551().field_1724.method_6030().method_57826(class_9334.field_50075);
        // When the in-use hand maps to this arm, the eat pose replaces the swing entirely: the
        // shared offset and every mode branch are skipped, and only the scale is still applied.
        if (eating) {
            class_1268 activeHand = class_310.method_1551().field_1724.method_6058();
            // The main hand (field_5808) maps to the arm reported by method_6068 and the other
            // hand maps to its opposite via method_5928, so the comparison below holds whichever
            // side method_6068 reports.
            class_1306 activeArm = activeHand == class_1268.field_5808 ? class_310.method_1551().field_1724.method_6068() : class_310.method_1551().field_1724.method_6068().method_5928();
            if (arm == activeArm) {
                applyEat(matrices, equipProgress, handSign);
                matrices.method_22905(scale, scale, scale);
                return;
            }
        }

        // sinProgress peaks at the middle of the swing: 0.5 gives sin(π/2) = 1, and 0 or 1 give 0.
        // swayProgress takes the square root first, so it peaks earlier: at 0.25 the root is 0.5
        // and the sine is 1.
        float sinProgress = (float) Math.sin(swingProgress * Math.PI);
        float swayProgress = class_3532.method_15374(class_3532.method_15355(swingProgress) * (float) Math.PI);

        // Smooth applies this same offset inside its own case, and skipping it here keeps that
        // mode from receiving it twice.
        if (!"Smooth".equals(mode)) {
            matrices.method_46416(0.56f * handSign, -0.52f, -0.72f);
        }
        if (class_310.method_1551().field_1724 != null) class_310.method_1551().field_1724.method_6047();

        // Each case appends its own steps after the shared offset, and swingProgress reaches the
        // angles only through the two curves above. Spin is the exception and uses it directly.
        switch (mode) {
            case "Smooth" -> {
                matrices.method_46416(0.56f * handSign, -0.52f, -0.72f);
                applySmoothOffset(matrices, swingProgress, handSign, power);
            }
            case "Swipe" -> {
                matrices.method_22907(class_7833.field_40716.rotationDegrees(90 * handSign));
                matrices.method_22907(class_7833.field_40718.rotationDegrees(-60 * handSign));
                // Swipe and Swipe back share every step except the sign of this tilt, which flips
                // the swing direction.
                matrices.method_22907(class_7833.field_40714.rotationDegrees(sinProgress * -power * 15f));
                matrices.method_22907(class_7833.field_40714.rotationDegrees(-90f));
            }
            case "Swipe back" -> {
                matrices.method_22907(class_7833.field_40716.rotationDegrees(90 * handSign));
                matrices.method_22907(class_7833.field_40718.rotationDegrees(-60 * handSign));
                matrices.method_22907(class_7833.field_40714.rotationDegrees(sinProgress * power * 15f));
                matrices.method_22907(class_7833.field_40714.rotationDegrees(-90f));
            }
            case "SwipeD" -> {
                // Shifts sideways and back by power/10 of the sway: at power 4.5 and peak sway
                // that is 0.45 units each way.
                matrices.method_46416(handSign * swayProgress * -power / 10f, 0.1f, swayProgress * -power / 10f);
                matrices.method_22907(class_7833.field_40716.rotationDegrees(handSign * 25));
                matrices.method_22907(class_7833.field_40714.rotationDegrees(swayProgress * -power * 10f));
                matrices.method_22907(class_7833.field_40716.rotationDegrees(handSign * 30f));
                matrices.method_22907(class_7833.field_40714.rotationDegrees(-90f));
                matrices.method_22907(class_7833.field_40716.rotationDegrees(handSign * 50f));
            }
            case "Down" -> {
                matrices.method_22907(class_7833.field_40716.rotationDegrees(80 * handSign));
                matrices.method_22907(class_7833.field_40718.rotationDegrees(-30 * handSign));
                matrices.method_22907(class_7833.field_40714.rotationDegrees(sinProgress * -power * 15f));
                matrices.method_22907(class_7833.field_40714.rotationDegrees(-100f));
            }
            case "Spin" -> {
                matrices.method_46416(0f, 0.15f, 0f);
                // The total turn is swingProgress × 360 × power/2. At the default 4.5 a full swing
                // turns 810 degrees, or 2.25 turns.
                matrices.method_22907(class_7833.field_40714.rotationDegrees(swingProgress * 360f * (power / 2f)));
            }
            case "Normal" -> {
                matrices.method_22907(class_7833.field_40714.rotationDegrees(swayProgress * -20.0f * power));
                matrices.method_22907(class_7833.field_40716.rotationDegrees(handSign * swayProgress * -10.0f * power));
            }
            case "3" -> {
                matrices.method_22907(class_7833.field_40714.rotationDegrees(-(power * 15f) * swayProgress));
                matrices.method_22907(class_7833.field_40718.rotationDegrees(handSign * -25 * swayProgress));
            }
            case "First" -> {
                matrices.method_22907(class_7833.field_40716.rotationDegrees(handSign * 45f));
                matrices.method_22907(class_7833.field_40714.rotationDegrees(swayProgress * -30f * power));
            }
            case "Second" -> {
                matrices.method_22907(class_7833.field_40714.rotationDegrees(50f));
                matrices.method_22907(class_7833.field_40716.rotationDegrees(handSign * -60f));
                // The roll grows from 110 degrees at rest to 110 + 10 × power at peak sway, which
                // is 155 degrees at the default.
                matrices.method_22907(class_7833.field_40718.rotationDegrees(handSign * (110f + 10f * power * swayProgress)));
            }
            case "Third" -> {
                matrices.method_22907(class_7833.field_40714.rotationDegrees(50f));
                // This is the reverse of Second: the extra yaw is largest at rest (-15 × 4.5 - 30
                // = -97.5 degrees) and shrinks to -30 at peak sway.
                matrices.method_22907(class_7833.field_40716.rotationDegrees(handSign * (-15f * power * (1 - swayProgress) - 30f)));
                matrices.method_22907(class_7833.field_40718.rotationDegrees(handSign * 110f));
            }
            case "Fourth" -> {
                // The -36 degree base keeps the item tilted even when sinProgress is 0.
                matrices.method_22907(class_7833.field_40714.rotationDegrees(-10f * sinProgress * power - 36f));
                matrices.method_22907(class_7833.field_40716.rotationDegrees(handSign * 25f * sinProgress));
            }
            case "Sixth" -> {
                matrices.method_22907(class_7833.field_40716.rotationDegrees(handSign * 15 * (swayProgress)));
                matrices.method_22907(class_7833.field_40714.rotationDegrees(-(power * 15f) * swayProgress));
            }
            case "Seventh" -> {
                matrices.method_46416(handSign * 0.2f * swayProgress, 0.1f, -0.2f);
                matrices.method_22907(class_7833.field_40716.rotationDegrees(handSign * 90 * swayProgress));
                matrices.method_22907(class_7833.field_40714.rotationDegrees(-40.0f * power * (swayProgress)));
            }
            default -> applyVanilla(matrices, swingProgress, handSign, power);
        }

        // This is the same final step as the eating path, so both paths honour the scale setting.
        matrices.method_22905(scale, scale, scale);
    }

    /**
     * Runs the applyVanilla sequence behind an extra leading yaw of 45 degrees that dips by 20 at
     * the arc's peak. Squaring the progress pushes that peak late, to about 0.707, where the
     * square is 0.5.
     */
    private void applySmoothOffset(class_4587 matrices, float swingProgress, int side, float power) {
        float arcProgress = class_3532.method_15374(swingProgress * swingProgress * (float) Math.PI);
        matrices.method_22907(class_7833.field_40716.rotationDegrees(side * (45.0f + arcProgress * -20.0f)));
        float swayProgress = class_3532.method_15374(class_3532.method_15355(swingProgress) * (float) Math.PI);
        matrices.method_22907(class_7833.field_40718.rotationDegrees(side * swayProgress * -20.0f));
        matrices.method_22907(class_7833.field_40714.rotationDegrees(swayProgress * -25.0f * power));
        matrices.method_22907(class_7833.field_40716.rotationDegrees(side * -45.0f));
    }

    private void applyEat(class_4587 matrices, float equipProgress, int side) {
        // equipProgress lowers the item by 0.6 per unit, so at 1 the vertical offset is -1.12. The
        // next call raises it by 0.15 before the tilt.
        matrices.method_46416(side * 0.56f, -0.52f + equipProgress * -0.6f, -0.72f);
        matrices.method_46416(0f, 0.15f, 0f);
        matrices.method_22907(class_7833.field_40714.rotationDegrees(-45.0f));
        matrices.method_22907(class_7833.field_40716.rotationDegrees(side * 30.0f));
    }

    /**
     * This is the fallback for any mode label without its own case.
     */
    private void applyVanilla(class_4587 matrices, float swingProgress, int side, float power) {
        float swayProgress = class_3532.method_15374(class_3532.method_15355(swingProgress) * (float) Math.PI);
        matrices.method_22907(class_7833.field_40718.rotationDegrees(side * swayProgress * -20.0f));
        matrices.method_22907(class_7833.field_40714.rotationDegrees(swayProgress * -25.0f * power));
        matrices.method_22907(class_7833.field_40716.rotationDegrees(side * -45.0f));
    }

    public static SwingAnimation getInstance() { return instance(SwingAnimation.class); }
}
