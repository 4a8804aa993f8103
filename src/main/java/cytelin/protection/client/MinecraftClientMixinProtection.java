/*
 * Static bridge that forwards the client's start and close to the CyteLin singleton's initialize
 * and shutdown. It keeps no state, and its private constructor means it is never instantiated.
 */
package cytelin.protection.client;

import cytelin.CyteLin;

/**
 * Start and stop hooks called by MinecraftClientMixin.
 */
public final class MinecraftClientMixinProtection {
    private MinecraftClientMixinProtection() {
    }

    /**
     * Runs from the client constructor, at its onResolutionChanged call.
     */
    public static void init() {
        CyteLin.getInstance().initialize();
    }

    /**
     * Runs after the client has closed.
     */
    public static void shutdown() {
        CyteLin.getInstance().shutdown();
    }
}
