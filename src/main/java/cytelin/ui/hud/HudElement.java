/*
 * A HUD widget that pairs a Draggable box and a visibility supplier with an optional right-click
 * settings panel. addSettings builds one UI component per boolean or multi-boolean setting. render
 * queues a closure through HudManager.overlay that animates the panel and lays out the components.
 * click opens and positions the panel, closes it, and forwards clicks to the components. click
 * positions the panel with height_c measured by the last render. Nothing is drawn while draggable
 * is null.
 */
package cytelin.ui.hud;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import cytelin.CyteLin;
import cytelin.framework.base.CustomComponent;
import cytelin.framework.msdf.Fonts;
import cytelin.systems.draggable.Draggable;
import cytelin.systems.language.Localization;
import cytelin.systems.render.Render;
import cytelin.systems.settings.Setting;
import cytelin.systems.settings.impl.BooleanSetting;
import cytelin.systems.settings.impl.MultiBooleanSetting;
import cytelin.theme.Theme;
import cytelin.ui.components.BooleanComponent;
import cytelin.ui.components.MultiBooleanComponent;
import cytelin.utility.animations.Direction;
import cytelin.utility.animations.impl.EaseInOutQuad;
import cytelin.utility.game.cursor.CursorType;
import cytelin.utility.game.cursor.CursorUtility;
import cytelin.utility.math.MathUtils;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_408;

import org.joml.Matrix4f;

public class HudElement {

    protected final Draggable draggable;
    /**
     * HudManager checks this before rendering and before clicks, so false hides the element and
     * skips its input.
     */
    protected final BooleanSupplier render;

    /**
     * hover_anim fades the right-click hint in and out, and height_c holds the panel height from
     * the latest layout pass.
     */
    private float hover_anim = 0, height_c = 0;
    private boolean opened = false;

    private EaseInOutQuad open_anim = new EaseInOutQuad(300, 1.0);

    /**
     * These hold the panel's top-left corner, set when the panel opens.
     */
    private float openedX = 0, openedY = 0;

    public List<Setting> settings = new ArrayList<>();

    /**
     * Components are only created for BooleanSetting and MultiBooleanSetting; other setting types
     * stay in settings but get no component.
     */
    private ArrayList<CustomComponent> objects = new ArrayList<>();

    public HudElement(Draggable draggable, BooleanSupplier render) {
        this.draggable = draggable;
        this.render = render;
    }

    public void addSettings(Setting... setting) {
        settings.addAll(Arrays.asList(setting));

        for (Setting item : setting) {
            if (item instanceof BooleanSetting set) {
                objects.add(new BooleanComponent(set));
            }
            if(item instanceof MultiBooleanSetting multiBooleanSetting) {
                objects.add(new MultiBooleanComponent(multiBooleanSetting));
            }
        }
    }

    public void render(class_332 g, int mx, int my) {
        if (draggable != null) {
            // With field_1755 null the panel closes, so it starts closed the next time it is
            // shown.
            if (class_310.method_1551().field_1755 == null) {
                opened = false;
            }
            // Drawing is deferred, and HudManager.overlay keeps the closure only while field_1755
            // is a class_408, so the hint and panel appear only there.
            CyteLin.getInstance().getHudManager().overlay(() -> {
                // The animation runs backwards when closed, so the panel scales down instead of
                // vanishing at once.
                open_anim.setDirection(opened && class_310.method_1551().field_1755 instanceof class_408 ? Direction.FORWARDS : Direction.BACKWARDS);
                float ma = open_anim.getOutput();

                boolean hovered = !opened && MathUtils.isInPosition(draggable.getX(), draggable.getY(),
                        draggable.getWidth(), draggable.getHeight(), mx, my) && !settings.isEmpty();

                // The hint fades toward 1 only while hovered on a class_408 screen and not being
                // dragged.
                hover_anim = MathUtils.fastAnim(hover_anim, hovered && class_310.method_1551().field_1755 instanceof class_408 && !draggable.isDrag() ? 1 : 0, 10);

                // The hint is centered over the box, at box x plus (box width minus text width) /
                // 2 and 10 units above it; at alpha 255 * 0, it is invisible.
                Render.drawText(Fonts.MEDIUM.get(), Localization.get("hud.draggable.right_click.open"),6, draggable.getX() + (draggable.getWidth() - Fonts.MEDIUM.get().getWidth(Localization.get("hud.draggable.right_click.open"),6)) / 2f,
                        draggable.getY() - 10, Render.injectAlpha(Theme.white, 255 * this.hover_anim));

                // While the animation output is at or below 0.01, the panel is skipped entirely.
                if (ma > 0.01f) {
                    float width = 115;
                    {
                        // first pass lays out the components to measure the panel height
                        float h = 0;

                        for (CustomComponent s : this.objects) {
                            s.x = this.openedX + 3;
                            s.y = this.openedY + h + 25;
                            s.width = width;

                            h += s.height;
                        }

                        // For example, two components 15 high with settings present give 30 + 20 +
                        // 1 + 6 = 57.
                        this.height_c = (h + (this.settings.isEmpty() ? 0 : 20) + 1) + 6;
                    }

                    Matrix4f matrix = Render.matrixStack.pushMatrix();

                    // Translating to the center, scaling by ma and translating back makes the
                    // panel grow from its middle as ma rises from 0 to 1.
                    matrix.translate(this.openedX + width / 2f, this.openedY + this.height_c / 2f, 0);
                    matrix.scale(ma, ma, 1);
                    matrix.translate(-(this.openedX + width / 2f), -(this.openedY + this.height_c / 2f), 0);
                    if (!this.settings.isEmpty()) {
                        Render.drawBlur(this.openedX, this.openedY, width, this.height_c, 20, 5, new Color(-1));
                        Render.drawRoundedRect(this.openedX, this.openedY, width, this.height_c, 5, new Color(0, 0, 0, 170));
                        Render.drawRoundedRect(this.openedX + 1, this.openedY + 1, width - 2, 21.5f, 5, 0, 0, 5, Render.injectAlpha(new Color(255, 255, 255), 7.5f));
                        Render.drawText(Fonts.REGULAR.get(), Localization.get("Settings"),7.5f, this.openedX + 6, this.openedY + 6, Theme.white);
                        // This glyph sits inside the close hit box that click checks.
                        Render.drawText(Fonts.MEDIUM.get(),"x",7.5f, this.openedX + width - 13, this.openedY + 5.5f,Theme.white);
                    }

                    // The second pass repeats the layout with width - 5 and draws each component
                    // with alpha ma.
                    float h = 0;
                    for (CustomComponent s : this.objects) {
                        s.x = this.openedX + 3;
                        s.y = this.openedY + h + 25;
                        s.width = width - 5;

                        s.draw(g, mx, my, ma);

                        if (s.isInteractableHovered(mx, my)) CursorUtility.set(CursorType.HAND);

                        h += s.height;
                    }

                    // This pop matches the push made before scaling.
                    Render.matrixStack.popMatrix();
                }
            });
        }
    }

    /**
     * Returns true when HudManager should stop offering the click to later elements, that is,
     * after the close button or while the panel is still open.
     */
    public boolean click(int mouseX, int mouseY, int button) {
        if(draggable == null) return false;
        boolean hovered = MathUtils.isInPosition(draggable.getX(), draggable.getY(), draggable.getWidth(), draggable.getHeight(), mouseX, mouseY);

        float iX = draggable.getX() + draggable.getWidth() - 10, iY = draggable.getY() + draggable.getHeight() / 2f;

        float width = 115;
        // The panel hit box uses the last rendered height; before the first render, height_c is 0,
        // so the box has no height.
        boolean on_hovered = MathUtils.isInPosition(this.openedX, this.openedY, width, this.height_c, mouseX, mouseY);
        // Any click outside both the box and the open panel closes the panel.
        if (this.opened && !on_hovered && !hovered) this.opened = false;

        if (hovered && button == 1 && !this.settings.isEmpty()) {
            this.opened = !this.opened;

            if (this.opened) {
                // The panel opens 10 to the right of the cursor, and its Y starts at the box's
                // center Y, passed through method_15363 with bounds 10 and method_4502() -
                // height_c - 40.
                this.openedX = mouseX + 10;

                this.openedY = class_3532.method_15363(iY, 10, class_310.method_1551().method_22683().method_4502() - this.height_c - 40);
            }
        }

        if (this.opened && on_hovered && button == 0) {
            // The close box is 15 by 15, inset 2 from the panel's top-right corner.
            float bs_s = 15, bs_offset = 2;
            if (MathUtils.isInPosition(this.openedX + width - bs_s - bs_offset, this.openedY + bs_offset,
                    bs_s, bs_s, mouseX, mouseY)) {
                this.opened = false;

                return true;
            }
        }

        // Every component gets the click whatever the button, and the panel stays open afterwards.
        if (on_hovered && this.opened) {
            for (CustomComponent s : this.objects) {
                s.mouseClicked(mouseX, mouseY, button);
            }
        }

        return this.opened;
    }

    /**
     * HudManager.release calls this on every element, visible or not.
     */
    public void release(int button) {

    }
}
