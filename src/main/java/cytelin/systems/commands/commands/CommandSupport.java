/*
 * Declares an empty package-private class with no members.
 */
package cytelin.systems.commands.commands;

final class CommandSupport {
}
