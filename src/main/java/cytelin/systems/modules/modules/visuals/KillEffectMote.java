/*
 * Plain record grouping six float components, with no behaviour of its own.
 */
package cytelin.systems.modules.modules.visuals;

record KillEffectMote(float x, float z, float size, float alpha, float rotation, float phase) {
}
