/*
 * Three package-private constants used as switch selectors.
 */
package cytelin.systems.modules.modules.visuals;

/**
 * Axis for moveAxis. Its switch expressions cover exactly these three, so adding a constant breaks
 * them.
 */
enum Axis {
    X, Y, Z
}
