/*
 * Draws one saved account as a card in the alt menu and turns clicks on the card into login,
 * delete or no-op actions. render eases the card's drawn position toward the layout's x and y. It
 * also fades the card's colors toward a highlighted look while the account's name matches the name
 * the game reports for its active session. click hit-tests against the same eased position that
 * render drew, so the offsets in the two methods must stay in step. Deleting only sets a flag; the
 * stored account is dropped and saved when the owner later calls isRemoved.
 */
package cytelin.ui.altmenu;

import com.mojang.authlib.GameProfile;

import java.awt.Color;

import cytelin.framework.msdf.Fonts;
import cytelin.systems.render.Render;
import cytelin.ui.hud.RenderObject;
import cytelin.utility.math.MathUtils;

import net.minecraft.class_1044;
import net.minecraft.class_310;
import net.minecraft.class_8685;

import ru.vidtu.ias.IAS;
import ru.vidtu.ias.account.Account;
import ru.vidtu.ias.account.OfflineAccount;
import ru.vidtu.ias.auth.LoginData;
import ru.vidtu.ias.config.IASStorage;

public class AltMenuAccount extends RenderObject {
    public final Account account;
    private final AltMenu parent;
    /**
     * -999 marks "not yet placed"; the first render snaps the eased position to x and y, so a new
     * card does not slide in from far away.
     */
    float xanim = -999;
    float yanim = -999;
    /**
     * Eases between 0 and 1 each frame; at 1 every interpolated color below takes its highlighted
     * end.
     */
    float selectanim = 0;
    float favoriteanim = 0;
    boolean removed = false;
    /**
     * Set while a login task is queued or running, so repeated clicks do not start a second one;
     * the task clears it in its finally block, even when login throws.
     */
    private boolean loggingIn = false;

    public AltMenuAccount(Account account, AltMenu parent) {
        this.account = account;
        this.parent = parent;
    }

    @Override
    public void render(int mouseX, int mouseY) {
        // The comparison ignores case, so a session name "Steve" marks the account "steve" as
        // current.
        boolean current = class_310.method_1551().method_1548().method_1676().equalsIgnoreCase(account.name());
        selectanim = MathUtils.fastAnim(selectanim, current ? 1 : 0, 15f);
        Color bgColor = current ? new Color(255, 255, 255, 14) : new Color(255, 255, 255, 10);
        Color bgColorSelectable = Render.injectAlpha(bgColor, 10);
        Color bgColorHover = Render.injectAlpha(bgColor, 12);

        if (xanim == -999 || yanim == -999) {
            xanim = x;
            yanim = y;
        }
        Color bgcolor = Render.interpolateColor(Render.injectAlpha(new Color(0x181A20), 122.5f), Render.injectAlpha(new Color(0x1E1F28), 122.5f), selectanim);
        Color headcolor = Render.interpolateColor(Render.injectAlpha(new Color(217, 217, 217, 255), 12), Render.injectAlpha(new Color(255, 255, 255, 14), 20), selectanim);
        Color insitemp = Render.interpolateColor(Render.injectAlpha(new Color(217, 217, 217, 255), 80), Render.injectAlpha(new Color(255, 255, 255, 14), 200), selectanim);
        Color favoritecolor = Render.interpolateColor(Render.injectAlpha(new Color(217, 217, 217, 255), 80), Render.injectAlpha(new Color(255, 255, 255, 14), 200), favoriteanim);

        xanim = MathUtils.fastAnim(xanim, x, 15f);
        yanim = MathUtils.fastAnim(yanim, y, 15f);
        Color textcolor = Render.injectAlpha(new Color(217, 217, 217, 255), 120 + 130 * selectanim);
        Render.drawBlur(xanim, yanim, width, height, 20f, 7f, new Color(-1));
        Render.drawRoundedRect(xanim, yanim, width, height, 7, bgcolor);
        // Insecure accounts shift the name 10 units right so it clears the extra "s" glyph drawn
        // at xanim + 24.
        Render.drawText(Fonts.MEDIUM.get(), account.name(), 8f, xanim + 25 + (account.insecure() ? 10 : 0), yanim + 8.5f, textcolor);

        // Player head texture from the account's skin
        class_1044 tex = class_310.method_1551().method_1531()
                .method_4619(((class_8685) class_310.method_1551().method_1582()
                .method_73544(new GameProfile(account.skin(), account.name()), false).get()).comp_1626().comp_3627());
        Render.drawTexture(tex, xanim + 6, yanim + 6, 16, 16,
                0.125f, 0.125f, 0.125f, 0.125f,
                4f, textcolor);

        if (account.insecure()) {
            Render.drawText(Fonts.HACH.get(), "s", 8f, xanim + 24, yanim + 10, insitemp);
        }
        // This glyph is the delete icon; its position matches the delete hit box at width - 20 in
        // click.
        Render.drawText(Fonts.HACH.get(), "u", 8f, xanim + width - 20f, yanim + 9.5f, textcolor);
    }

    /**
     * Has a side effect: while the flag is set, each call removes the account from storage and
     * saves again, so the caller should drop this card after the first true.
     */
    public boolean isRemoved() {
        if (removed) {
            IASStorage.ACCOUNTS.remove(account);
            IAS.saveStorage();
        }
        return removed;
    }

    @Override
    public boolean click(int mouseX, int mouseY, int button) {
        // Uses xanim and yanim rather than x and y, so clicks land where the card is drawn during
        // a slide.
        if (MathUtils.isInPosition(xanim, yanim, width, height, mouseX, mouseY)) {
            switch (button) {
                case 0 -> {
                    //Favorite
                    if (MathUtils.isInPosition(xanim + width - 35f, yanim + 9.5f, 12f, 12f, mouseX, mouseY)) {
                        return false;
                    }
//Delete
                    if (MathUtils.isInPosition(xanim + width - 20f, yanim + 9.5f, 12f, 12f, mouseX, mouseY)) {
                        removed = true;
                        return false;
                    }
//Login
                    if (account.insecure()) {
                        // The popup opens first; the login then runs on the library's executor,
                        // which keeps that work off the render thread.
                        LoginPopupScreen loginScreen = new LoginPopupScreen(parent);
                        class_310.method_1551().method_1507(loginScreen);
                        if (loggingIn) return true;
                        loggingIn = true;
                        IAS.executor().execute(() -> {
                            try {
                                account.login(loginScreen);
                            } finally {
                                loggingIn = false;
                            }
                        });
                        return true;
                    } else {
                        LoginPopupScreen loginScreen = new LoginPopupScreen(parent);
                        class_310.method_1551().method_1507(loginScreen);
                        String name = account.name();
                        // For accounts that are not insecure, the UUID is derived from the name
                        // alone and the popup is told of success at once, with no network call.
                        LoginData loginData = new LoginData(name, OfflineAccount.uuid(name), "ias:offline", false);
                        loginScreen.success(loginData, false);
                    }
                }
            }
        }
        return super.click(mouseX, mouseY, button);
    }
}
