// Stand-in for IAS's ru.vidtu.ias.auth.microsoft.MSAuthServer (localhost redirect flow): only the members this project calls; no network.
package ru.vidtu.ias.auth.microsoft;

import ru.vidtu.ias.auth.handlers.CreateHandler;
import ru.vidtu.ias.crypt.Crypt;

public final class MSAuthServer implements Runnable {
    private final String doneMessage;
    private final Crypt crypt;
    private final CreateHandler handler;
    private String authUrl;

    public MSAuthServer(String doneMessage, Crypt crypt, CreateHandler handler) {
        this.doneMessage = doneMessage;
        this.crypt = crypt;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.stage("ias.login.server");
    }

    public String authUrl() {
        return authUrl;
    }
}
