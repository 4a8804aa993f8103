/*
 * Replaces the client's account state with state built from a LoginData. The building runs on the
 * common async pool, and only the field assignments are handed to the client through execute. The
 * background task makes a class_320 from the login name, UUID and token, and picks an online
 * Yggdrasil or an offline UserApiService. It then fetches the user properties and builds the
 * dependent objects from that service. The client task installs them all through the
 * MinecraftClientMixin2 accessor. A failure in the background part makes the returned future fail
 * with the account name in its message.
 */
package cytelin.systems.account;

import com.mojang.authlib.minecraft.UserApiService;
import com.mojang.authlib.yggdrasil.YggdrasilAuthenticationService;

import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import cytelin.mixin.MinecraftClientMixin2;

import net.minecraft.class_310;
import net.minecraft.class_320;
import net.minecraft.class_5520;
import net.minecraft.class_6628;
import net.minecraft.class_7569;
import net.minecraft.class_7574;
import net.minecraft.class_7853;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vidtu.ias.auth.LoginData;

/**
 * User session switcher.
 */
public final class AccountSwitcher {
    /**
     * Logger.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger("CyteLin/AccountSwitcher");

    /**
     * Can't instantiate an object of this class (only static usages).
     */
    private AccountSwitcher() {
        // Thrown so that even a reflective constructor call fails; the class is used only through
        // its static method.
        throw new AssertionError("No instances.");
    }

    /**
     * Switches the account to the specified one.
     *
     * @param client Client instance to change session of
     * @param loginData Account information
     * @return Created task
     */
    public static CompletableFuture<Void> switchAccount(class_310 client, LoginData loginData) {
        // Asynchronously build all required services / managers.
        return CompletableFuture.runAsync(() -> {
            // Build new session/authentication objects.
            boolean onlineMode = loginData.online();
            // Both trailing Optional arguments are left empty; only the name, UUID and token come
            // from the login data.
            class_320 session = new class_320(loginData.name(), loginData.uuid(), loginData.token(), Optional.empty(), Optional.empty());
            // Accessor for the client's session-related fields.
            MinecraftClientMixin2 spoofer = (MinecraftClientMixin2) class_310.method_1551();
            // Create API and properties objects.
            UserApiService service = onlineMode
                    ? new YggdrasilAuthenticationService(client.method_1487()).createUserApiService(loginData.token())
                    : UserApiService.OFFLINE;
            // Assigned in both branches below, so the properties object is never left unset.
            UserApiService.UserProperties properties;
            try {
                properties = service.fetchProperties();
            } catch (Throwable t) {
                // Any Throwable, including an Error, falls back to offline properties, so the
                // switch still goes ahead with an online service.
                properties = UserApiService.OFFLINE_PROPERTIES;
            }
            // Wrapped in an already completed future because the setter on the accessor takes a
            // CompletableFuture.
            CompletableFuture<UserApiService.UserProperties> props = CompletableFuture.completedFuture(properties);
            // This and the next three objects are built from the same service, and two of them
            // also from the session, so they all belong to the new account.
            class_5520 social = new class_5520(client, service);
            class_6628 tm = new class_6628(client, service, session);
            // The storage path is taken from client.field_1697 through toPath().
            class_7853 pk = class_7853.method_46532(service, session, client.field_1697.toPath());
            class_7574 abuse = class_7574.method_44599(class_7569.method_44586(), service);
            // Schedule to change the session.
            client.execute(() -> {
                // A new class_320 rebuilt from the getters of session is installed, not the
                // session object itself.
                spoofer.setSession(new class_320(session.method_1676(), session.method_44717(), session.method_1674(), session.method_38741(), session.method_38740()));
                // These setters run in one client task, in this order, after all the objects above
                // are built.
                spoofer.setUserApiService(service);
                spoofer.setUserProperties(props);
                spoofer.setSocialInteractionsManager(social);
                spoofer.setTelemetryManager(tm);
                spoofer.setProfileKeys(pk);
                spoofer.setAbuseReport(abuse);
                LOGGER.info("AccountSwitcher: Flushed user.");
            });
        }).exceptionally(ex -> {
            // ex is the failure of the async block. Rethrowing it keeps the returned future failed
            // and adds the account name, instead of recovering.
            throw new RuntimeException("Unable to change account to: " + loginData.name(), ex);
        });
    }
}
