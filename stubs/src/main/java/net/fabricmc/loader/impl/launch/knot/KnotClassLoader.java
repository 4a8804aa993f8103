// Stand-in for Fabric Loader's Knot class loader: defines the game and the mod child-first, through the Mixin transformer.
package net.fabricmc.loader.impl.launch.knot;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.security.cert.Certificate;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.spongepowered.asm.mixin.MixinEnvironment;

final class KnotClassLoader extends ClassLoader {
    // The game, its libraries that are stand-ins here, and the mod; Mixin's generated classes.
    private static final String[] GAME_PACKAGES = {"net.minecraft.", "com.mojang.", "cytelin.", "net.fabricmc.fabric.",
            "ru.", "dev.redstones.", "org.spongepowered.asm.synthetic."};

    static {
        registerAsParallelCapable();
    }

    private final Map<String, ProtectionDomain> domains = new ConcurrentHashMap<>();

    KnotClassLoader(ClassLoader parent) {
        super("knot", parent);
    }

    /**
     * Fabric's Knot picks the classes it defines by the class path it was given; this stub uses a
     * fixed prefix list instead, so only names under GAME_PACKAGES are defined child-first.
     */
    private static boolean isGame(String name) {
        for (String prefix : GAME_PACKAGES) {
            if (name.startsWith(prefix)) return true;
        }
        return false;
    }

    boolean isDefined(String name) {
        return findLoadedClass(name.replace('/', '.')) != null;
    }

    /** The class file as the class path holds it, or null. */
    byte[] readClass(String name) throws IOException {
        try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
            return in == null ? null : in.readAllBytes();
        }
    }

    // The bundled backend endpoint, with the port the backend stand-in listens on when cytelin.backend.port names one.
    @Override
    public InputStream getResourceAsStream(String name) {
        String port = System.getProperty("cytelin.backend.port");
        InputStream in = super.getResourceAsStream(name);
        if (port == null || in == null || !name.equals("cytelin-online.properties")) return in;
        try (in) {
            String text = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
            return new ByteArrayInputStream(text.replaceFirst("(endpoint=https://[^:/\\s]+):\\d+", "$1:" + port)
                    .getBytes(StandardCharsets.ISO_8859_1));
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!isGame(name)) {
            return super.loadClass(name, resolve);
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                c = define(name);
            }
            if (resolve) {
                resolveClass(c);
            }
            return c;
        }
    }

    private Class<?> define(String name) throws ClassNotFoundException {
        byte[] bytes;
        try {
            bytes = readClass(name);
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
        byte[] out;
        try {
            out = bytes == null
                    ? MixinServiceKnot.transformer.generateClass(MixinEnvironment.getCurrentEnvironment(), name)
                    : MixinServiceKnot.transformer.transformClassBytes(name, name, bytes);
        } catch (Throwable t) {
            KnotClient.failed(name, t);
            throw t;
        }
        if (out == null) {
            throw new ClassNotFoundException(name);
        }
        return defineClass(name, out, 0, out.length, domain(name));
    }

    // Classes keep the code source they come from (the mod prints where a library was loaded from).
    private ProtectionDomain domain(String name) {
        String path = name.replace('.', '/') + ".class";
        URL url = getParent().getResource(path);
        if (url == null) return null;
        String spec = url.toString();
        String root = spec.startsWith("jar:") ? spec.substring(4, spec.indexOf("!/")) : spec.substring(0, spec.length() - path.length());
        return domains.computeIfAbsent(root, r -> {
            try {
                return new ProtectionDomain(new CodeSource(new URL(r), (Certificate[]) null), null, this, null);
            } catch (MalformedURLException e) {
                return null;
            }
        });
    }
}
