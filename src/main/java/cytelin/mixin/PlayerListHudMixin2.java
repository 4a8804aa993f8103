/*
 * Wraps each name draw in the player list. When NameProtect asks for a logotype, it draws an "A"
 * glyph from the logotype font just left of any entry that shows the local account name or
 * "cytelin". Every entry is then drawn through the original call, with its text passed through
 * NameProtect.protect. The match is tested on the unprotected text, before the original draw
 * replaces it.
 */
package cytelin.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import java.awt.Color;

import cytelin.framework.msdf.Fonts;
import cytelin.framework.msdf.MsdfFont;
import cytelin.systems.modules.modules.utility.NameProtect;
import cytelin.systems.render.Render;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_355;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(class_355.class)
public class PlayerListHudMixin2 {

    @WrapOperation(
            method = "render",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/DrawContext;drawTextWithShadow(Lnet/minecraft/client/font/TextRenderer;Lnet/minecraft/text/Text;III)V")
    )
    private void CyteLin$drawLogotypeBeforeName(class_332 context, class_327 textRenderer, class_2561 text, int x, int y, int color, Operation<Void> original) {
        NameProtect nameProtect = NameProtect.getInstance();

        // A missing NameProtect instance skips only the logo; the original draw below still runs.
        if (nameProtect != null && nameProtect.shouldShowLogotype()) {
            String playerName = class_310.method_1551().method_1548().method_1676();
            String textString = text.getString();

            // A match is either the local account name or, while NameProtect is active, the
            // literal text "cytelin".
            boolean matchesName = (playerName != null && !playerName.isBlank() && textString.contains(playerName)) ||
                    (NameProtect.isActive() && textString.contains("cytelin"));

            if (matchesName) {
                MsdfFont logotypeFont = Fonts.logotype.get();
                float fontSize = 7f;

                // The glyph is measured at the same size it is drawn, so its right edge sits 2
                // pixels before the name's x; for example a 6-pixel glyph with x = 40 starts at
                // 32.
                float logoWidth = logotypeFont.getWidth("A", fontSize);

                float logoX = x - logoWidth - 2;
                float logoY = y;

                Render.drawText(context, logotypeFont, "A", fontSize, logoX, logoY, Color.WHITE);
            }
        }

        // The original draw always runs, with the name protected, whether or not the logo was added.
        original.call(context, textRenderer, NameProtect.protect(text), x, y, color);
    }
}
