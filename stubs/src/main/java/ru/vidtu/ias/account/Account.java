// Stand-in for IAS's ru.vidtu.ias.account.Account: only the members this project calls.
package ru.vidtu.ias.account;

import java.util.UUID;

import ru.vidtu.ias.auth.handlers.LoginHandler;

public sealed interface Account permits OfflineAccount, MicrosoftAccount {
    String name();

    UUID skin();

    boolean insecure();

    void login(LoginHandler handler);
}
