// Stand-in for IAS's ru.vidtu.ias.auth.microsoft.MSAuthClient (device-code flow): only the members this project calls; no network.
package ru.vidtu.ias.auth.microsoft;

import java.util.concurrent.CompletableFuture;

import ru.vidtu.ias.auth.handlers.CreateHandler;
import ru.vidtu.ias.auth.microsoft.fields.DeviceAuth;
import ru.vidtu.ias.crypt.Crypt;

public final class MSAuthClient {
    private final Crypt crypt;
    private final CreateHandler handler;
    private final CompletableFuture<DeviceAuth> auth = new CompletableFuture<>();
    private boolean closed;

    public MSAuthClient(Crypt crypt, CreateHandler handler) {
        this.crypt = crypt;
        this.handler = handler;
    }

    /**
     * Never completes, unlike IAS, which completes it with Microsoft's device code.
     */
    public CompletableFuture<DeviceAuth> start() {
        return auth;
    }

    public void close() {
        closed = true;
    }
}
