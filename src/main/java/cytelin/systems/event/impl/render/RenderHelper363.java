/*
 * Declares a package-private final class with no members.
 */
package cytelin.systems.event.impl.render;

final class RenderHelper363 {
}
