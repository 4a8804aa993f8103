/*
 * Shows a screen for switching game accounts: an animated background, a scrolling list of rows
 * built from IASStorage.ACCOUNTS, a name field with add, Microsoft sign-in and random-name buttons
 * below it, and a status overlay during sign-in. Each add appends to IASStorage.ACCOUNTS, saves
 * through IAS.saveStorage and calls update to rebuild the rows. The draw method also advances
 * every animation value and drops removed rows. Input reaches mouseClicked, keyPressed and
 * charTyped through the overridden event methods at the end, and the sign-in flows report back
 * through the CreateHandler callbacks, which set the status text and hide the overlay.
 */
package cytelin.ui.altmenu;

import static org.lwjgl.glfw.GLFW.GLFW_KEY_BACKSPACE;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_ENTER;

import java.awt.Color;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;

import cytelin.CyteLin;
import cytelin.framework.msdf.Fonts;
import cytelin.support.ScaledResolution;
import cytelin.systems.render.Render;
import cytelin.ui.mainmenu.MainMenu;
import cytelin.utility.game.NameGenerator;
import cytelin.utility.gif.Gif;
import cytelin.utility.math.MathUtils;
import cytelin.utility.math.ScissorUtils;

import net.fabricmc.loader.impl.util.StringUtil;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_11910;
import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_437;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ru.vidtu.ias.IAS;
import ru.vidtu.ias.account.Account;
import ru.vidtu.ias.account.MicrosoftAccount;
import ru.vidtu.ias.account.OfflineAccount;
import ru.vidtu.ias.auth.handlers.CreateHandler;
import ru.vidtu.ias.auth.microsoft.MSAuthClient;
import ru.vidtu.ias.auth.microsoft.MSAuthServer;
import ru.vidtu.ias.config.IASStorage;
import ru.vidtu.ias.crypt.DummyCrypt;

public class AltMenu extends class_437 implements CreateHandler {
    private Gif loadingGif;

    final MicrosoftAdd microsoftAdd;
    /**
     * Static, so the latest status text is shared by every instance; stage() writes it, and both
     * the overlay and the Cancel hit test wrap it into 40-column lines.
     */
    public static String stage = "";

    public static NameGenerator generator = new NameGenerator();
    public static CopyOnWriteArrayList<Runnable> tasks = new CopyOnWriteArrayList<>();
    /**
     * Rows shown in the list, rebuilt by update and pruned after each draw; the copy-on-write list
     * lets loops over it run while other calls clear or add rows.
     */
    private final CopyOnWriteArrayList<AltMenuAccount> accounts = new CopyOnWriteArrayList<>();

    public AltMenu() {
        super(class_2561.method_30163("updates.example/client"));
        microsoftAdd = new MicrosoftAdd();
    }

    /**
     * Discards every row and makes one AltMenuAccount per stored account in storage order, so the
     * list mirrors storage after any add or sign-in.
     */
    public void update() {
        accounts.clear();

        for (Account account : IASStorage.ACCOUNTS) {
            accounts.add(new AltMenuAccount(account, this));
        }
    }

    @Override
    protected void method_25426() {
        // The first set flag, checked in the order fire, sakura, calma, crimson, picks the
        // background; with none set the id stays empty.
        String id = "";
        if (MainMenu.fire) {
            id = "fox-minecraft";
        } else if (MainMenu.sakura) {
            id = "sakura";
        } else if (MainMenu.calma) {
            id = "calma";
        } else if (MainMenu.crimson) {
            id = "crimson";
        }

        // The background spans the screen width plus 4 and keeps a 1920 by 1080 ratio, centred
        // vertically; for a scaled 960 by 540 screen that gives 964 by 544 at y = 270 - 270 - 2 =
        // -2.
        loadingGif = new Gif(CyteLin.id("gifs/" + id + ".gif"), -2f, ScaledResolution.sr.getScaledHeight() / 2F - ScaledResolution.sr.getScaledWidth() / 1920F * 1080 / 2F - 2, ScaledResolution.sr.getScaledWidth() + 4F, ScaledResolution.sr.getScaledWidth() / 1920F * 1080 + 4);

        // Rebuilt on each init so the rows match storage whenever the screen opens or resizes.
        update();
    }

    /**
     * Username being typed; charTyped caps it at 16 characters.
     */
    String name = "";
    boolean writing = false;
    /**
     * Eased width of the typed name, used to place the caret.
     */
    float inputanim = 0;
    /**
     * Fade value of the status overlay, eased toward 1 while stageoverlay is set and toward 0
     * after.
     */
    float stageanim = 0;
    boolean stageoverlay = false;
    /**
     * scroll is the target offset; scrollAnim eases toward it and is what rows are placed by.
     */
    float scroll, scrollAnim;
    private float openAnimation = 0;
    private float hoverLogin, hoverRandom, hoverMicrosoft;

    MSAuthClient authclient = null;
    MSAuthServer server = null;

    @Override
    public void method_25394(class_332 matrixStack, int mouseX, int mouseY, float partialTicks) {
        super.method_25394(matrixStack, mouseX, mouseY, partialTicks);

        // Eases from 0 toward 1 after opening; the black cover drawn at the end fades as it rises.
        openAnimation = MathUtils.fastAnim(openAnimation, 1, 12);

        loadingGif.render(matrixStack);

        // Blur and tint cover the same rectangle as the background animation.
        Render.drawBlur(matrixStack, -2, ScaledResolution.sr.getScaledHeight() / 2F - ScaledResolution.sr.getScaledWidth() / 1920F * 1080 / 2F - 2, ScaledResolution.sr.getScaledWidth() + 4F, ScaledResolution.sr.getScaledWidth() / 1920F * 1080 + 4, 30, 0, new Color(-1, true));
        Render.drawRoundedRect(matrixStack, -2, ScaledResolution.sr.getScaledHeight() / 2F - ScaledResolution.sr.getScaledWidth() / 1920F * 1080 / 2F - 2, ScaledResolution.sr.getScaledWidth() + 4F, ScaledResolution.sr.getScaledWidth() / 1920F * 1080 + 4, 0, new Color(-871559400, true));


        Color bg = Render.injectAlpha(new Color(0x181A20), 182.5f);
        Color bc = Render.injectAlpha(new Color(255, 255, 255, 10), 12f);

        Color fg = Render.injectAlpha(new Color(0x181A20), 182.5f);
        Color fc = Render.injectAlpha(new Color(255, 255, 255, 14), 18f);

        float width2 = 330;
        // Central 330 by 300 panel; the rows are clipped to this same rectangle further down.
        Render.drawRoundedRect(field_22789 / 2f - width2 / 2f, field_22790 / 2f - 150, width2, 300, 8, bg);

        //input
        Render.drawRoundedRect(field_22789 / 2f - width2 / 2f, field_22790 / 2f + 156, width2 / 1.38f, 25, 6, bg);

        // Easing toward the measured width of the name at size 9 makes the caret slide instead of
        // jump after each keystroke.
        inputanim = MathUtils.fastAnim(inputanim, Fonts.MEDIUM.get().getWidth(name, 9), 15);

        Color tc = Render.injectAlpha(new Color(0xD9D9D9), 100);

        Render.drawText(Fonts.HACH.get(), "e", 10, field_22789 / 2f - width2 / 2f + 6, field_22790 / 2f + 163, tc);
        // The placeholder shows only while the field is idle and empty; once editing starts an
        // empty name draws nothing.
        Render.drawText(Fonts.MEDIUM.get(), !writing && name.isEmpty() ? "Username" : name, 9, field_22789 / 2f - width2 / 2f + 18, field_22790 / 2f + 162.5f, tc);

        if (writing) {
            Render.drawRoundedRect(field_22789 / 2f - width2 / 2f + 18 + inputanim + 2, field_22790 / 2f + 164, 2, 8, 0, tc);
        }

        //add
        {
            // hoverLogin blends the button between its normal and highlighted colours; the next
            // two buttons do the same with their own hover values.
            Color bg2 = Render.interpolateColor(fg, Render.injectAlpha(new Color(0x1E1F28), 182.5f), hoverLogin);
            tc = Render.interpolateColor(Render.injectAlpha(new Color(255, 255, 255, 14), 75), Render.injectAlpha(new Color(255, 255, 255, 14), 180), hoverLogin);

            Render.drawRoundedRect(field_22789 / 2F - width2 / 2F + width2 / 1.38f + 4, field_22790 / 2f + 156, 25, 25, 6, bg2);

            Render.drawText(Fonts.HACH.get(), "q", 9, field_22789 / 2F - width2 / 2F + width2 / 1.38f + 15.5f - 5, field_22790 / 2f + 164, tc);
        }

        //microsoft login
        {
            Color bg2 = Render.interpolateColor(fg, Render.injectAlpha(new Color(0x1E1F28), 182.5f), hoverMicrosoft);
            tc = Render.interpolateColor(Render.injectAlpha(new Color(255, 255, 255, 14), 75), Render.injectAlpha(new Color(255, 255, 255, 14), 180), hoverMicrosoft);

            Render.drawRoundedRect(field_22789 / 2F - width2 / 2F + width2 / 1.38f + 35.5f, field_22790 / 2f + 156, 25, 25, 6, bg2);

            Render.drawText(Fonts.HACH.get(), "s", 9, field_22789 / 2F - width2 / 2F + width2 / 1.38f + 46.5f - 5, field_22790 / 2f + 164, tc);
        }

        //random name
        {
            Color bg2 = Render.interpolateColor(fg, Render.injectAlpha(new Color(0x1E1F28), 182.5f), hoverRandom);
            tc = Render.interpolateColor(Render.injectAlpha(new Color(255, 255, 255, 14), 75), Render.injectAlpha(new Color(255, 255, 255, 14), 180), hoverRandom);

            Render.drawRoundedRect(field_22789 / 2F - width2 / 2F + width2 / 1.38f + 65.5f, field_22790 / 2f + 156, 25, 25, 8, bg2);

            Render.drawText(Fonts.HACH.get(), "r", 9, field_22789 / 2F - width2 / 2F + width2 / 1.38f + 77.5f - 5, field_22790 / 2f + 164, tc);
        }

        // Clips the rows to the panel so scrolled rows do not draw outside it.
        ScissorUtils.push(field_22789 / 2f - width2 / 2f, field_22790 / 2f - 150, width2, 300);

        float off = 0;

        for (AltMenuAccount entry : accounts) {
            entry.x = field_22789 / 2f - width2 / 2f + 10;
            // Rows start a quarter of the screen down, each 28 tall with a 2 gap, so the third row
            // sits 60 below the first before scrolling.
            entry.y = field_22790 / 4f + off + scrollAnim;
            entry.width = width2 - 20;
            entry.height = 28;

            entry.render(mouseX, mouseY);

            off += entry.height + 2;
        }


        ScissorUtils.pop();

        stageanim = MathUtils.fastAnim(stageanim, stageoverlay ? 1 : 0, 15);
        // The overlay is skipped until its fade passes 0.07, so nearly invisible frames draw
        // nothing.
        if (stageanim > 0.07) {
            tc = Render.injectAlpha(Color.WHITE, 255F * stageanim);
            Render.drawBlur(0, 0, field_22789, field_22790, 10, 0, tc);

            int i = 0;

            // Lines stack upward from the centre: with 3 lines they sit at h/2 - 30, -20 and -10,
            // and the Cancel box starts at h/2 + 30.
            String[] wrap = StringUtil.wrapLines(stage, 40).split("\n");
            for (String line : wrap) {
                Render.drawText(Fonts.MEDIUM.get(), line, 8, field_22789 / 2f, field_22790 / 2f - wrap.length * 10 + (i++ * 10), Render.injectAlpha(new Color(0xD9D9D9), 255F * stageanim));
            }

            Color c1 = Render.injectAlpha(new Color(255, 255, 255, 14), 3F * 5F * stageanim);
            Color c2 = Render.injectAlpha(new Color(255, 255, 255, 14), 4F * 5F * stageanim);

            float width = 60;
            // Cancel is 60 wide and centred, matching the rectangle mouseClicked tests while the
            // overlay is shown.
            Render.drawRoundedRect(field_22789 / 2f - width / 2f, field_22790 / 2f + wrap.length * 10, width, 20, 6, c1);
            Render.drawBorder(field_22789 / 2f - width / 2f, field_22790 / 2f + wrap.length * 10, width, 20, 6, c2);

            Render.drawText(Fonts.MEDIUM.get(), "Cancel", 8, field_22789 / 2f - 1f, field_22790 / 2f + wrap.length * 10 + 5, Render.injectAlpha(new Color(0xD9D9D9), 255F * stageanim));
        }

        // Hover values are updated after drawing, so a change shows on the following frame.
        hoverLogin = MathUtils.fastAnim(hoverLogin, MathUtils.isInPosition(field_22789 / 2F - width2 / 2F + width2 / 1.38f + 4, field_22790 / 2f + 156, 25, 25, mouseX, mouseY) ? 1 : 0, 15);
        hoverMicrosoft = MathUtils.fastAnim(hoverMicrosoft, MathUtils.isInPosition(field_22789 / 2F - width2 / 2F + width2 / 1.38f + 35.5f, field_22790 / 2f + 156, 25, 25, mouseX, mouseY) ? 1 : 0, 15);
        hoverRandom = MathUtils.fastAnim(hoverRandom, MathUtils.isInPosition(field_22789 / 2F - width2 / 2F + width2 / 1.38f + 65.5f, field_22790 / 2f + 156, 25, 25, mouseX, mouseY) ? 1 : 0, 15);


        // Rows flagged as removed are dropped only after the loop that draws them has finished.
        accounts.removeIf(AltMenuAccount::isRemoved);


        // scrollAnim eases toward this frame's unclamped target before clampScroll limits the
        // target using the total row height off.
        scrollAnim = MathUtils.fastAnim(scrollAnim, scroll, 15);
        scroll = MathUtils.clampScroll(off, 120, scroll);

        // 1 - openAnimation gives a black cover of alpha 220 when the screen opens, fading to
        // nothing as openAnimation nears 1.
        float alpha = class_3532.method_15363(1F - openAnimation, 0F, 1F);

        if (alpha > 0.01F) {
            Render.drawRoundedRect(matrixStack, 0, 0, field_22789, field_22790, 0, new Color(0, 0, 0, (int) (alpha * 220)));
        }
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Each unit of wheel movement shifts the list 15 pixels; the target is clamped on the next
        // draw.
        scroll += verticalAmount * 15;
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // While the overlay is shown, only Cancel is acted on. It closes any client flow or sign-in server and hides
        // the overlay; every other click skips the menu.
        if (stageoverlay) {
            // While the overlay is shown, only Cancel is acted on; it closes any running client
            // flow or sign-in server and hides the overlay, and every other click skips the menu.
            if (MathUtils.isInPosition(field_22789 / 2f - 30, field_22790 / 2f + StringUtil.wrapLines(stage, 40).split("\n").length * 10, 60, 20, (float) mouseX, (float) mouseY)) {
                if (authclient != null) {
                    authclient.close();
                }
                if (server != null) {
                    server.close();
                }

                stageoverlay = false;
            }

            return super.method_25402(new class_11909(mouseX, mouseY, new class_11910(button, 0)), false);
        }

        // A 140 by 25 area 200 below the centre switches to a new MainMenu.
        if (MathUtils.isInPosition((field_22789 / 2F) - 70,field_22790 / 2F + 200F, 140F, 25F, (float) mouseX, (float) mouseY)) {
            class_310.method_1551().method_1507(new MainMenu());
        }

        // The literal 330 repeats the panel width used in drawing; a click on the field toggles
        // editing and any click elsewhere ends it.
        if (MathUtils.isInPosition(field_22789 / 2f - 330 / 2f,
                field_22790 / 2f + 156,
                330 / 1.38f,
                25, (float) mouseX, (float) mouseY)) {
            writing = !writing;
        } else {
            writing = false;
        }


        if (MathUtils.isInPosition(field_22789 / 2f - 330 / 2f + 330 / 1.38f + 4, field_22790 / 2f + 156, 25, 25, (float) mouseX, (float) mouseY)) {
            // An empty name is ignored; after saving, the field is cleared and the rows rebuilt.
            if (!name.isEmpty()) {
                IASStorage.ACCOUNTS.add(new OfflineAccount(name, null, false));
                IAS.saveStorage();

                name = "";
                update();
            }
        }

        // The random-name button returns at once, so the same click never reaches the sign-in
        // button or the rows.
        if (MathUtils.isInPosition(field_22789 / 2f - 330 / 2f + 330 / 1.38f + 65.5f, field_22790 / 2f + 156, 25, 25, (float) mouseX, (float) mouseY)) {
            IASStorage.ACCOUNTS.add(new OfflineAccount(generator.build(), null, false));
            IAS.saveStorage();
            update();
            return super.method_25402(new class_11909(mouseX, mouseY, new class_11910(button, 0)), false);
        }

        if (MathUtils.isInPosition(field_22789 / 2f - 330 / 2f + 330 / 1.38f + 35.5f, field_22790 / 2f + 156, 25, 25, (float) mouseX, (float) mouseY)) {
            server();
            System.out.println("starting server");
        }

        // Rows receive clicks only inside the panel, and each row tests the position itself.
        if (MathUtils.isInPosition(field_22789 / 2f - 330 / 2f, field_22790 / 2f - 150, 330, 300, (float) mouseX, (float) mouseY)) {
            for (AltMenuAccount entry : accounts) {
                entry.click((int) mouseX, (int) mouseY, button);
            }
        }

        return super.method_25402(new class_11909(mouseX, mouseY, new class_11910(button, 0)), false);
    }

    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Enter adds the name just as the add button does, and Backspace drops its last character;
        // printable characters arrive through charTyped instead.
        if (writing) {
            switch (keyCode) {
                case GLFW_KEY_ENTER -> {
                    if (!name.isEmpty()) {
                        IASStorage.ACCOUNTS.add(new OfflineAccount(name, null, false));
                        IAS.saveStorage();

                        name = "";
                        update();
                    }
                }
                case GLFW_KEY_BACKSPACE -> {
                    if (!name.isEmpty()) {
                        name = name.substring(0, name.length() - 1);
                    }
                }
            }
        }

        return super.method_25404(new class_11908(keyCode, scanCode, modifiers));
    }

    public boolean charTyped(char chr, int modifiers) {
        // Characters past the 16th are dropped, though the call still passes to the superclass.
        if (writing && name.length() < 16) {
            name += chr;
        }

        return super.method_25400(new class_11905(chr, modifiers));
    }

    /**
     * Reports cancellation as soon as the overlay is hidden, which Cancel, success and error all
     * do.
     */
    @Override
    public boolean cancelled() {
        return !stageoverlay;
    }

    /**
     * Resolves the translation key with its parameters and stores the plain string in the shared
     * static status text.
     */
    @Override
    public void stage(@NotNull String key, @Nullable Object @NotNull... params) {
        AltMenu.stage = class_2561.method_43469(key, params).getString();
    }

    @Override
    public void success(@NotNull MicrosoftAccount account) {
        // Stores and saves the signed-in account, then hides the overlay and rebuilds the rows to
        // show it.
        IASStorage.ACCOUNTS.add(account);
        IAS.saveStorage();

        stageoverlay = false;
        update();
    }

    @Override
    public void error(@NotNull Throwable t) {
        stageoverlay = false;
    }

    /**
     * Shows the overlay, then starts an MSAuthClient; when it yields auth data, the game executor
     * sets the status text from the link and user code and opens the link, and any failure there
     * or while creating the client goes to error, which hides the overlay.
     */
    public void client() {
        try {
            assert authclient != null;

            stageoverlay = true;

            authclient = new MSAuthClient(DummyCrypt.INSTANCE, this);
            authclient.start().thenAcceptAsync(auth -> {
                stage("ias.login.linkClient", class_2561.method_43470(auth.uri().toString()).method_27692(class_124.field_1065), class_2561.method_43470(auth.user()).method_27692(class_124.field_1065));
                class_156.method_668().method_670(auth.uri().toString()); //Open browser.
                class_310.method_1551().field_1774.method_1455(auth.user());
            }, class_310.method_1551()).exceptionally(t -> {
                error(new RuntimeException("Unable to handle client.", t));
                return null;
            });
        } catch (Throwable t) {
            error(new RuntimeException("Unable to create client.", t));
        }
    }

    public void server() {
        try {
            // The overlay is shown before the server exists, so a failed construction is caught
            // below and hides it again through error.
            stageoverlay = true;

            server = new MSAuthServer(class_2561.method_43469("ias.login.done").getString(), DummyCrypt.INSTANCE, this);
            //Run server in the executor, send the link to user.
            CompletableFuture.runAsync(() -> server.run(), IAS.executor()).thenRunAsync(() -> {
                stage("ias.login.link");
                String authUrl = server.authUrl();
                class_156.method_668().method_670(authUrl); //Open browser.
                class_310.method_1551().field_1774.method_1455(authUrl);
                System.out.println("sosok1");

            }, class_310.method_1551()).exceptionally(t -> {
                error(new RuntimeException("Unable to handle server.", t));
                return null;
            });
        } catch (Throwable t) {
            error(new RuntimeException("Unable to create server.", t));
        }
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
    	// Unpacks the event into mouseClicked's parameters; mouseClicked calls the superclass
    	// version of this method, not this one, so no loop forms.
    	return mouseClicked(click.comp_4798(), click.comp_4799(), click.method_74245());
    }

    @Override
    public boolean method_25404(class_11908 input) {
    	// Unpacks the key event into keyPressed's parameters.
    	return keyPressed(input.comp_4795(), input.comp_4796(), input.comp_4797());
    }

    @Override
    public boolean method_25400(class_11905 input) {
    	boolean handled = false;
    	
    	// Each character of the input is passed on by itself, and the result is true if any one
    	// call handled it.
    	for(final char chr : input.method_74226().toCharArray()) {
    	    handled |= charTyped(chr, input.comp_4794());
    	}
    	
    	return handled;
    }
}
