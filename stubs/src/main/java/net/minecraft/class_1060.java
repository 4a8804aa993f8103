// Stand-in for Minecraft's TextureManager (intermediary class_1060): only the members this project calls.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class class_1060 {
    private final Map<class_2960, class_1044> textures = new HashMap<>();

    public void method_4616(class_2960 id, class_1044 texture) {
        textures.put(id, texture);
    }

    public void method_4615(class_2960 id) {
        textures.remove(id);
    }

    /** A texture not registered yet is loaded from the resource manager (a 1x1 image when the file is missing). */
    public class_1044 method_4619(class_2960 id) {
        class_1044 texture = textures.get(id);
        if (texture == null) {
            // A missing or unreadable file leaves a blank 1x1 image, whereas the game falls back
            // to its missing-texture image.
            class_1011 image = new class_1011(1, 1, false);
            Optional<class_3298> resource = class_310.method_1551().method_1478().method_14486(id);
            if (resource.isPresent()) {
                try (InputStream in = resource.get().method_14482()) {
                    image = class_1011.method_4324(ByteBuffer.wrap(in.readAllBytes()));
                } catch (IOException ignored) {
                }
            }
            texture = new class_1043(id::toString, image);
            textures.put(id, texture);
        }
        return texture;
    }
}
