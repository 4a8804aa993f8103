/*
 * Hit test for a main menu link: the button's rectangle is computed from the logo width and the
 * scaled screen size, and a left click inside it opens an external link.
 */
package cytelin.internal;

import cytelin.framework.msdf.Fonts;
import cytelin.support.ScaledResolution;
import cytelin.utility.game.MouseUtils;

import net.minecraft.class_156;

/** Opens the Telegram channel when the main menu button is left-clicked. */
public final class TelegramButton {
    private TelegramButton() {
    }

    public static boolean click(boolean visible, double mouseX, double mouseY, int button) {
        // Returns false without acting when visible is true or when the button is not 0.
        if (visible || button != 0) return false;
        float logoWidth = Fonts.MAINMENU.get().getWidth("A", 20f);
        float screenWidth = ScaledResolution.sr.getScaledWidth();
        float screenHeight = ScaledResolution.sr.getScaledHeight();
        // The offsets add up to 98 left of the logo's centered x; the hit box is 244 wide and 24
        // tall.
        float x = (screenWidth - logoWidth) / 2f - 20f - 3f - 25f - 50f;
        // The offsets add up to 22 below the logo's centered y.
        float y = (screenHeight - logoWidth) / 2f - 32f + 24f + 3f + 24f + 3f;
        if (!MouseUtils.isInRegion(mouseX, mouseY, x, y, 244f, 24f)) return false;
        class_156.method_668().method_670("https://t.me/example_channel");
        return true;
    }
}
