// Stand-in for the mod's online backend (presence posts, /api/featured-servers): an HTTPS server on localhost.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.stream.Collectors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class BackendServer {
    private static final char[] PASSWORD = "standin".toCharArray();

    private BackendServer() {
    }

    /**
     * Listens on https://localhost:{cytelin.backend.port, default 8443} with a certificate made now,
     * and makes that certificate the JVM's default trust. Serves standin/featured-servers.txt from
     * the class path, or the file named by cytelin.backend.featured.
     */
    public static void start() throws Exception {
        int port = Integer.getInteger("cytelin.backend.port", 8443);
        String featured = System.getProperty("cytelin.backend.featured");
        KeyStore keys = certificate();

        KeyStore trusted = KeyStore.getInstance("PKCS12");
        trusted.load(null, null);
        trusted.setCertificateEntry("backend", keys.getCertificate("backend"));
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(trusted);
        SSLContext client = SSLContext.getInstance("TLS");
        client.init(null, trust.getTrustManagers(), null);
        SSLContext.setDefault(client);

        KeyManagerFactory key = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        key.init(keys, PASSWORD);
        SSLContext server = SSLContext.getInstance("TLS");
        server.init(key.getKeyManagers(), null, null);

        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(server));
        https.createContext("/api/featured-servers", exchange -> featured(exchange, featured));
        https.createContext("/", BackendServer::presence);
        // Started from a daemon thread, so the server's dispatcher thread is a daemon and ends with the game.
        Thread starter = new Thread(https::start, "backend-start");
        starter.setDaemon(true);
        starter.start();
        starter.join();
        System.out.println("[backend] listening on https://localhost:" + port);
    }

    /** A self-signed certificate for localhost, made with the JDK's keytool in a temp keystore. */
    private static KeyStore certificate() throws Exception {
        Path dir = Files.createTempDirectory("cytelin-backend");
        Path file = dir.resolve("backend.p12");
        Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "backend", "-keyalg", "EC", "-dname", "CN=localhost",
                "-ext", "san=dns:localhost,ip:127.0.0.1", "-validity", "30", "-storetype", "PKCS12",
                "-keystore", file.toString(), "-storepass", new String(PASSWORD))
                .redirectErrorStream(true).start();
        String output = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (keytool.waitFor() != 0) throw new IOException("keytool failed: " + output);
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream input = Files.newInputStream(file)) {
            keys.load(input, PASSWORD);
        }
        Files.delete(file);
        Files.delete(dir);
        return keys;
    }

    private static void featured(HttpExchange exchange, String file) throws IOException {
        String text;
        try (InputStream input = file != null ? Files.newInputStream(Path.of(file))
                : BackendServer.class.getResourceAsStream("/standin/featured-servers.txt")) {
            text = new String(input.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Comment lines of the data file are not sent; the rest is the list as the mod parses it.
        String body = text.lines()
                .filter(line -> !line.startsWith("#"))
                .collect(Collectors.joining("\n", "", "\n"));
        System.out.println("[backend] featured-servers sent " + body.lines().filter(line -> !line.isBlank()).count() + " entries");
        reply(exchange, 200, body);
    }

    private static void presence(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            reply(exchange, 404, "");
            return;
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        System.out.println("[backend] presence " + body);
        reply(exchange, 204, "");
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream output = exchange.getResponseBody()) {
            output.write(bytes);
        }
    }
}
