/*
 * Declares an empty package-private final class that has no members.
 */
package cytelin.systems.language;

final class LanguageHelper148 {
}
