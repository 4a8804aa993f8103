// Stand-in for IAS's ru.vidtu.ias.auth.microsoft.MSAuthServer (localhost redirect flow): no Microsoft sign-in;
// a request to authUrl() with ?name=<player> completes the flow with a stand-in profile of that name.
package ru.vidtu.ias.auth.microsoft;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import ru.vidtu.ias.account.MicrosoftAccount;
import ru.vidtu.ias.auth.handlers.CreateHandler;
import ru.vidtu.ias.crypt.Crypt;

public final class MSAuthServer implements Runnable, Closeable {
    private final String doneMessage;
    private final Crypt crypt;
    private final CreateHandler handler;
    private volatile String authUrl;
    private HttpServer server;

    public MSAuthServer(String doneMessage, Crypt crypt, CreateHandler handler) {
        this.doneMessage = doneMessage;
        this.crypt = crypt;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.stage("ias.login.server");
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", this::complete);
            server.start();
            authUrl = "http://localhost:" + server.getAddress().getPort() + "/";
        } catch (IOException e) {
            handler.error(e);
        }
    }

    private void complete(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String name = null;
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("name=")) name = URLDecoder.decode(pair.substring(5), StandardCharsets.UTF_8);
        }
        if (name == null || name.isBlank()) {
            reply(exchange, 400, "Add ?name=<player> to sign in.");
            return;
        }
        boolean cancelled = handler.cancelled();
        reply(exchange, cancelled ? 410 : 200, cancelled ? "Sign-in was cancelled." : doneMessage + " (" + name + ")");
        server.stop(0);
        if (cancelled) return;
        // The UUID comes from the name and the token is a random UUID, where IAS's server
        // exchanges the Microsoft code for a real Minecraft token and profile UUID.
        UUID uuid = UUID.nameUUIDFromBytes(("MicrosoftAccount:" + name).getBytes(StandardCharsets.UTF_8));
        handler.success(new MicrosoftAccount(crypt, name, uuid, UUID.randomUUID().toString()));
    }

    private static void reply(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream output = exchange.getResponseBody()) {
            output.write(bytes);
        }
    }

    public String authUrl() {
        return authUrl;
    }

    /** Stops the page; a sign-in not completed by then never completes. */
    @Override
    public void close() {
        if (server != null) server.stop(0);
    }
}
