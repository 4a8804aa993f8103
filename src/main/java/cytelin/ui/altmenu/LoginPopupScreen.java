/*
 * Login popup that is also its own login handler. Stage callbacks store translated text that
 * method_25394 wraps and draws every frame. On success it saves storage if needed, switches the
 * account, and then opens the parent screen on the client thread. stage and cancelled are
 * volatile, so writes made on another thread are seen by the render loop and by the login code
 * polling cancelled().
 */
package cytelin.ui.altmenu;

import java.awt.Color;

import cytelin.framework.msdf.Fonts;
import cytelin.systems.account.AccountSwitcher;
import cytelin.systems.render.Render;

import net.fabricmc.loader.impl.util.StringUtil;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ru.vidtu.ias.IAS;
import ru.vidtu.ias.auth.LoginData;
import ru.vidtu.ias.auth.handlers.LoginHandler;

/**
 * Shown while an account logs in: it draws the current stage, switches the session through
 * AccountSwitcher on success and returns to the alt menu, and shows the message on error.
 */
public class LoginPopupScreen extends class_437 implements LoginHandler {
    private final AltMenu parent;
    private volatile String stage = "";
    private volatile boolean cancelled;

    public LoginPopupScreen(AltMenu parent) {
        super(class_2561.method_43470("ias.login"));
        this.parent = parent;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float partialTicks) {
        // Wraps the stage at 40 characters and lifts the block above the middle by 10 per line.
        // With 3 lines, the first is drawn 30 above the middle and the rest 20 and 10 above.
        String[] wrap = StringUtil.wrapLines(stage, 40).split("\n");
        int i = 0;
        for (String line : wrap) {
            Render.drawText(context, Fonts.MEDIUM.get(), line, 8, field_22789 / 2f, field_22790 / 2f - wrap.length * 10 + (i++ * 10), new Color(0xD9D9D9));
        }
    }

    @Override
    public void method_25419() {
        // Closing the popup (Escape) cancels a login that is still running.
        cancelled = true;
        class_310.method_1551().method_1507(parent);
    }

    @Override
    public boolean cancelled() {
        return cancelled;
    }

    @Override
    public void stage(@NotNull String key, @Nullable Object @NotNull ... params) {
        // Translates the key with its parameters and keeps only the resulting string.
        stage = class_2561.method_43469(key, params).getString();
    }

    @Override
    public @Nullable String password() {
        // Accounts are stored without encryption here, so no password is ever asked for.
        return null;
    }

    @Override
    public void success(@NotNull LoginData data, boolean changed) {
        // Storage is saved only when the handler reports that the data changed.
        if (changed) IAS.saveStorage();
        stage("ias.login.done");
        // The screen change runs on the client through thenRunAsync with the client as executor.
        // If switching or the screen change fails, the stage shows the error and the popup stays
        // open.
        AccountSwitcher.switchAccount(class_310.method_1551(), data)
                .thenRunAsync(() -> class_310.method_1551().method_1507(parent), class_310.method_1551())
                .exceptionally(t -> {
                    error(t);
                    return null;
                });
    }

    @Override
    public void error(@NotNull Throwable error) {
        // Falls back to the throwable's toString when it has no message.
        stage = String.valueOf(error.getMessage() != null ? error.getMessage() : error);
    }
}
