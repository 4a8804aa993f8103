// Stand-in for IAS's ru.vidtu.ias.auth.handlers.LoginHandler: only the members this project calls or implements.
package ru.vidtu.ias.auth.handlers;

import ru.vidtu.ias.auth.LoginData;

public interface LoginHandler {
    boolean cancelled();

    void stage(String stage, Object... args);

    String password();

    void success(LoginData data, boolean changed);

    void error(Throwable error);
}
