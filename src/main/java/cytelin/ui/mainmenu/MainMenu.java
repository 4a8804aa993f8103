/*
 * Draws a full-screen menu over an animated GIF backdrop, with a name pill, three wide buttons,
 * four square icon buttons and a theme-picker panel, and sends left clicks to other screens or to
 * theme changes. Each draw call first runs updateAnimations, which eases one hover value per
 * element; lerpColor turns those values into fill and text colours. mouseClicked tests the same
 * rectangles again to decide what a click hits, so the draw code, updateAnimations and
 * mouseClicked must change together when the layout moves. The openTheme flag splits the screen
 * into two modes: while it is set, only the panel's close glyph and its theme rows respond to
 * clicks. The four static theme flags choose which GIF method_25426 loads, and a theme click sets
 * one flag and calls method_25426 again to swap the backdrop.
 */
package cytelin.ui.mainmenu;

import java.awt.Color;

import cytelin.CyteLin;
import cytelin.framework.msdf.Fonts;
import cytelin.internal.TelegramButton;
import cytelin.support.ScaledResolution;
import cytelin.systems.modules.modules.hud.Hud;
import cytelin.systems.modules.modules.utility.NameProtect;
import cytelin.systems.render.Render;
import cytelin.ui.altmenu.AltMenu;
import cytelin.utility.game.MouseUtils;
import cytelin.utility.game.cursor.CursorType;
import cytelin.utility.game.cursor.CursorUtility;
import cytelin.utility.gif.Gif;
import cytelin.utility.math.MathUtils;

import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_11910;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_426;
import net.minecraft.class_429;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_500;
import net.minecraft.class_526;

import org.lwjgl.glfw.GLFW;

public class MainMenu extends class_437 {

    /**
     * Backdrop animation, created in method_25426 and released through dispose there and in
     * method_25419, so this field holds at most one live instance at a time.
     */
    private Gif loadingGif;

    /**
     * Hover progress for the two small top-right squares, kept in [0, 1] by lerp and passed to
     * lerpColor as t: 0 gives the idle shade and 1 the hovered one.
     */
    private float hoverChangeTheme = 0;
    private float hoverChangeScreen = 0;

    /**
     * Hover progress for the three wide buttons, top to bottom.
     */
    private float hoverButton1 = 0;
    private float hoverButton2 = 0;
    private float hoverButton3 = 0;

    /**
     * Hover progress for the four square icon buttons, left to right.
     */
    private float hoverButton4 = 0;
    private float hoverButton5 = 0;
    private float hoverButton6 = 0;
    private float hoverButton7 = 0;
    /**
     * Rises from 0 toward 1 through MathUtils.fastAnim on each draw call. The black overlay at the
     * end of method_25394 uses 1 minus this value as its strength, so the menu fades in from dark.
     * method_25426 does not reset it, so a theme switch on the same instance does not replay the
     * fade.
     */
    private float openAnimation = 0f;

    /**
     * True while the theme panel is open. The top-right square at W - 24 opens it, and the panel's
     * close glyph or Escape closes it. While it is true, CursorType.HAND is not set over the menu
     * elements and their click branch is skipped.
     */
    private boolean openTheme = false;

    /**
     * Cleared when the second top-right square switches to class_442, and set to true again every
     * time method_25426 runs. That switch click only fires while this flag is true.
     */
    public static boolean cytelinScreen = true;

    /**
     * Theme choice shared by every instance; the click handlers always leave exactly one flag
     * true. method_25426 tests the flags in the order fire, sakura, calma, crimson and takes the
     * first true one. The panel's active label is overwritten by each true flag, so the last one
     * wins; with a single flag set, both agree. calma starts true, so a fresh run loads the calma
     * GIF.
     */
    public static boolean fire = false;
    public static boolean sakura = false;
    public static boolean calma = true;
    public static boolean crimson = false;

    public MainMenu() {
        super(class_2561.method_30163("t.me/example_channel"));
    }

    /**
     * Maps the active flag to a GIF resource name (fire maps to "fox-minecraft") and builds the
     * backdrop from it. mouseClicked also calls this after a theme change, which is why any
     * previous GIF is disposed first. The GIF is placed at (-2, -2) and sized to the scaled width
     * and height plus 4, so it overhangs each edge by 2 units. Its size is fixed at creation: for
     * a 480 by 270 scaled screen it is 484 by 274.
     */
    @Override
    protected void method_25426() {
        String themeName = "";

        if (fire) {
            themeName = "fox-minecraft";
        } else if (sakura) {
            themeName = "sakura";
        } else if (calma) {
            themeName = "calma";
        } else if (crimson) {
            themeName = "crimson";
        }

        if (loadingGif != null) {
            loadingGif.dispose();
        }
        loadingGif = new Gif(
                CyteLin.id("gifs/" + themeName + ".gif"),
                -2.0F,
                -2.0F,
                ScaledResolution.sr.getScaledWidth() + 4.0F,
                ScaledResolution.sr.getScaledHeight() + 4.0F);

        cytelinScreen = true;
    }

    /**
     * Eases each hover value toward 1 while the pointer is inside that element's rectangle and
     * toward 0 otherwise, using lerp with speed 8. At 60 fps one step covers 8/60, about 13% of
     * the remaining gap. A value starting at 0 therefore reaches about 0.13 after one hovered
     * frame and about 0.58 after six.
     */
    private void updateAnimations(int mouseX, int mouseY) {
        {
            // Both squares are 14 by 14 at y 12. The theme square sits at W - 24 and the switch
            // square 17 units further left at W - 41; for W = 480 that is x 456 and x 439.
            float target = MathUtils.isHover(mouseX, mouseY, ScaledResolution.sr.getScaledWidth() - 24, 12, 14, 14) ? 1f : 0f;
            hoverChangeTheme = (float) lerp(hoverChangeTheme, target, 8);
        }

        {
            float target = MathUtils.isHover(mouseX, mouseY, ScaledResolution.sr.getScaledWidth() - 24 - 14 - 3, 12, 14, 14) ? 1f : 0f;
            hoverChangeScreen = (float) lerp(hoverChangeScreen, target, 8);
        }

        {
            // The wide buttons share the left edge (W - a) / 2 - 98, where a is the width of "A"
            // in Fonts.MAINMENU at size 20. The same a is subtracted from the scaled height H, so
            // the first top is (H - a) / 2 - 32. With W = 480, H = 270 and a = 20, the first
            // button spans x 132 to 376 and y 93 to 117. Each following button is 27 lower: 24
            // tall plus a 3 gap.
            float target = MathUtils.isHover(mouseX, mouseY, (ScaledResolution.sr.getScaledWidth() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 - 20 - 3 - 25 - 50, (ScaledResolution.sr.getScaledHeight() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 - 32, 244, 24) ? 1f : 0f;
            hoverButton1 = (float) lerp(hoverButton1, target, 8);
        }

        {
            float target = MathUtils.isHover(mouseX, mouseY, (ScaledResolution.sr.getScaledWidth() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 - 20 - 3 - 25 - 50, (ScaledResolution.sr.getScaledHeight() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 - 32 + 24 + 3, 244, 24) ? 1f : 0f;
            hoverButton2 = (float) lerp(hoverButton2, target, 8);
        }

        {
            float target = MathUtils.isHover(mouseX, mouseY, (ScaledResolution.sr.getScaledWidth() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 - 20 - 3 - 25 - 50, (ScaledResolution.sr.getScaledHeight() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 - 32 + 24 + 3 + 24 + 3, 244, 24) ? 1f : 0f;
            hoverButton3 = (float) lerp(hoverButton3, target, 8);
        }

        {
            // The icon squares are 24 by 24 on one row at y (H - a) / 2 + 72. They are offset 65,
            // 92, 119 and 146 from the wide buttons' left edge, a step of 27. In the example above
            // they start at x 197, 224, 251 and 278, at y 197.
            float target = MathUtils.isHover(mouseX, mouseY, 65 + (ScaledResolution.sr.getScaledWidth() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 - 20 - 3 - 25 - 50, (ScaledResolution.sr.getScaledHeight() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 + 50 - 32 + 24 + 24 + 6, 24, 24) ? 1f : 0f;
            hoverButton4 = (float) lerp(hoverButton4, target, 8);
        }

        {
            float target = MathUtils.isHover(mouseX, mouseY, 92 + (ScaledResolution.sr.getScaledWidth() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 - 20 - 3 - 25 - 50, (ScaledResolution.sr.getScaledHeight() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 + 50 - 32 + 24 + 24 + 6, 24, 24) ? 1f : 0f;
            hoverButton5 = (float) lerp(hoverButton5, target, 8);
        }

        {
            float target = MathUtils.isHover(mouseX, mouseY, 119 + (ScaledResolution.sr.getScaledWidth() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 - 20 - 3 - 25 - 50, (ScaledResolution.sr.getScaledHeight() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 + 50 - 32 + 24 + 24 + 6, 24, 24) ? 1f : 0f;
            hoverButton6 = (float) lerp(hoverButton6, target, 8);
        }

        {
            float target = MathUtils.isHover(mouseX, mouseY, 146 + (ScaledResolution.sr.getScaledWidth() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 - 20 - 3 - 25 - 50, (ScaledResolution.sr.getScaledHeight() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 + 50 - 32 + 24 + 24 + 6, 24, 24) ? 1f : 0f;
            hoverButton7 = (float) lerp(hoverButton7, target, 8);
        }
    }

    /**
     * Empty override, so nothing from the parent's version of this hook runs; the backdrop comes
     * from the GIF drawn in method_25394.
     */
    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
    }

    /**
     * Each flag is set true on a draw call while the pointer is over the matching element with the
     * panel closed, and cleared on any draw call where that is not the case.
     */
    boolean songChangeTheme = false;
    boolean songChangeScreen = false;

    boolean songButton1, songButton2, songButton3, songButton4, songButton5, songButton6, songButton7 = false;

    /**
     * Draws in painter's order, so later calls cover earlier ones. The order is: GIF, blur and dim
     * layer, top bar, logo, wide buttons, icon buttons, then the theme panel when openTheme is
     * set, and last the fade-in overlay. Positions are recomputed from the scaled size on every
     * call, so the layout follows the current size even though the GIF keeps the size it was
     * created with.
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The parent's draw runs first, so anything it paints lies under the GIF and under every
        // layer drawn after it.
        super.method_25394(context, mouseX, mouseY, delta);

        // Advancing the fade and hover values before any drawing lets this frame's colours already
        // use the updated values.
        openAnimation = MathUtils.fastAnim(openAnimation, 1f, 12f);
        updateAnimations(mouseX, mouseY);

        // The top-left pill shows the string from the client's method_1548().method_1676(), passed
        // through NameProtect.replace and recomputed on every frame. defaultName is the fixed
        // label for the pill on the right.
        String nickname = NameProtect.replace(class_310.method_1551().method_1548().method_1676());
        String defaultName = "User";

        // loadingGif is null until method_25426 has run, so that call must happen before the first
        // draw.
        loadingGif.render(context);

        // The blur and the translucent rect use the same overhanging rectangle as the GIF, 2 units
        // past every edge.
        Render.drawBlur(context, -2, -2, ScaledResolution.sr.getScaledWidth() + 4, ScaledResolution.sr.getScaledHeight() + 4, 30, 0, new Color(-1, true));
        Render.drawRoundedRect(context, -2, -2, ScaledResolution.sr.getScaledWidth() + 4, ScaledResolution.sr.getScaledHeight() + 4, 0, new Color(-871559400, true));

        // The pill is as wide as the name at size 6 plus 19. That covers a 3 pad, the 8-unit head
        // icon at x 15, a gap, the text at x 25, and 6 units after the text. A name 30 units wide
        // gives a pill from x 12 to 61.
        Render.drawRoundedRect(context, 12, 12, Fonts.MEDIUM.get().getWidth(nickname, 6) + 6 + 8 + 3 + 2, 14, 3, new Color(-1087360707, true));

        Render.drawTexture(context, CyteLin.id("images/steve.png"), 12 + 3, 12 + 3, 8, 8, 2, new Color(-1));
        Render.drawText(Fonts.MEDIUM.get(), nickname, 6, 12 + 8 + 3 + 2, 12 + 3.5f, new Color(-1));

        // The fill moves from the idle to the hovered shade as hoverChangeTheme rises, and the
        // glyph colour follows the same t.
        Render.drawRoundedRect(context, ScaledResolution.sr.getScaledWidth() - 24, 12, 14, 14, 3, lerpColor(new Color(-2145904096, true), new Color(-2144917455, true), hoverChangeTheme));
        Render.drawText(Fonts.MAINMENU.get(), "D", 6, ScaledResolution.sr.getScaledWidth() - 24 + 3, 12 + 3.5f, lerpColor(new Color(0x484950), new Color(0xA9ABB4), hoverChangeTheme));
        // CursorType.HAND is set only over this square and only while the panel is closed.
        if (MouseUtils.isInRegion(mouseX, mouseY, ScaledResolution.sr.getScaledWidth() - 24, 12, 14, 14) && !openTheme) {
            CursorUtility.set(CursorType.HAND);
            if (!songChangeTheme) {
                songChangeTheme = true;
            }
        } else {
            songChangeTheme = false;
        }

        Render.drawRoundedRect(context, ScaledResolution.sr.getScaledWidth() - 24 - 14 - 3, 12, 14, 14, 3, lerpColor(new Color(-2145904096, true), new Color(-2144917455, true), hoverChangeScreen));
        Render.drawText(Fonts.MAINMENU.get(), "C", 6, ScaledResolution.sr.getScaledWidth() - 24 - 14 - 3 + 3, 12 + 3.5f, lerpColor(new Color(0x484950), new Color(0xA9ABB4), hoverChangeScreen));
        if (MouseUtils.isInRegion(mouseX, mouseY, ScaledResolution.sr.getScaledWidth() - 24 - 14 - 3, 12, 14, 14) && !openTheme) {
            CursorUtility.set(CursorType.HAND);
            if (!songChangeScreen) {
                songChangeScreen = true;
            }
        } else {
            songChangeScreen = false;
        }

        // With tw the width of defaultName at size 6, this pill starts at W - 62 - tw and is tw +
        // 17 wide, so it ends at W - 45, 4 units left of the switch square. The fill reuses the
        // Hud colour's RGB with alpha 100. For W = 480 and tw = 20 it spans x 398 to 435.
        Render.drawRoundedRect(context, ScaledResolution.sr.getScaledWidth() - 24 - 14 - 3 - Fonts.MEDIUM.get().getWidth(defaultName, 6) - 3 - 6 - 8 - 3 - 1, 12, Fonts.MEDIUM.get().getWidth(defaultName, 6) + 8 + 3 + 6, 14, 3, new Color(Hud.getColor().getRed(), Hud.getColor().getGreen(), Hud.getColor().getBlue(), 100));
        // The text sits at W - 50 - tw and the glyph at W - 58 - tw. In the example above that is
        // x 410 and 402, inside the 398 to 435 pill.
        Render.drawText(Fonts.MEDIUM.get(), defaultName, 6, ScaledResolution.sr.getScaledWidth() - 24 - 14 - 14 - Fonts.MEDIUM.get().getWidth(defaultName, 6) + 3 - 1, 12 + 3.5f, Hud.getColor());
        Render.drawText(Fonts.MAINMENU.get(), "B", 6, ScaledResolution.sr.getScaledWidth() - 24 - 14 - 14 - Fonts.MEDIUM.get().getWidth(defaultName, 6) - 3 - 6 + 3, 12 + 3.5f, Hud.getColor());

        // Positions are measured from the point ((W - a) / 2, (H - a) / 2). The logo glyph sits 48
        // left of that point and the "CyteLin" title 20 left of it, 82 and 80 above it
        // respectively, clear of the first wide button at -32.
        Render.drawText(Fonts.MAINMENU.get(), "A", 20, (ScaledResolution.sr.getScaledWidth() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 - 20 - 3 - 25, (ScaledResolution.sr.getScaledHeight() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 - 82, Hud.getColor());
        Render.drawText(Fonts.REGULAR.get(), "CyteLin", 16, (ScaledResolution.sr.getScaledWidth() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 + 5 - 25, (ScaledResolution.sr.getScaledHeight() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 - 80, new Color(-1));

        //button1
        Render.drawRoundedRect((ScaledResolution.sr.getScaledWidth() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 - 20 - 3 - 25 - 50, (ScaledResolution.sr.getScaledHeight() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 - 32, 244, 24, 5f, lerpColor(new Color(-2145904096, true), new Color(-2145509592, true), hoverButton1));

        // The label is centred in the 244-wide button: x = left + (244 - label width at 7.5) / 2 +
        // 0.25, and y = top + 6.5. The glyph drawn next sits 11 units left of the label, a 3 gap
        // plus 8 for the glyph.
        Render.drawText(Fonts.MEDIUM.get(), "Одиночная игра", 30 / 4F, (ScaledResolution.sr.getScaledWidth() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 - 20 - 3 - 25 - 50 + (244 - Fonts.MEDIUM.get().getWidth("Одиночная игра", 30 / 4F)) / 2 + 0.25F, (ScaledResolution.sr.getScaledHeight() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 - 32 + 6 + 0.5f, lerpColor(new Color(0x484950), new Color(0xA9ABB4), hoverButton1));
        Render.drawText(Fonts.MAINMENU.get(), "F", 28 / 4F, (ScaledResolution.sr.getScaledWidth() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 - 20 - 3 - 25 - 50 + (244 - Fonts.MEDIUM.get().getWidth("Одиночная игра", 30 / 4F)) / 2 + 0.25F - 3 - 8, (ScaledResolution.sr.getScaledHeight() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 - 32 + 6 + 0.6f, lerpColor(new Color(0x484950), new Color(0xA9ABB4), hoverButton1));
        // This rectangle must match the ones in updateAnimations and mouseClicked. Here it only
        // drives the cursor and the hover flag; the action itself lives in mouseClicked.
        if (MouseUtils.isInRegion(mouseX, mouseY, (ScaledResolution.sr.getScaledWidth() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 - 20 - 3 - 25 - 50, (ScaledResolution.sr.getScaledHeight() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 - 32, 244, 24) && !openTheme) {
            CursorUtility.set(CursorType.HAND);
            if (!songButton1) {
                songButton1 = true;
            }
        } else {
            songButton1 = false;
        }
        //button1 end

        //button2
        Render.drawRoundedRect((ScaledResolution.sr.getScaledWidth() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 - 20 - 3 - 25 - 50, (ScaledResolution.sr.getScaledHeight() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 - 32 + 24 + 3, 244, 24, 5f, lerpColor(new Color(-2145904096, true), new Color(-2145509592, true), hoverButton2));

        // Same centring as the first button, shifted down by 27.
        Render.drawText(Fonts.MEDIUM.get(), "Сетевая игра", 30 / 4F, (ScaledResolution.sr.getScaledWidth() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 - 20 - 3 - 25 - 50 + (244 - Fonts.MEDIUM.get().getWidth("Сетевая игра", 30 / 4F)) / 2 + 0.25F, (ScaledResolution.sr.getScaledHeight() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 - 32 + 6 + 0.5f + 24 + 3, lerpColor(new Color(0x484950), new Color(0xA9ABB4), hoverButton2));
        Render.drawText(Fonts.MAINMENU.get(), "E", 28 / 4F, (ScaledResolution.sr.getScaledWidth() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 - 20 - 3 - 25 - 50 + (244 - Fonts.MEDIUM.get().getWidth("Сетевая игра", 30 / 4F)) / 2 + 0.25F - 3 - 8, (ScaledResolution.sr.getScaledHeight() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 - 32 + 6 + 0.6f + 24 + 3, lerpColor(new Color(0x484950), new Color(0xA9ABB4), hoverButton2));
        if (MouseUtils.isInRegion(mouseX, mouseY, (ScaledResolution.sr.getScaledWidth() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 - 20 - 3 - 25 - 50, (ScaledResolution.sr.getScaledHeight() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 - 32 + 24 + 3, 244, 24) && !openTheme) {
            CursorUtility.set(CursorType.HAND);
            if (!songButton2) {
                songButton2 = true;
            }
        } else {
            songButton2 = false;
        }
        //button2 end

        //button3
        Render.drawRoundedRect((ScaledResolution.sr.getScaledWidth() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 - 20 - 3 - 25 - 50, (ScaledResolution.sr.getScaledHeight() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 - 32 + 24 + 3 + 24 + 3, 244, 24, 5f, lerpColor(new Color(Hud.getColor().getRed(), Hud.getColor().getGreen(), Hud.getColor().getBlue(), 60), new Color(Hud.getColor().getRed(), Hud.getColor().getGreen(), Hud.getColor().getBlue(), 120), hoverButton3));

        // The third button takes its colours from the Hud colour's RGB. As hoverButton3 goes from
        // 0 to 1, fill alpha rises from 60 to 120 and text and glyph alpha from 120 to 240. Its
        // glyph comes from Fonts.socials.
        Render.drawText(Fonts.MEDIUM.get(), "Телеграм", 30 / 4F, (ScaledResolution.sr.getScaledWidth() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 - 20 - 3 - 25 - 50 + (244 - Fonts.MEDIUM.get().getWidth("Телеграм", 30 / 4F)) / 2 + 0.25F, (ScaledResolution.sr.getScaledHeight() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 - 32 + 6 + 0.5f + 24 + 3 + 24 + 3, lerpColor(new Color(Hud.getColor().getRed(), Hud.getColor().getGreen(), Hud.getColor().getBlue(), 120), new Color(Hud.getColor().getRed(), Hud.getColor().getGreen(), Hud.getColor().getBlue(), 240), hoverButton3));
        Render.drawText(Fonts.socials.get(), "A", 28 / 4F, (ScaledResolution.sr.getScaledWidth() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 - 20 - 3 - 25 - 50 + (244 - Fonts.MEDIUM.get().getWidth("Телеграм", 30 / 4F)) / 2 + 0.25F - 3 - 8, (ScaledResolution.sr.getScaledHeight() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 - 32 + 6 + 0.6f + 24 + 3 + 24 + 3, lerpColor(new Color(Hud.getColor().getRed(), Hud.getColor().getGreen(), Hud.getColor().getBlue(), 120), new Color(Hud.getColor().getRed(), Hud.getColor().getGreen(), Hud.getColor().getBlue(), 240), hoverButton3));

        if (MouseUtils.isInRegion(mouseX, mouseY, (ScaledResolution.sr.getScaledWidth() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 - 20 - 3 - 25 - 50, (ScaledResolution.sr.getScaledHeight() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 - 32 + 24 + 3 + 24 + 3, 244, 24) && !openTheme) {
            CursorUtility.set(CursorType.HAND);
            if (!songButton3) {
                songButton3 = true;
            }
        } else {
            songButton3 = false;
        }
        //button3 end

        //button4
        Render.drawRoundedRect(65 + (ScaledResolution.sr.getScaledWidth() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 - 20 - 3 - 25 - 50, (ScaledResolution.sr.getScaledHeight() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 + 50 - 32 + 24 + 24 + 6, 24, 24, 5f, lerpColor(new Color(-2145904096, true), new Color(-2145509592, true), hoverButton4));

        // The glyph is centred in the 24 square: x = square left + (24 - glyph width at 7.5) / 2 -
        // 0.25, and y = square top + 7.
        Render.drawText(Fonts.MAINMENU.get(), "H", 30 / 4F, 65 + (ScaledResolution.sr.getScaledWidth() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 - 20 - 3 - 25 - 50 + (24 - Fonts.MAINMENU.get().getWidth("H", 30 / 4F)) / 2 + 0.25F - 0.5F, (ScaledResolution.sr.getScaledHeight() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 - 32 + 50 + 24 + 24 + 6 + 6 + 0.5f + 0.5f, lerpColor(new Color(0x484950), new Color(0xA9ABB4), hoverButton4));
        if (MouseUtils.isInRegion(mouseX, mouseY, 65 + (ScaledResolution.sr.getScaledWidth() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 - 20 - 3 - 25 - 50, (ScaledResolution.sr.getScaledHeight() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 + 50 - 32 + 24 + 24 + 6, 24, 24) && !openTheme) {
            CursorUtility.set(CursorType.HAND);
            if (!songButton4) {
                songButton4 = true;
            }
        } else {
            songButton4 = false;
        }
        //button4 end

        //button5
        Render.drawRoundedRect(65 + (ScaledResolution.sr.getScaledWidth() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 - 20 - 3 - 25 - 50 + 24 + 3, (ScaledResolution.sr.getScaledHeight() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 + 50 - 32 + 24 + 24 + 6, 24, 24, 5f, lerpColor(new Color(-2145904096, true), new Color(-2145509592, true), hoverButton5));

        Render.drawText(Fonts.MAINMENU.get(), "I", 30 / 4F, 65 + (ScaledResolution.sr.getScaledWidth() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 - 20 - 3 - 25 - 50 + 24 + 3 + (24 - Fonts.MAINMENU.get().getWidth("I", 30 / 4F)) / 2 + 0.25F - 0.5F, (ScaledResolution.sr.getScaledHeight() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 - 32 + 50 + 24 + 24 + 6 + 6 + 0.5f + 0.5f, lerpColor(new Color(0x484950), new Color(0xA9ABB4), hoverButton5));
        // The drawing writes 65 + 24 + 3 from the left edge while the hit test writes 92 directly;
        // the two are equal, as are the 119 and 146 offsets below.
        if (MouseUtils.isInRegion(mouseX, mouseY, 92 + (ScaledResolution.sr.getScaledWidth() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 - 20 - 3 - 25 - 50, (ScaledResolution.sr.getScaledHeight() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 + 50 - 32 + 24 + 24 + 6, 24, 24) && !openTheme) {
            CursorUtility.set(CursorType.HAND);
            if (!songButton5) {
                songButton5 = true;
            }
        } else {
            songButton5 = false;
        }
        //button5 end

        //button6
        Render.drawRoundedRect(65 + (ScaledResolution.sr.getScaledWidth() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 - 20 - 3 - 25 - 50 + 24 + 3 + 24 + 3, (ScaledResolution.sr.getScaledHeight() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 + 50 - 32 + 24 + 24 + 6, 24, 24, 5f, lerpColor(new Color(-2145904096, true), new Color(-2145509592, true), hoverButton6));

        Render.drawText(Fonts.MAINMENU.get(), "J", 30 / 4F, 65 + (ScaledResolution.sr.getScaledWidth() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 - 20 - 3 - 25 - 50 + 24 + 3 + 24 + 3 + (24 - Fonts.MAINMENU.get().getWidth("J", 30 / 4F)) / 2 + 0.25F - 0.5F, (ScaledResolution.sr.getScaledHeight() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 - 32 + 50 + 24 + 24 + 6 + 6 + 0.5f + 0.5f, lerpColor(new Color(0x484950), new Color(0xA9ABB4), hoverButton6));
        if (MouseUtils.isInRegion(mouseX, mouseY, 119 + (ScaledResolution.sr.getScaledWidth() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 - 20 - 3 - 25 - 50, (ScaledResolution.sr.getScaledHeight() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 + 50 - 32 + 24 + 24 + 6, 24, 24) && !openTheme) {
            CursorUtility.set(CursorType.HAND);
            if (!songButton6) {
                songButton6 = true;
            }
        } else {
            songButton6 = false;
        }
        //button6 end

        //button7
        Render.drawRoundedRect(65 + (ScaledResolution.sr.getScaledWidth() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 - 20 - 3 - 25 - 50 + 24 + 3 + 24 + 3 + 24 + 3, (ScaledResolution.sr.getScaledHeight() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 + 50 - 32 + 24 + 24 + 6, 24, 24, 5f, lerpColor(new Color(-2145904096, true), new Color(-2145509592, true), hoverButton7));

        Render.drawText(Fonts.MAINMENU.get(), "K", 30 / 4F, 65 + (ScaledResolution.sr.getScaledWidth() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 - 20 - 3 - 25 - 50 + 24 + 3 + 24 + 3 + 24 + 3 + (24 - Fonts.MAINMENU.get().getWidth("K", 30 / 4F)) / 2 + 0.25F - 0.5F, (ScaledResolution.sr.getScaledHeight() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 - 32 + 50 + 24 + 24 + 6 + 6 + 0.5f + 0.5f, lerpColor(new Color(0x484950), new Color(0xA9ABB4), hoverButton7));
        if (MouseUtils.isInRegion(mouseX, mouseY, 146 + (ScaledResolution.sr.getScaledWidth() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 - 20 - 3 - 25 - 50, (ScaledResolution.sr.getScaledHeight() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 + 50 - 32 + 24 + 24 + 6, 24, 24) && !openTheme) {
            CursorUtility.set(CursorType.HAND);
            if (!songButton7) {
                songButton7 = true;
            }
        } else {
            songButton7 = false;
        }
        //button7 end

        if (openTheme) {
            String theme = "";

            if (fire)
                theme = "Fire";
            if (sakura)
                theme = "Sakura";
            if (calma)
                theme = "Calma";
            if (crimson)
                theme = "Crimson";

            // Panel mode starts with a full-screen translucent layer, then draws the 262 by 165
            // panel centred and shifted by (+10, +6). For W = 480 and H = 265 its top-left corner
            // is (119, 56).
            Render.drawRoundedRect(-2, -2, ScaledResolution.sr.getScaledWidth() + 4, ScaledResolution.sr.getScaledHeight() + 4, 0, new Color(1493172224, true));

            Render.drawRoundedRect((ScaledResolution.sr.getScaledWidth() - 262) / 2 + 10, (ScaledResolution.sr.getScaledHeight() - 165) / 2 + 6, 262, 165, 6, new Color(0x181A20));
            Render.drawText(Fonts.MAINMENU.get(), "D", 52 / 4F, (ScaledResolution.sr.getScaledWidth() - 262) / 2 + 10 + 11, ((ScaledResolution.sr.getScaledHeight() - 165) / 2 + 6) + 11, new Color(0x494A53));

            Render.drawText(Fonts.MEDIUM.get(), "Выберите тему", 36 / 4F, (ScaledResolution.sr.getScaledWidth() - 262) / 2 + 10 + 11 + 52 / 4F + 3 + 5, ((ScaledResolution.sr.getScaledHeight() - 165) / 2 + 6) + 11 + 2, new Color(-1));

            Render.drawText(Fonts.REGULAR.get(), "Выберите понравившуюся вам тему и нажмите на нее", 28 / 4F, (ScaledResolution.sr.getScaledWidth() - 262) / 2 + 10 + 11, ((ScaledResolution.sr.getScaledHeight() - 165) / 2 + 6) + 11 + 52 / 4F + 5, new Color(0x494A53));
            // The close glyph is drawn at x (W - 262) / 2 + 248 and y panel top + 13. mouseClicked
            // tests an 8 by 8 square starting at the same point, which is (357, 69) in the example
            // above.
            Render.drawText(Fonts.ICONS1.get(), "X", 20 / 4F, (ScaledResolution.sr.getScaledWidth() - 262) / 2 + 262 - 6 - 8, ((ScaledResolution.sr.getScaledHeight() - 165) / 2 + 6) + 11 + 2, new Color(-1));

            // The footer label and the active theme name share one baseline, 154 below (H - 165) /
            // 2. The name starts after the label's measured width at size 6.
            Render.drawText(Fonts.REGULAR.get(), "Активная: ", 24 / 4F, (ScaledResolution.sr.getScaledWidth() - 262) / 2 + 10 + 11, (ScaledResolution.sr.getScaledHeight() - 165) / 2 + 165 - 6 - 5, new Color(0x494A53));
            Render.drawText(Fonts.REGULAR.get(), " " + theme, 24 / 4F, (ScaledResolution.sr.getScaledWidth() - 262) / 2 + 10 + 11 + Fonts.REGULAR.get().getWidth("Активная: ", 24 / 4F), (ScaledResolution.sr.getScaledHeight() - 165) / 2 + 165 - 6 - 5, new Color(-1));

            // Each theme row has the preview image, a translucent rect over it, the name at (+6,
            // +6) and, for the active theme only, a 6 by 6 marker near the right edge. Rows are
            // 239 by 24 and 27 apart, the first starting 41 below the panel top (y 97 in the
            // example).
            Render.drawTexture(context, CyteLin.id("images/fire.png"), (ScaledResolution.sr.getScaledWidth() - 262) / 2 + 10 + 11, ((ScaledResolution.sr.getScaledHeight() - 165) / 2 + 6) + 11 + 52 / 4F + 5 + 7 + 5, 239, 24, 5, new Color(-1));
            Render.drawRoundedRect((ScaledResolution.sr.getScaledWidth() - 262) / 2 + 10 + 11, ((ScaledResolution.sr.getScaledHeight() - 165) / 2 + 6) + 11 + 52 / 4F + 5 + 7 + 5, 239, 24, 5, new Color(-652731872, true));
            Render.drawText(Fonts.MEDIUM.get(), "Fire", 32 / 4F, (ScaledResolution.sr.getScaledWidth() - 262) / 2 + 10 + 11 + 6, ((ScaledResolution.sr.getScaledHeight() - 165) / 2 + 6) + 11 + 52 / 4F + 5 + 7 + 5 + 6, new Color(-1));
            if (fire)
                Render.drawRoundedRect((ScaledResolution.sr.getScaledWidth() - 262) / 2 + 262 - 6 - 12, ((ScaledResolution.sr.getScaledHeight() - 165) / 2 + 6) + 11 + 52 / 4F + 5 + 7 + 5 + 9, 6, 6, 2, new Color(0x48FF00));

            Render.drawTexture(context, CyteLin.id("images/sakura.png"), (ScaledResolution.sr.getScaledWidth() - 262) / 2 + 10 + 11, ((ScaledResolution.sr.getScaledHeight() - 165) / 2 + 6) + 11 + 52 / 4F + 5 + 7 + 5 + 24 + 3, 239, 24, 5, new Color(-1));
            Render.drawRoundedRect((ScaledResolution.sr.getScaledWidth() - 262) / 2 + 10 + 11, ((ScaledResolution.sr.getScaledHeight() - 165) / 2 + 6) + 11 + 52 / 4F + 5 + 7 + 5 + 24 + 3, 239, 24, 5, new Color(-652731872, true));
            Render.drawText(Fonts.MEDIUM.get(), "Sakura", 32 / 4F, (ScaledResolution.sr.getScaledWidth() - 262) / 2 + 10 + 11 + 6, ((ScaledResolution.sr.getScaledHeight() - 165) / 2 + 6) + 11 + 52 / 4F + 5 + 7 + 5 + 6 + 24 + 3, new Color(-1));
            if (sakura)
                Render.drawRoundedRect((ScaledResolution.sr.getScaledWidth() - 262) / 2 + 262 - 6 - 12, ((ScaledResolution.sr.getScaledHeight() - 165) / 2 + 6) + 11 + 52 / 4F + 5 + 7 + 5 + 9 + 24 + 3, 6, 6, 2, new Color(0x48FF00));

            Render.drawTexture(context, CyteLin.id("images/calma.png"), (ScaledResolution.sr.getScaledWidth() - 262) / 2 + 10 + 11, ((ScaledResolution.sr.getScaledHeight() - 165) / 2 + 6) + 11 + 52 / 4F + 5 + 7 + 5 + 24 + 3 + 24 + 3, 239, 24, 5, new Color(-1));
            Render.drawRoundedRect((ScaledResolution.sr.getScaledWidth() - 262) / 2 + 10 + 11, ((ScaledResolution.sr.getScaledHeight() - 165) / 2 + 6) + 11 + 52 / 4F + 5 + 7 + 5 + 24 + 3 + 24 + 3, 239, 24, 5, new Color(-652731872, true));
            Render.drawText(Fonts.MEDIUM.get(), "Calma", 32 / 4F, (ScaledResolution.sr.getScaledWidth() - 262) / 2 + 10 + 11 + 6, ((ScaledResolution.sr.getScaledHeight() - 165) / 2 + 6) + 11 + 52 / 4F + 5 + 7 + 5 + 6 + 24 + 3 + 24 + 3, new Color(-1));
            if (calma)
                Render.drawRoundedRect((ScaledResolution.sr.getScaledWidth() - 262) / 2 + 262 - 6 - 12, ((ScaledResolution.sr.getScaledHeight() - 165) / 2 + 6) + 11 + 52 / 4F + 5 + 7 + 5 + 9 + 24 + 3 + 24 + 3, 6, 6, 2, new Color(0x48FF00));

            Render.drawTexture(context, CyteLin.id("images/crimson.png"), (ScaledResolution.sr.getScaledWidth() - 262) / 2 + 10 + 11, ((ScaledResolution.sr.getScaledHeight() - 165) / 2 + 6) + 11 + 52 / 4F + 5 + 7 + 5 + 24 + 3 + 24 + 3 + 24 + 3, 239, 24, 5, new Color(-1));
            Render.drawRoundedRect((ScaledResolution.sr.getScaledWidth() - 262) / 2 + 10 + 11, ((ScaledResolution.sr.getScaledHeight() - 165) / 2 + 6) + 11 + 52 / 4F + 5 + 7 + 5 + 24 + 3 + 24 + 3 + 24 + 3, 239, 24, 5, new Color(-652731872, true));
            Render.drawText(Fonts.MEDIUM.get(), "Crimson", 32 / 4F, (ScaledResolution.sr.getScaledWidth() - 262) / 2 + 10 + 11 + 6, ((ScaledResolution.sr.getScaledHeight() - 165) / 2 + 6) + 11 + 52 / 4F + 5 + 7 + 5 + 6 + 24 + 3 + 24 + 3 + 24 + 3, new Color(-1));
            if (crimson)
                Render.drawRoundedRect((ScaledResolution.sr.getScaledWidth() - 262) / 2 + 262 - 6 - 12, ((ScaledResolution.sr.getScaledHeight() - 165) / 2 + 6) + 11 + 52 / 4F + 5 + 7 + 5 + 9 + 24 + 3 + 24 + 3 + 24 + 3, 6, 6, 2, new Color(0x48FF00));
        }

        // Overlay strength is 1 - openAnimation clamped to [0, 1], scaling an alpha of up to 220.
        // For example, openAnimation 0.25 gives alpha (int)(220 × 0.75) = 165. Once the strength
        // falls below 0.01 no rect is drawn.
        float overlayAlpha = class_3532.method_15363(1f - openAnimation, 0f, 1f);
        if (overlayAlpha > 0.01f) {
            Render.drawRoundedRect(
                    context,
                    0,
                    0,
                    ScaledResolution.sr.getScaledWidth(),
                    ScaledResolution.sr.getScaledHeight(),
                    0,
                    new Color(0, 0, 0, (int) (220 * overlayAlpha))
            );
        }
    }

    /**
     * Hit-tests the same rectangles as the draw code and acts only on the left button (0).
     * TelegramButton.click gets the first chance, and if it returns true handling stops there.
     * With the panel closed, each menu region is tested in turn; with it open, only the close
     * glyph and the four theme rows are tested. Unless TelegramButton consumed the click, it is
     * then rebuilt into a class_11909 and passed to the parent's handler.
     */
    public boolean mouseClicked(double clientMouseX, double clientMouseY, int button) {

        if (TelegramButton.click(openTheme, clientMouseX, clientMouseY, button)) return true;

        if (!openTheme) {
            // The wide buttons replace the current screen through
            // class_310.method_1551().method_1507. The first two pass this menu to the new
            // screen's constructor.
            if (MouseUtils.isInRegion(clientMouseX, clientMouseY, (ScaledResolution.sr.getScaledWidth() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 - 20 - 3 - 25 - 50, (ScaledResolution.sr.getScaledHeight() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 - 32, 244, 24) && button == 0) {
                class_310.method_1551().method_1507(new class_526(this));
            }

            if (MouseUtils.isInRegion(clientMouseX, clientMouseY, (ScaledResolution.sr.getScaledWidth() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 - 20 - 3 - 25 - 50, (ScaledResolution.sr.getScaledHeight() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 - 32 + 24 + 3, 244, 24) && button == 0) {
                class_310.method_1551().method_1507(new class_500(this));
            }

            if (MouseUtils.isInRegion(clientMouseX, clientMouseY, (ScaledResolution.sr.getScaledWidth() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 - 20 - 3 - 25 - 50, (ScaledResolution.sr.getScaledHeight() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 - 32 + 24 + 3 + 24 + 3, 244, 24) && button == 0) {
            }

            // Icon squares from left to right: a class_429 built with the client's field_1690, a
            // class_426 that also gets method_1526(), an AltMenu with no arguments, and a direct
            // call to the client's method_1592.
            if (MouseUtils.isInRegion(clientMouseX, clientMouseY, 65 + (ScaledResolution.sr.getScaledWidth() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 - 20 - 3 - 25 - 50, (ScaledResolution.sr.getScaledHeight() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 + 50 - 32 + 24 + 24 + 6, 24, 24) && button == 0) {
                class_310.method_1551().method_1507(new class_429(this, class_310.method_1551().field_1690));
            }

            if (MouseUtils.isInRegion(clientMouseX, clientMouseY, 92 + (ScaledResolution.sr.getScaledWidth() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 - 20 - 3 - 25 - 50, (ScaledResolution.sr.getScaledHeight() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 + 50 - 32 + 24 + 24 + 6, 24, 24) && button == 0) {
                class_310.method_1551().method_1507(new class_426(this, class_310.method_1551().field_1690, class_310.method_1551().method_1526()));
            }

            if (MouseUtils.isInRegion(clientMouseX, clientMouseY, 119 + (ScaledResolution.sr.getScaledWidth() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 - 20 - 3 - 25 - 50, (ScaledResolution.sr.getScaledHeight() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 + 50 - 32 + 24 + 24 + 6, 24, 24) && button == 0) {
                class_310.method_1551().method_1507(new AltMenu());
            }

            if (MouseUtils.isInRegion(clientMouseX, clientMouseY, 146 + (ScaledResolution.sr.getScaledWidth() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 - 20 - 3 - 25 - 50, (ScaledResolution.sr.getScaledHeight() - Fonts.MAINMENU.get().getWidth("A", 20)) / 2 + 50 - 32 + 24 + 24 + 6, 24, 24) && button == 0) {
                class_310.method_1551().method_1592();
            }

            // Setting openTheme here makes the next draw render the panel, and from the next click
            // onward the menu regions are skipped.
            if (MouseUtils.isInRegion(clientMouseX, clientMouseY, ScaledResolution.sr.getScaledWidth() - 24, 12, 14, 14) && button == 0 && !openTheme) {
                openTheme = true;
            }

            // Clears the static flag and switches to the game's title screen, which then stays (the flag is false).
            if (MouseUtils.isInRegion(clientMouseX, clientMouseY, ScaledResolution.sr.getScaledWidth() - 24 - 14 - 3, 12, 14, 14) && button == 0 && cytelinScreen) {
                cytelinScreen = false;
                class_310.method_1551().method_1507(new class_442());
            }
        } else {

            // Hitting the close glyph does not end handling; the theme rows below are still tested
            // in the same call.
            if (MouseUtils.isInRegion(clientMouseX, clientMouseY, (ScaledResolution.sr.getScaledWidth() - 262) / 2 + 262 - 6 - 8, ((ScaledResolution.sr.getScaledHeight() - 165) / 2 + 6) + 11 + 2, 8, 8) && button == 0) {
                openTheme = false;
            }

            // Selecting a row clears the other three flags so exactly one stays true. It then
            // calls method_25426, which disposes the old GIF and loads the new one immediately
            // while the panel stays open. Clicking the already active row reloads the same GIF.
            if (MouseUtils.isInRegion(clientMouseX, clientMouseY, (ScaledResolution.sr.getScaledWidth() - 262) / 2 + 10 + 11, ((ScaledResolution.sr.getScaledHeight() - 165) / 2 + 6) + 11 + 52 / 4F + 5 + 7 + 5, 239, 24) && button == 0) {
                fire = true;
                sakura = false;
                calma = false;
                crimson = false;
                this.method_25426();
            }

            if (MouseUtils.isInRegion(clientMouseX, clientMouseY, (ScaledResolution.sr.getScaledWidth() - 262) / 2 + 10 + 11, ((ScaledResolution.sr.getScaledHeight() - 165) / 2 + 6) + 11 + 52 / 4F + 5 + 7 + 5 + 24 + 3, 239, 24) && button == 0) {
                fire = false;
                sakura = true;
                calma = false;
                crimson = false;
                this.method_25426();
            }

            if (MouseUtils.isInRegion(clientMouseX, clientMouseY, (ScaledResolution.sr.getScaledWidth() - 262) / 2 + 10 + 11, ((ScaledResolution.sr.getScaledHeight() - 165) / 2 + 6) + 11 + 52 / 4F + 5 + 7 + 5 + 24 + 3 + 24 + 3, 239, 24) && button == 0) {
                fire = false;
                sakura = false;
                calma = true;
                crimson = false;
                this.method_25426();
            }

            if (MouseUtils.isInRegion(clientMouseX, clientMouseY, (ScaledResolution.sr.getScaledWidth() - 262) / 2 + 10 + 11, ((ScaledResolution.sr.getScaledHeight() - 165) / 2 + 6) + 11 + 52 / 4F + 5 + 7 + 5 + 24 + 3 + 24 + 3 + 24 + 3, 239, 24) && button == 0) {
                fire = false;
                sakura = false;
                calma = false;
                crimson = true;
                this.method_25426();
            }
        }

        // super.method_25402 runs the parent's implementation, not the override below, so this
        // does not loop back into mouseClicked.
        return super.method_25402(new class_11909(clientMouseX, clientMouseY, new class_11910(button, 0)), false);
    }

    /**
     * Escape closes the theme panel, but in every case the key is still passed on through
     * super.method_25404. That goes to the parent's implementation rather than this class's
     * override, so there is no recursion.
     */
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (openTheme && keyCode == GLFW.GLFW_KEY_ESCAPE) {
            openTheme = false;
        }
        return super.method_25404(new class_11908(keyCode, scanCode, modifiers));
    }

    /**
     * Frame-rate aware easing: moves start toward end by speed × deltaTime of the gap, clamped so
     * it never overshoots. At 120 fps with speed 8 the progress is 8/120 ≈ 0.067, so a value at 0
     * moving toward 1 becomes about 0.067. At 8 fps or lower the progress reaches 1 and the value
     * jumps straight to end.
     */
    public static double lerp(double start, double end, double speed) {
        double progress = class_3532.method_15350(speed * deltaTime(), 0.0, 1.0); // Ограничиваем коэффициент до [0, 1]
        return start + (end - start) * progress;
    }

    /**
     * Seconds per frame from the client's method_47599 frame count, capped at 1. For example, 50
     * fps gives 0.02. A count of 0 or less yields 1, so lerp snaps to its target instead of
     * dividing by zero.
     */
    public static double deltaTime() {
        int fps = class_310.method_1551().method_47599();
        return fps > 0 ? Math.min(1.0 / fps, 1.0) : 1.0;
    }

    /**
     * Blends two colours channel by channel, alpha included, using class_3532.method_48781 with
     * the clamped t as the weight. The callers pass hover values that lerp already keeps within
     * [0, 1].
     */
    public static Color lerpColor(Color colorStart, Color colorEnd, float t) {
        t = class_3532.method_15363(t, 0f, 1f); // Ограничиваем t в пределах [0, 1]
        return new Color(
                class_3532.method_48781(t, colorStart.getRed(), colorEnd.getRed()),
                class_3532.method_48781(t, colorStart.getGreen(), colorEnd.getGreen()),
                class_3532.method_48781(t, colorStart.getBlue(), colorEnd.getBlue()),
                class_3532.method_48781(t, colorStart.getAlpha(), colorEnd.getAlpha())
        );
    }

    /**
     * Releases the backdrop GIF first, then lets the parent's implementation finish closing.
     */
    @Override
    public void method_25419() {
        if (loadingGif != null) {
            loadingGif.dispose();
        }

        super.method_25419();
    }

    // Unpacks the click event and hands it to the coordinate-based handler
    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        return mouseClicked(click.comp_4798(), click.comp_4799(), click.method_74245());
    }

    // Unpacks the key event and hands it to the key-code-based handler
    @Override
    public boolean method_25404(class_11908 input) {
        return keyPressed(input.comp_4795(), input.comp_4796(), input.comp_4797());
    }
}
