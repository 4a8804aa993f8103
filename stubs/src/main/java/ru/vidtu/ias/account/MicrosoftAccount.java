// Stand-in for IAS's ru.vidtu.ias.account.MicrosoftAccount: only the members this project calls; no network.
package ru.vidtu.ias.account;

import java.util.UUID;

import ru.vidtu.ias.auth.LoginData;
import ru.vidtu.ias.auth.handlers.LoginHandler;
import ru.vidtu.ias.crypt.Crypt;

public final class MicrosoftAccount implements Account {
    private final Crypt crypt;
    private final String name;
    private final UUID uuid;
    private final String token;

    public MicrosoftAccount(Crypt crypt, String name, UUID uuid, String token) {
        this.crypt = crypt;
        this.name = name;
        this.uuid = uuid;
        this.token = token;
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public UUID skin() {
        return uuid;
    }

    public String token() {
        return token;
    }

    @Override
    public boolean insecure() {
        return crypt.insecure();
    }

    @Override
    public void login(LoginHandler handler) {
        // Succeeds with the stored token, unlike IAS's account, which first decrypts and refreshes
        // its tokens.
        handler.success(new LoginData(name, uuid, token, true), false);
    }
}
