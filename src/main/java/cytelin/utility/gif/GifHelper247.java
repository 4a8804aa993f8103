package cytelin.utility.gif;

/**
 * Final with no members, so it cannot be subclassed or used for anything.
 */
final class GifHelper247 {
}
