/*
 * Draws a full-screen loading view: a black base, a blurred and tinted gif backdrop, a large
 * accent letter over a rotating status message, a spinning arc, and a black overlay that fades out
 * as loading progress rises. render is the entry point. It advances the message cycle from the
 * clock, then hands the eased fade factor to the MSDF text path, or to the vanilla-font path if
 * that throws. msgIndex, prevMsgIndex and lastSwitch persist between calls, so the cross-fade only
 * works when one instance is reused across frames.
 */
package cytelin.ui.loading;

import java.awt.Color;

import cytelin.framework.msdf.Fonts;
import cytelin.framework.msdf.MsdfFont;
import cytelin.port.render.GuiMatrices;
import cytelin.systems.modules.modules.hud.Hud;
import cytelin.systems.render.Render;
import cytelin.utility.gif.Gif;
import cytelin.utility.interfaces.IMinecraft;

import net.minecraft.class_156;
import net.minecraft.class_310;
import net.minecraft.class_332;

import org.joml.Quaternionf;

public class LoadingScreenRender implements IMinecraft {

    /**
     * Cycled in order and wrapped by modulo, so entries can be added or removed without other
     * changes.
     */
    private static final String[] MESSAGES = {
            "Загружаем ассеты",
            "Загружаем библиотеки",
            "Загружаем текстуры",
            "Загружаем шейдеры",
            "Загружаем шрифты",
            "Подготовка к запуску"
    };

    private int msgIndex = 0;
    /**
     * -1 means no switch has happened yet, and both text paths then draw only the current message
     * at full alpha.
     */
    private int prevMsgIndex = -1;
    /**
     * Set at construction, so the first message is held for 1200 units of the same clock before
     * the first switch.
     */
    private long lastSwitch = class_156.method_658();
    private float rotation;

    public void render(class_332 context, Gif gif, float delta, float loadingProgress) {
        long now = class_156.method_658();

        // The index advances at most one step per frame, so after a long stall it moves by one,
        // not by the number of elapsed periods.
        if (now - lastSwitch > 1200) {
            prevMsgIndex = msgIndex;
            msgIndex = (msgIndex + 1) % MESSAGES.length;
            lastSwitch = now;
        }

        // The fade ramps linearly over 300 clock units after a switch and then holds at 1; with
        // sine easing, 150 units gives 0.5, then sin(π/4) ≈ 0.71.
        float progressTranslation = Math.min(1f, (now - lastSwitch) / 300f);
        float easedProgTranslation = (float) Math.sin(progressTranslation * Math.PI / 2);

        // Progress is scaled by 6 and clamped, so the overlay is gone once loadingProgress reaches
        // about 0.167; for example, 0.1 gives 0.6, sin(0.3π) ≈ 0.81, and an overlay alpha of about
        // 48.
        float easedLoadingProgress = Math.min(1f, loadingProgress * 6f);
        float easedLoadingProgressCircle = (float) Math.sin(easedLoadingProgress * Math.PI / 2);

        int sw = context.method_51421();
        int sh = context.method_51443();

        Render.drawRect(context, -1, -1, sw + 2, sh + 2, new Color(0, 0, 0, 255));

        gif.set(0f, 0, sw, sh);
        gif.render(context);

        Render.drawBlur(context, 0, 0, sw, sh, 30, 0, new Color(0xFFFFFFFF));
        Render.drawRoundedRect(context, -1, -1, sw + 2, sh + 2, 0, new Color(0xCC0D0F18, true));

        MsdfFont msdfRegular = Fonts.REGULAR.get();
        float textSize = 7f;
        // Text sits 10 units below vertical centre, and the spinner sits 14 units below the text's
        // bottom.
        float textY = sh / 2f - textSize / 2f + 10f;
        float ringY = textY + textSize + 14f;

        // fall back to the vanilla font if the MSDF fonts are not ready yet
        try {
            renderMsdf(context, sw, msdfRegular, textSize, textY, easedProgTranslation);
        } catch (Exception e) {
            renderVanilla(context, sw, sh, textSize, textY, easedProgTranslation);
        }

        // Derived from absolute time at 240 degrees per 1000 clock units, so spin speed does not
        // depend on delta.
        rotation = (now / 1000f * 240f) % 360f;
        // Spinner errors are swallowed so that the overlay drawn after it still appears.
        try {
            renderSpinner(context, sw, rotation, ringY);
        } catch (Exception e) {
        }

        // Drawn last so it darkens everything else, and skipped once eased progress reaches 1 and
        // alpha becomes 0.
        int overlayAlpha = (int) ((1f - easedLoadingProgressCircle) * 255);
        if (overlayAlpha > 0) {
            Render.drawRoundedRect(context, -1, -1, sw + 2, sh + 2, 0, new Color(0, 0, 0, overlayAlpha));
        }
    }

    /**
     * Draws a 28-size "A" from the MAINMENU font, centred and 12 units above the message and
     * coloured from Hud.getColor, then the messages; any exception reaches render and triggers the
     * vanilla fallback.
     */
    private void renderMsdf(class_332 context, int sw, MsdfFont msdfRegular, float textSize, float textY, float ep) {
        MsdfFont mainMenu = Fonts.MAINMENU.get();
        java.awt.Color aColor = Hud.getColor();
        float aSize = 28f;
        float aWidth = mainMenu.getWidth("A", aSize);
        float aX = (sw - aWidth) / 2f;
        float aY = textY - aSize - 12f;
        Render.drawText(context, mainMenu, "A", aSize, aX, aY, aColor);

        // cross-fade the previous message out while the current one fades in
        if (prevMsgIndex >= 0 && ep < 1f) {
            String prev = MESSAGES[prevMsgIndex];
            float prevW = msdfRegular.getWidth(prev, textSize);
            int alpha = (int) (255 * (1f - ep));
            Render.drawText(context, msdfRegular, prev, textSize, (sw - prevW) / 2f, textY, new Color(0xAA, 0xAA, 0xAA, alpha));
        }

        String msg = MESSAGES[msgIndex];
        float msgW = msdfRegular.getWidth(msg, textSize);
        // The current message's alpha rises as the previous one's falls, so together they stay
        // near 255 during the cross-fade.
        int alpha = prevMsgIndex < 0 ? 255 : (int) (255 * ep);
        Render.drawText(context, msdfRegular, msg, textSize, (sw - msgW) / 2f, textY, new Color(0xAA, 0xAA, 0xAA, alpha));
    }

    /**
     * Same cross-fade as renderMsdf, but with the vanilla font at integer positions and no accent
     * letter.
     */
    private void renderVanilla(class_332 context, int sw, int sh, float textSize, float textY, float ep) {

        if (prevMsgIndex >= 0 && ep < 1f) {
            String prev = MESSAGES[prevMsgIndex];
            int prevW = class_310.method_1551().field_1772.method_1727(prev);
            int alpha = (int) (255 * (1f - ep));
            // Packs ARGB by shifting alpha into the top byte over the grey 0xAAAAAA.
            context.method_51433(class_310.method_1551().field_1772, prev, (sw - prevW) / 2, (int) textY, (alpha << 24) | 0xAAAAAA, false);
        }

        String msg = MESSAGES[msgIndex];
        int msgW = class_310.method_1551().field_1772.method_1727(msg);
        int alpha = prevMsgIndex < 0 ? 255 : (int) (255 * ep);
        context.method_51433(class_310.method_1551().field_1772, msg, (sw - msgW) / 2, (int) textY, (alpha << 24) | 0xAAAAAA, false);
    }

    /**
     * Each of 48 bars is a 1-unit-wide rect lying 3 to 5 units above the centre, rotated about
     * (cx, cy); push and pop keep each rotation from stacking onto the next bar.
     */
    private void renderSpinner(class_332 context, int sw, float rotation, float y) {
        int cx = sw / 2;
        int cy = (int) y;
        int r = 5;
        int gap = 3;
        int barWidth = 48;
        float startAngle = rotation - 135f;

        // 270 degree arc of small bars rotated around the center, fading towards the tail
        for (int i = 0; i < barWidth; i++) {
            float frac = (float) i / barWidth;
            // Bars span 270° with each at the middle of its slot, and the -135° start centres the
            // arc on rotation; for example, bar 0 sits at startAngle + 2.8°.
            float radians = (float) Math.toRadians(startAngle + (frac + (0.5f / barWidth)) * 270f);

            // Alpha falls from 255 on the first bar to about 105 on the last (frac 47/48 gives 1 -
            // 0.5875).
            int a = (int) (255 * (1f - frac * 0.6f));

            GuiMatrices.get(context).method_22903();
            GuiMatrices.get(context).method_46416(cx, cy, 0);
            GuiMatrices.get(context).method_22907(new Quaternionf().rotationZ(radians));
            GuiMatrices.get(context).method_46416(-cx, -cy, 0);
            Render.drawRoundedRect(context, cx - 0.5f, cy - r, 1f, r - gap, 0, new Color(255, 255, 255, a));
            GuiMatrices.get(context).method_22909();
        }
    }

}
