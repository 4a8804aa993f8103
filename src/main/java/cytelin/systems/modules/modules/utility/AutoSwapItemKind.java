/*
 * Two kinds, each holding a fixed display name in a package-private final field.
 */
package cytelin.systems.modules.modules.utility;

enum AutoSwapItemKind {
    TOTEM("Тотем"),
    SPHERE("Сфера");

    final String displayName;

    AutoSwapItemKind(String displayName) {
        this.displayName = displayName;
    }
}
