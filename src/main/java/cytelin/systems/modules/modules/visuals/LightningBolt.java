/*
 * Its fields start as null and zero, so the creator must fill in all three before use.
 */
package cytelin.systems.modules.modules.visuals;

import java.util.List;

import net.minecraft.class_243;

/**
 * Data holder for a list of positions with a spawn time and a lifetime. Its fields are
 * package-private.
 */
class LightningBolt {
    List<class_243> points;
    long spawnTime;
    long lifetimeMs;
}
