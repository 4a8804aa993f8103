/*
 * Holds one global flag that FreeLook sets on enable and clears on disable; it cannot be
 * instantiated.
 */
package cytelin.systems.modules.modules.utility;

public final class FreeLookState {
    public static boolean active;

    private FreeLookState() {
    }
}
