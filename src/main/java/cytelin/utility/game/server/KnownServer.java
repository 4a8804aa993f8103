/*
 * Immutable record holding three strings: orig, big and small.
 */
package cytelin.utility.game.server;

record KnownServer(String orig, String big, String small) {
}
