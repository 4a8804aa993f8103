// Stand-in for Fabric API's SimpleSynchronousResourceReloadListener: only the members this project calls.
package net.fabricmc.fabric.api.resource;

import net.minecraft.class_4013;

public interface SimpleSynchronousResourceReloadListener extends IdentifiableResourceReloadListener, class_4013 {
}
