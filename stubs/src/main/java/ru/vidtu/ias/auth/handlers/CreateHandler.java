// Stand-in for IAS's ru.vidtu.ias.auth.handlers.CreateHandler: only the members this project calls.
package ru.vidtu.ias.auth.handlers;

import ru.vidtu.ias.account.MicrosoftAccount;

public interface CreateHandler {
    boolean cancelled();

    void stage(String stage, Object... args);

    void success(MicrosoftAccount account);

    void error(Throwable error);
}
