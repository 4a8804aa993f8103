/*
 * Maps shader names to namespaced identifiers through CyteLin.id; ShapeDraw.key builds its program
 * keys from this.
 */
package cytelin.systems.render.provider;

import cytelin.CyteLin;

import net.minecraft.class_2960;

public final class ResourceProvider {
    private ResourceProvider() {
    }

    /**
     * The identifier is a key of /assets/cytelin/port/programs.json, e.g. "msdf_font/data" gives
     * "cytelin:msdf_font/data".
     */
    public static class_2960 getShaderIdentifier(String name) {
        return CyteLin.id(name);
    }
}
