// Stand-in for IAS's ru.vidtu.ias.account.OfflineAccount: only the members this project calls.
package ru.vidtu.ias.account;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import ru.vidtu.ias.auth.LoginData;
import ru.vidtu.ias.auth.handlers.LoginHandler;

public final class OfflineAccount implements Account {
    private final String name;
    private final UUID skin;
    private final boolean favorite;

    /** A null skin falls back to the name's offline UUID. The third flag is stored as given. */
    public OfflineAccount(String name, UUID skin, boolean favorite) {
        this.name = name;
        this.skin = skin == null ? uuid(name) : skin;
        this.favorite = favorite;
    }

    public static UUID uuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public UUID skin() {
        return skin;
    }

    @Override
    public boolean insecure() {
        return false;
    }

    @Override
    public void login(LoginHandler handler) {
        handler.success(new LoginData(name, uuid(name), "ias:offline", false), false);
    }
}
