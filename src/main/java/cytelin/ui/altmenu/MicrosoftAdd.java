/*
 * Adds a Microsoft account through the auth library by acting as its create handler: the library
 * reports progress through stage and finishes with success or error. client starts a flow that
 * yields a URI and a user code. server runs a local auth server and then publishes its auth URL.
 * Progress text goes to the static AltMenu.stage, which is shared by every handler instance.
 */
package cytelin.ui.altmenu;

import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_310;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ru.vidtu.ias.IAS;
import ru.vidtu.ias.account.MicrosoftAccount;
import ru.vidtu.ias.auth.handlers.CreateHandler;
import ru.vidtu.ias.auth.microsoft.MSAuthClient;
import ru.vidtu.ias.auth.microsoft.MSAuthServer;
import ru.vidtu.ias.config.IASStorage;
import ru.vidtu.ias.crypt.Crypt;
import ru.vidtu.ias.crypt.DummyCrypt;

public class MicrosoftAdd implements CreateHandler {
    MSAuthClient client = null;
    MSAuthServer server = null;
    Crypt crypt = DummyCrypt.INSTANCE;

    @Override
    public boolean cancelled() {
        // Always false, so the library never sees this flow as cancelled from this side.
        return false;
    }

    @Override
    public void stage(@NotNull String stage, @Nullable Object @NotNull ... args) {
        // Extra arguments, such as the link and code passed by client, are dropped; only the stage
        // key reaches the menu.
        AltMenu.stage = stage;
    }

    @Override
    public void success(@NotNull MicrosoftAccount account) {
        IASStorage.ACCOUNTS.add(account);
        // Saving right after adding means the new account persists even if the game exits before
        // the menu closes.
        IASStorage.save(Path.of("c:/cytelin"));
    }

    @Override
    public void error(@NotNull Throwable error) {
        error.printStackTrace();
        // Shows the exception's toString as the stage text, so the failure is visible in the menu.
        stage(String.valueOf(error));
    }

    public void client() {
        try {
            assert client != null;
            client = new MSAuthClient(crypt, this);
            // The callback runs on the game client's executor because it touches game state; a
            // failure in start or in the callback is routed to error.
            client.start()
                    .thenAcceptAsync(auth -> {
                        stage("ias.login.linkClient", class_2561.method_43470(auth.uri().toString()).method_27692(class_124.field_1065), class_2561.method_43470(auth.user()).method_27692(class_124.field_1065));
                        class_156.method_668().method_670(auth.uri().toString());
                        class_310.method_1551().field_1774.method_1455(auth.user());
                    }, class_310.method_1551())
                    .exceptionally(t -> {
                        error(new RuntimeException("Unable to handle client.", t));
                        return null;
                    });
        } catch (Throwable e) {
            error(new RuntimeException("Unable to create client.", e));
        }
    }
    public void server() {
        try {
            // Refuses to start when a server or client already exists, so a single instance runs
            // at most one flow.
            if (crypt == null || server != null || client != null) return;
            server = new MSAuthServer(class_2561.method_43469("ias.login.done").getString(), crypt, this);
            // The server runs on the library's executor; the follow-up on the game thread
            // publishes the URL only after run returns.
            CompletableFuture.runAsync(() -> server.run(), IAS.executor())
                    .thenRunAsync(() -> {
                        stage("ias.login.link");
                        String url = server.authUrl();
                        class_156.method_668().method_670(url);
                        class_310.method_1551().field_1774.method_1455(url);
                        System.out.println("sosok1");
                    }, class_310.method_1551())
                    .exceptionally(t -> {
                        error(new RuntimeException("Unable to handle server.", t));
                        return null;
                    });
        } catch (Throwable e) {
            error(new RuntimeException("Unable to create server.", e));
        }
    }
}
