// Stand-in for Fabric Loader's client launcher (net.fabricmc.loader.impl.launch.knot.KnotClient): reads fabric.mod.json,
// sets Mixin and MixinExtras up, loads the game and the mod through the Knot class loader and runs the game's Main.
package net.fabricmc.loader.impl.launch.knot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import net.fabricmc.loader.impl.FabricLoaderImpl;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.extensibility.IMixinConfig;
import org.spongepowered.asm.mixin.transformer.ClassInfo;
import org.spongepowered.asm.mixin.transformer.Config;

public final class KnotClient {
    private static final Set<String> INJECTORS = Set.of("Inject", "Redirect", "ModifyArg", "ModifyArgs", "ModifyVariable",
            "ModifyConstant", "Accessor", "Invoker", "WrapOperation", "WrapWithCondition", "ModifyExpressionValue",
            "ModifyReturnValue", "ModifyReceiver", "WrapMethod");
    private static KnotClassLoader loader;
    private static volatile Throwable failure;

    private KnotClient() {
    }

    static KnotClassLoader loader() {
        return loader;
    }

    static void failed(String className, Throwable t) {
        if (failure == null) {
            failure = t;
            System.err.println("[mixin] failed to load " + className + ": " + t);
            t.printStackTrace();
        }
    }

    public static void main(String[] args) {
        int status = 0;
        try {
            launch(args);
        } catch (Throwable t) {
            if (t != failure) {
                t.printStackTrace();
            }
            status = 1;
        }
        System.exit(status);
    }

    /** Starts the game in this JVM and returns when its Main returns. Mixin sets up once per JVM. */
    public static synchronized void launch(String[] args) throws Throwable {
        if (loader != null) {
            throw new IllegalStateException("the game was already launched in this JVM");
        }
        Path gameDir = Path.of(".");
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--gameDir")) gameDir = Path.of(args[i + 1]);
        }
        FabricLoaderImpl.INSTANCE.setGameDir(gameDir.toAbsolutePath().normalize());

        ClassLoader parent = KnotClient.class.getClassLoader();
        JsonObject mod;
        // Only the single fabric.mod.json the class path gives is read, and only its mixins, id
        // and version are used; Fabric Loader discovers every mod and reads much more of its
        // metadata.
        try (InputStream in = parent.getResourceAsStream("fabric.mod.json")) {
            mod = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        List<String> configs = new ArrayList<>();
        for (JsonElement config : mod.getAsJsonArray("mixins")) {
            configs.add(config.getAsString());
        }

        loader = new KnotClassLoader(parent);
        Thread.currentThread().setContextClassLoader(loader);
        if (System.getProperty("mixin.debug.countInjections") == null) {
            // Every injector must inject at least once, so a stand-in that lost a call fails the start.
            System.setProperty("mixin.debug.countInjections", "true");
        }
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (String config : configs) {
            Mixins.addConfiguration(config);
        }
        // Mixin takes the configs out of this queue when it selects them.
        List<Config> added = new ArrayList<>(Mixins.getConfigs());
        MixinExtrasBootstrap.init();
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        System.out.println("[knot] " + mod.get("id").getAsString() + " " + mod.get("version").getAsString()
                + ", game dir " + FabricLoaderImpl.INSTANCE.getGameDir());
        standin.Services.startForGame();

        // The first class through the transformer makes Mixin select and prepare the configs.
        Method main = loader.loadClass("net.minecraft.client.main.Main").getMethod("main", String[].class);
        applyAll(configs, added);
        try {
            main.invoke(null, (Object) args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        if (failure != null) {
            throw failure;
        }
    }

    // Loads every mixin target now (Mixin applies on class load), so a mixin that does not apply stops the start here.
    private static void applyAll(List<String> configNames, List<Config> added) throws Throwable {
        Set<String> expected = new TreeSet<>();
        for (String name : configNames) {
            JsonObject json;
            try (InputStream in = loader.getResourceAsStream(name)) {
                json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            }
            for (String side : new String[]{"mixins", "client"}) {
                if (json.has(side)) {
                    for (JsonElement mixin : json.getAsJsonArray(side)) {
                        expected.add(json.get("package").getAsString() + "." + mixin.getAsString());
                    }
                }
            }
        }
        Set<String> targets = new TreeSet<>();
        for (Config config : added) {
            IMixinConfig mixinConfig = config.getConfig();
            targets.addAll(mixinConfig.getTargets());
        }
        for (String target : targets) {
            try {
                // Passing false for initialize defines the class, so Mixin applies to it, without
                // running its static initializers before Main starts.
                Class.forName(target.replace('/', '.'), false, loader);
            } catch (Throwable t) {
                failed(target, t);
                throw failure;
            }
        }
        // Mixin records an applied mixin in the mixin's own ClassInfo; injectors are counted as the mixin class declares them.
        Set<String> applied = new TreeSet<>();
        int injectors = 0;
        for (String mixin : expected) {
            if (!ClassInfo.forName(mixin).getAppliedMixins().isEmpty()) {
                applied.add(mixin);
                ClassNode node = new ClassNode();
                new ClassReader(loader.readClass(mixin)).accept(node, ClassReader.SKIP_CODE);
                for (MethodNode method : node.methods) {
                    injectors += count(method.visibleAnnotations) + count(method.invisibleAnnotations);
                }
            }
        }
        Set<String> missing = new TreeSet<>(expected);
        missing.removeAll(applied);
        System.out.println("[mixin] applied " + applied.size() + "/" + expected.size() + " mixins (" + injectors
                + " injectors) to " + targets.size() + " classes");
        if (!missing.isEmpty()) {
            throw new IllegalStateException("mixins not applied: " + missing);
        }
    }

    private static int count(List<AnnotationNode> annotations) {
        int n = 0;
        if (annotations != null) {
            for (AnnotationNode annotation : annotations) {
                String simple = annotation.desc.substring(annotation.desc.lastIndexOf('/') + 1, annotation.desc.length() - 1);
                if (INJECTORS.contains(simple)) n++;
            }
        }
        return n;
    }
}
