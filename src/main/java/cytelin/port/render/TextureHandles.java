/*
 * Maps integer IDs to GPU texture views so that integer-based calls such as
 * RenderSystem.setShaderTexture can resolve them. id registers a view under the integer taken from
 * its class_10868 texture, and get resolves an ID or throws. remove drops every ID mapped to that
 * exact view instance.
 */
package cytelin.port.render;

import com.mojang.blaze3d.textures.FilterMode;
import com.mojang.blaze3d.textures.GpuTextureView;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1044;
import net.minecraft.class_10868;

/**
 * Provides legacy integer texture handles on top of GPU texture views.
 *
 * <p>Entries are registered when an ID is requested and stay until removed.</p>
 */
public final class TextureHandles {
    private static final Map<Integer, GpuTextureView> views = new HashMap<>();

    private TextureHandles() {}

    public static void linear(class_1044 texture) {
        texture.field_63613 = com.mojang.blaze3d.systems.RenderSystem.getSamplerCache().method_75294(FilterMode.LINEAR);
    }

    public static int id(class_1044 texture) { return id(texture.method_71659()); }

    public static int id(GpuTextureView view) {
        if (view == null) return -1;
        // Only views whose texture is a class_10868 yield an ID. A null view gives -1, which
        // RenderSystem.setShaderTexture treats as clearing the slot.
        if ((Object) view.texture() instanceof class_10868 texture) {
            int id = texture.method_68427();
            views.put(id, view);
            return id;
        }
        throw new IllegalStateException("Texture integer IDs require OpenGL");
    }

    public static GpuTextureView get(int id) {
        GpuTextureView view = views.get(id);
        if (view == null) throw new IllegalArgumentException("Unregistered texture: " + id);
        return view;
    }

    public static void remove(GpuTextureView view) {
        views.values().removeIf(candidate -> candidate == view);
    }
}
