/*
 * Drives an emote wheel and a set of timed pose animations. Holding B shows an eight-tile wheel,
 * and each rendered frame works out which tile the cursor is over. Releasing B runs that tile's
 * emotion, which sets an active flag and a start time. On every frame, onRender calls each update
 * method in turn. An update writes the shared static pose fields only while its is* check reports
 * the emotion as active. When several emotions are active at once, the update called last in
 * onRender's order sets the final value of each field it writes. The cry, laugh and 67 checks zero
 * pose fields once their time has run out.
 */
package cytelin.systems.modules.modules.visuals;

import com.google.common.eventbus.Subscribe;

import java.awt.Color;

import cytelin.framework.msdf.Fonts;
import cytelin.systems.event.impl.other.KeyEvent;
import cytelin.systems.event.impl.render.Render2DEvent;
import cytelin.systems.modules.impl.BaseModule;
import cytelin.systems.render.Render;

import net.minecraft.class_310;

import org.lwjgl.glfw.GLFW;

public class Emotions extends BaseModule {

    /**
     * Wave state: isWaving treats it as active for 2000 ms after startTime. The stub emotions
     * Dance, Clap, Sit and Salute reuse it.
     */
    public static boolean waving = false;
    private static long startTime = 0;

    public static boolean show = false;
    /**
     * An emotion's index here is both its wheel sector and its executeEmotion case, so the order
     * must match in both places.
     */
    private static final String[] EMOTIONS = {"Wave", "Dance", "Clap", "Point", "Cry", "Laugh", "Sit", "Salute"};
    public static boolean sixSeven = false;
    private static long sixSevenStartTime = 0;

    /**
     * -1 means no emotion is selected, either because the cursor is inside the 40-pixel centre
     * dead zone or because B was just released.
     */
    private static int selectedEmotion = -1;
    /**
     * Each frame the wheel is shown, this moves 15% of the remaining way toward 1, so it goes 0,
     * 0.15, 0.2775 and so on. It scales the wheel radius in renderWheel.
     */
    private static float animation = 0f;


    @Subscribe
    public void onKey(KeyEvent e) {
        // The emotion that runs is the sector hovered on the last rendered frame before release.
        // Resetting the selection to -1 stops a later release from repeating it.
        if (e.getKey() == GLFW.GLFW_KEY_B) {
            if (e.getAction() == GLFW.GLFW_PRESS) show = true;
            if (e.getAction() == GLFW.GLFW_RELEASE) {
                show = false;
                if (selectedEmotion != -1) executeEmotion(selectedEmotion);
                selectedEmotion = -1;
            }
        }
    }

    private void executeEmotion(int id) {
        // Any id outside 0..7, including -1, matches no case and does nothing.
        switch(id) {
            case 0 -> playHiEmotion();
            case 1 -> { waving = true; startTime = System.currentTimeMillis(); } // Dance (заглушка)
            case 2 -> { waving = true; startTime = System.currentTimeMillis(); } // Clap (заглушка)
            case 3 -> play67Emotion(); // emotion 67
            case 4 -> playCryEmotion();
            case 5 -> playLaughEmotion();
            case 6 -> { waving = true; startTime = System.currentTimeMillis(); } // Sit (заглушка)
            case 7 -> { waving = true; startTime = System.currentTimeMillis(); } // Salute (заглушка)
        }
    }
    public static  boolean laughing = false;
    private static long laughStartTime = 0;

    /**
     * Starts a 5000 ms laugh. The pose itself is written each frame by updateLaughAnimation.
     */
    public void playLaughEmotion() {
        laughing = true;
        laughStartTime = System.currentTimeMillis();
    }
    public static boolean sixtySeven = false;
    private static long sixtySevenStart = 0;

    public void play67Emotion() {

        sixtySeven = true;
        sixtySevenStart = System.currentTimeMillis();
    }

    /**
     * The isLaughing call comes first so that an expired laugh resets the pose instead of writing
     * it again. Shake runs at 11 rad/s and moves both arms' pitch by ±0.15 around -1.15. Tremble
     * runs at 22 rad/s and adds ±0.08 of roll, mirrored between the arms.
     */
    public static void updateLaughAnimation() {
        if (isLaughing()) {
            float time = (System.currentTimeMillis() - laughStartTime) / 1000f;
            float shake = (float) Math.sin(time * 11.0f);
            float tremble = (float) Math.sin(time * 22.0f) * 0.08f;

            bodyPitch = -0.25f;
            headPitch = -0.55f;

            rightArmPitch = -1.15f + shake * 0.15f;
            leftArmPitch = -1.15f + shake * 0.15f;

            rightArmYaw = -0.45f;
            leftArmYaw = 0.45f;

            rightArmRoll = 0.55f + tremble;
            leftArmRoll = -0.55f - tremble;
        }
    }

    /**
     * This check has a side effect: after 5000 ms it clears the flag and zeroes all eight pose
     * fields. Because of that, the first call after expiry also ends the pose.
     */
    public static boolean isLaughing() {
        if (!laughing) return false;
        if (System.currentTimeMillis() - laughStartTime > 5000) {
            laughing = false;
            rightArmPitch = 0f;
            rightArmYaw = 0f;
            rightArmRoll = 0f;
            leftArmPitch = 0f;
            leftArmYaw = 0f;
            leftArmRoll = 0f;
            bodyPitch = 0f;
            headPitch = 0f;
            return false;
        }
        return true;
    }
    public void playCryEmotion() {
        crying = true;
        cryStartTime = System.currentTimeMillis();
    }
    /**
     * Reads the flag directly instead of calling is67, so the 67 pose keeps being written until
     * is67 clears the flag. The alternate value maps the sine into 0..1, so the arms move in
     * opposite phase. At alternate 1, for example, the right pitch is -2.0 and the left pitch is
     * 0. Body and head pitch are not touched.
     */
    public static void update67Animation() {
        if (sixtySeven) {
            float time = (System.currentTimeMillis() - sixtySevenStart) / 1000f;
            float alternate = (float)((Math.sin(time * 8.0f) + 1.0) / 2.0);

            rightArmPitch = -2.0f * alternate;
            leftArmPitch = -2.0f * (1.0f - alternate);

            rightArmYaw = -0.25f;
            leftArmYaw = 0.25f;

            rightArmRoll = 0f;
            leftArmRoll = 0f;
        }
    }

    /**
     * The only place the 67 flag is cleared. It runs 5000 ms after the start, zeroes the six arm
     * fields and leaves bodyPitch and headPitch as they were.
     */
    public static boolean is67() {
        if (!sixtySeven) return false;
        if (System.currentTimeMillis() - sixtySevenStart > 5000) {
            sixtySeven = false;
            rightArmPitch = 0;
            rightArmYaw = 0;
            rightArmRoll = 0;
            leftArmPitch = 0;
            leftArmYaw = 0;
            leftArmRoll = 0;
            return false;
        }
        return true;
    }


    /**
     * Scales the raw cursor position into scaled screen units by the ratio of scaled size to
     * window size, so it matches the cx and cy passed in. Within 40 units of the centre, which is
     * the radius of the 80-unit centre disc, no sector is hovered.
     */
    private int getHoveredSector(float cx, float cy) {
        double mx = class_310.method_1551().field_1729.method_1603() * class_310.method_1551().method_22683().method_4486() / class_310.method_1551().method_22683().method_4480();
        double my = class_310.method_1551().field_1729.method_1604() * class_310.method_1551().method_22683().method_4502() / class_310.method_1551().method_22683().method_4507();
        double dist = Math.sqrt((mx - cx) * (mx - cx) + (my - cy) * (my - cy));
        if (dist < 40) return -1;
        double angle = Math.toDegrees(Math.atan2(my - cy, mx - cx));
        // The +90 shift puts sector 0 straight up, matching renderWheel's i * 45 - 90, and the
        // +22.5 centres each 45° sector on its tile. After the wrap the angle is 0..360 and the
        // sector is 0..7; for example straight right (atan2 0°) gives sector 2.
        angle += 90 + 22.5;
        // atan2 gives -180..180, so after the shift the angle is -67.5..292.5. For example,
        // straight left gives either -67.5, which wraps to 292.5, or 292.5 directly, and both land
        // in sector 6.
        if (angle < 0) angle += 360;
        return (int)(angle / 45);
    }

    @Subscribe
    public void onRender(Render2DEvent e) {
        // These run every frame even while the wheel is hidden, so animations keep going after B
        // is released. The laugh update runs last, so its values win over the others.
        updateWaveAnimation();
        updateCryAnimation();
        update67Animation();
        updateLaughAnimation();

        if (show) {
            float cx = class_310.method_1551().method_22683().method_4486() / 2f;
            float cy = class_310.method_1551().method_22683().method_4502() / 2f;
            animation += (1f - animation) * 0.15f;
            // The hovered sector is worked out before drawing so that the tile highlight and the
            // centre label both show this frame's selection.
            selectedEmotion = getHoveredSector(cx, cy);
            renderWheel(cx, cy);
        }
    }
    private void renderWheel(float cx, float cy) {
        // Tiles sit on a ring of radius r, at i * 45 - 90 degrees. Screen y grows downward, so i =
        // 0 sits above the centre and i = 2 to its right.
        float r = 110 * animation;

        for (int i = 0; i < 8; i++) {
            double angle = Math.toRadians(i * 45 - 90);
            float x = cx + (float) Math.cos(angle) * r;
            float y = cy + (float) Math.sin(angle) * r;

            boolean selected = (selectedEmotion == i);

            // Цвет плашки: стеклянный эффект
            Color bgColor = selected ? new Color(120, 180, 255, 220) : new Color(25, 25, 25, 180);

            // 1. Рисуем блюр
            Render.drawBlur(x - 32, y - 32, 64, 64, 15, 32, bgColor);

            // 2. Тонкая рамка (только по периметру)
            Render.drawBorder(x - 32, y - 32, 64, 64, 32, selected ? Color.WHITE : new Color(255, 255, 255, 40));

            // 3. Текст
            var font = Fonts.MEDIUM.get();
            // The label is centred horizontally using its measured width at size 8. The y - 4
            // offset is half that size.
            float textWidth = font.getWidth(EMOTIONS[i], 8f);
            Render.drawText(font, EMOTIONS[i], 8f, x - textWidth / 2, y - 4, Color.WHITE);
        }

        // Центральный блюр
        Render.drawBlur(cx - 40, cy - 40, 80, 80, 20, 40, new Color(20, 20, 20, 220));
        Render.drawBorder(cx - 40, cy - 40, 80, 80, 40, Color.WHITE);

        var centerFont = Fonts.MEDIUM.get();
        // With nothing hovered the centre shows "Emotes"; otherwise it shows the hovered emotion's
        // name, whose index is guaranteed to be 0..7.
        String centerText = selectedEmotion == -1 ? "Emotes" : EMOTIONS[selectedEmotion];
        float cw = centerFont.getWidth(centerText, 10f);
        Render.drawText(centerFont, centerText, 10f, cx - cw / 2, cy - 5, Color.WHITE);
    }

    /**
     * Written only by the cry and laugh animations and reset only by isCrying and isLaughing.
     */
    public static float bodyPitch = 0f;
    public static float headPitch = 0f;

    private static long cryStartTime = 0;
    public static boolean crying = false;

    /**
     * Writes the pose only while crying and only when field_1724 of the client instance is
     * non-null. The head dips to 0.85 ± 0.05 at 7 rad/s. The arms are held at pitch -1.9 and yaw
     * ±0.55, with roll ∓1.0 trembling by ±0.05 at 18 rad/s.
     */
    public static void updateCryAnimation() {
        if (isCrying() && class_310.method_1551().field_1724 != null) {
            float time = (System.currentTimeMillis() - cryStartTime) / 1000f;
            float cry = (float) Math.sin(time * 7.0f);
            float tremble = (float) Math.sin(time * 18.0f) * 0.05f;

            bodyPitch = 0.00f + cry * 0.03f;
            headPitch = 0.85f + cry * 0.05f;

            leftArmPitch = -1.9f;
            rightArmPitch = -1.9f;

            leftArmYaw = 0.55f;
            rightArmYaw = -0.55f;

            leftArmRoll = -1.0f + tremble;
            rightArmRoll = 1.0f - tremble;
        }
    }

    /**
     * Like isLaughing, this clears the flag and zeroes all eight pose fields, but only after 4000
     * ms.
     */
    public static boolean isCrying() {
        if (!crying) return false;
        if (System.currentTimeMillis() - cryStartTime > 4000) {
            crying = false;
            leftArmPitch = 0;
            leftArmYaw = 0;
            leftArmRoll = 0;
            rightArmPitch = 0;
            rightArmYaw = 0;
            rightArmRoll = 0;
            bodyPitch = 0f;
            headPitch = 0f;
            return false;
        }
        return true;
    }
    @Override
    public void onEnable() {
        super.onEnable();
        waving = true;
        startTime = System.currentTimeMillis();
    }
    /**
     * Sets a starting right-arm pose straight away. Roll is taken from field_6012 scaled by 1.2.
     * The next updateWaveAnimation call overwrites all three values.
     */
    public void playHiEmotion() {
        waving = true;
        startTime = System.currentTimeMillis();

        if (class_310.method_1551().field_1724 != null) {
            rightArmPitch = -3.1415927f;
            rightArmYaw = -0.35f;
            rightArmRoll = (float)Math.sin(class_310.method_1551().field_1724.field_6012 * 1.2f) * 0.6f;
        }
    }
    /**
     * Only the right arm moves, at 10 rad/s: roll swings ±0.9 and pitch moves ±0.15 around -2.4.
     * Once the wave expires, isWaving zeroes no pose field.
     */
    public static void updateWaveAnimation() {
        if (isWaving() && class_310.method_1551().field_1724 != null) {
            float time = (System.currentTimeMillis() - startTime) / 1000f;
            rightArmPitch = -2.4f;
            rightArmYaw = -0.2f;
            rightArmRoll = (float)Math.sin(time * 10.0f) * 0.9f;
            rightArmPitch += (float)Math.cos(time * 10.0f) * 0.15f;
        }
    }

    /**
     * Current arm angles shared by every animation. Each active update rewrites them every frame.
     */
    public static float rightArmPitch = 0f;
    public static float rightArmYaw = 0f;
    public static float rightArmRoll = 0f;

    public static float leftArmPitch = 0;
    public static float leftArmYaw = 0;
    public static float leftArmRoll = 0;

    @Override
    public void onDisable() { super.onDisable(); waving = false; }

    /**
     * Active for 2000 ms from startTime. The first check after that clears the flag.
     */
    public static boolean isWaving() {
        if (!waving) return false;
        if (System.currentTimeMillis() - startTime > 2000) { waving = false; return false; }
        return true;
    }
}
