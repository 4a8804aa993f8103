/*
 * Plain record grouping eight float components, with no behaviour of its own.
 */
package cytelin.systems.modules.modules.visuals;

record KillEffectShard(float x, float z, float rotation, float spin, float width, float height, float alpha, float phase) {
}
