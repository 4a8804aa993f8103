/*
 * Draws one rounded square cell (18 px, radius 6) in the theme background, offset 22 px right of
 * the draggable's x (cell size plus a 4 px gap), and fixes the draggable at 88 × 40.
 */
package cytelin.ui.hud.impl;

import java.util.function.BooleanSupplier;

import cytelin.systems.draggable.Draggable;
import cytelin.systems.render.Render;
import cytelin.theme.Theme;
import cytelin.ui.hud.HudElement;

import net.minecraft.class_332;

public class KeystrokesElement extends HudElement {


    public KeystrokesElement(Draggable draggable, BooleanSupplier visible) {
        super(draggable, visible);

    }

    @Override
    public void render(class_332 context, int mouseX, int mouseY) {
        java.awt.Color back = Render.injectAlpha(Theme.back_color, 255.0F);
        float radius = 6f;
        float cellSize = 18f;
        float cwid = 4f;

        Render.drawRoundedRect(context, draggable.getX() + cellSize + cwid, draggable.getY(), cellSize, cellSize, radius, back);

        // Size is written after drawing on every frame.
        draggable.setWidth( 44 * 2);
        draggable.setHeight( 40);


        super.render(context, mouseX, mouseY);
    }
}
