// Stand-in for Fabric API's ResourceManagerHelperImpl: holds the reload listeners registered per resource type.
package net.fabricmc.fabric.impl.resource.loader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.resource.IdentifiableResourceReloadListener;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.class_3264;

public final class ResourceManagerHelperImpl implements ResourceManagerHelper {
    private static final Map<class_3264, ResourceManagerHelperImpl> REGISTRY = new HashMap<>();
    private final List<IdentifiableResourceReloadListener> listeners = new ArrayList<>();

    public static ResourceManagerHelperImpl get(class_3264 type) {
        return REGISTRY.computeIfAbsent(type, key -> new ResourceManagerHelperImpl());
    }

    @Override
    public void registerReloadListener(IdentifiableResourceReloadListener listener) {
        // A repeated listener is added again; Fabric's helper warns and skips one whose id is
        // already registered.
        listeners.add(listener);
    }

    /** The game runs these on each resource reload. */
    public List<IdentifiableResourceReloadListener> listeners() {
        return listeners;
    }
}
